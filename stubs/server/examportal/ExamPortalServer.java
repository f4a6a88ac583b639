// Stand-in of the exam-portal server for running and testing the app: answers the routes of shared/API.md from examportal-data.json and from what earlier requests stored.
package examportal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ExamPortalServer {
	/** The loaded data file; requests read it live and registrations, questions and passwords change it. */
	public final JsonObject data;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, String> captchas = new ConcurrentHashMap<>();
	private final Map<String, String> newestCaptchas = new ConcurrentHashMap<>();
	private final Map<String, Token> tokens = new ConcurrentHashMap<>();
	private final Map<String, JsonArray> saved = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String EXPIRED = "登录已过期,请重新登录";
	private static final String CODE_CHARS = "23456789ABCDEFHJKMNPRSTUWXY";
	private static final String[] GLYPHS = ("eh1248v u11e11u 26aiv22 vgu11he 68guhhe v124888 ehhehhe ehhf12c ehhvhhh uhhuhhu "
			+ "ehggghe sihhhis vgguggv vgguggg hhhvhhh 72222ic hikokih hrllhhh hhpljhh uhhuggg uhhukih fgge11u v444444 hhhhhhe "
			+ "hhhllla hha4ahh hha4444").split(" ");
	private static final Map<String, String> CODE_KEYS = Map.of("/Api/user/register", "register", "/Api/query/spcjk", "spcjk",
			"/Api/query/splqk", "splqk", "/Api/zhiyuan/Login", "zyzj");
	private static final String[] CATEGORY_KEYS = { "jddm", "pcdm", "jhxzdm", "kslx", "kldm", "jdpcmc", "status", "isYtzy" };

	static {
		System.setProperty("java.awt.headless", "true");
	}

	private record Token(String bmh, long until) {
	}

	private static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	public ExamPortalServer(int port) throws IOException {
		try (Reader reader = new InputStreamReader(ExamPortalServer.class.getResourceAsStream("/examportal-data.json"),
				StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** The code of the newest captcha drawn for this code key. */
	public String captcha(String codekey) {
		return newestCaptchas.get(codekey);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String session = null;
			for (String cookies : exchange.getRequestHeaders().getOrDefault("Cookie", List.of()))
				for (String cookie : cookies.split(";"))
					if (cookie.trim().startsWith("PHPSESSID="))
						session = cookie.trim().substring(10);
			if (session == null || session.isEmpty()) {
				session = newId();
				exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session + "; path=/");
			}
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/index.php")) {
				Map<String, String> p = params(exchange);
				String route = p.getOrDefault("s", "");
				if (route.equals("/Api/code")) {
					send(exchange, 200, "image/png", drawCaptcha(session, p));
					return;
				}
				JsonObject reply;
				synchronized (data) {
					try {
						String codekey = CODE_KEYS.get(route);
						if (codekey != null) {
							String code = captchas.remove(session + "|" + codekey);
							if (code == null || !code.equalsIgnoreCase(p.getOrDefault("yzm", "").trim()))
								throw new Refused("验证码错误!");
						}
						reply = route(route, p, host);
					} catch (Refused e) {
						reply = reply("n", e.getMessage(), new JsonObject());
					}
				}
				send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals(data.getAsJsonObject("appinfo").get("apkurl").getAsString())) {
				send(exchange, 200, "application/vnd.android.package-archive", apk());
			} else if (path.startsWith("/pic/") && path.endsWith(".png") && picture(path.substring(5, path.length() - 4)) != null) {
				send(exchange, 200, "image/png", picture(path.substring(5, path.length() - 4)));
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JsonObject route(String route, Map<String, String> p, String host) {
		switch (route) {
		case "/Api/query/appinfo": {
			JsonObject info = data.getAsJsonObject("appinfo").deepCopy();
			info.addProperty("apkurl", host + info.get("apkurl").getAsString());
			return ok(info);
		}
		case "/Api/query/ad": {
			JsonObject ad = data.getAsJsonObject("ads").getAsJsonObject(p.getOrDefault("ad_pos", ""));
			if (ad == null)
				throw new Refused("暂无广告");
			JsonObject out = new JsonObject();
			out.addProperty("ad_pos", p.get("ad_pos"));
			out.addProperty("ad_pic_path", pictureUrl(host, str(ad, "pic")));
			out.addProperty("ad_link", str(ad, "link"));
			return ok(out);
		}
		case "/Api/query/message":
			return ok(data.get("message"));
		case "/Api/news/ls": {
			JsonArray list = data.getAsJsonObject("news").getAsJsonArray(p.getOrDefault("NewsTypeId", ""));
			if (list == null)
				throw new Refused("栏目不存在!");
			return ok(page(objects(list), p.get("PageId"), 10, n -> pick(n, "NewsID", "NewsShortTitle", "CreateTime")));
		}
		case "/Api/news/detail": {
			JsonObject news = null;
			for (Map.Entry<String, JsonElement> type : data.getAsJsonObject("news").entrySet())
				for (JsonObject n : objects(type.getValue().getAsJsonArray()))
					if (str(n, "NewsID").equals(p.get("NewsId")))
						news = n;
			if (news == null)
				throw new Refused("该新闻不存在!");
			JsonArray pages = news.getAsJsonArray("pages");
			int page = number(p.get("PageId"), 1);
			if (page < 1 || page > pages.size())
				throw new Refused("没有更多内容了!");
			JsonObject out = pick(news, "NewsID", "NewsShortTitle", "CreateTime");
			out.addProperty("NewsTitle", news.has("NewsTitle") ? str(news, "NewsTitle") : str(news, "NewsShortTitle"));
			out.addProperty("NewsSource", news.has("NewsSource") ? str(news, "NewsSource") : str(data, "newsSource"));
			out.addProperty("NewsNR", pages.get(page - 1).getAsString());
			out.addProperty("NewsCount", pages.size());
			return ok(out);
		}
		case "/Api/query/collegesList": {
			String key = p.getOrDefault("CollegeNameKey", "").trim();
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject c : objects(data.getAsJsonArray("colleges")))
				if (str(c, "CollegeName").contains(key))
					found.add(c);
			return ok(page(found, p.get("PageId"), 10, c -> college(c, host, false)));
		}
		case "/Api/query/college": {
			JsonObject c = find(data.getAsJsonArray("colleges"), "MOECode", p.get("MOECode"));
			if (c == null)
				throw new Refused("该院校不存在!");
			return ok(college(c, host, true));
		}
		case "/Api/user/login": {
			String name = p.getOrDefault("UserName", "").trim();
			for (JsonObject u : objects(data.getAsJsonArray("users")))
				if ((str(u, "UserEmail").equalsIgnoreCase(name) || str(u, "ContactPhone").equals(name))
						&& str(u, "password").equals(p.get("Password")))
					return reply("y", "登录成功!", pick(u, "UserID", "UserNick", "UserEmail", "ContactPhone"));
			throw new Refused("用户名或密码错误!");
		}
		case "/Api/user/register": {
			String email = p.getOrDefault("UserEmail", "").trim();
			if (email.isEmpty() || p.getOrDefault("UserNick", "").isEmpty() || p.getOrDefault("UserPwd", "").isEmpty())
				throw new Refused("请填写完整的注册信息!");
			JsonArray users = data.getAsJsonArray("users");
			for (JsonObject u : objects(users))
				if (str(u, "UserEmail").equalsIgnoreCase(email))
					throw new Refused("该邮箱已被注册,请更换邮箱!");
			JsonObject u = new JsonObject();
			u.addProperty("UserID", String.valueOf(users.size() + 1));
			u.addProperty("UserNick", p.get("UserNick"));
			u.addProperty("UserEmail", email);
			u.addProperty("ContactPhone", p.getOrDefault("ContactPhone", ""));
			u.addProperty("password", p.get("UserPwd"));
			users.add(u);
			return reply("y", "注册成功!", pick(u, "UserID", "UserNick", "UserEmail", "ContactPhone"));
		}
		case "/Api/user/getQuestionsList": {
			String user = p.getOrDefault("UserID", "");
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject q : objects(data.getAsJsonArray("questions")))
				if (user.isEmpty() || str(q, "UserEmail").equalsIgnoreCase(user))
					found.add(0, q);
			return ok(page(found, p.get("PageId"), 10, q -> pick(q, "QuestionID", "ConsultTitle", "ConsultContent", "QuestionTime")));
		}
		case "/Api/user/showQuestion": {
			JsonObject q = find(data.getAsJsonArray("questions"), "QuestionID", p.get("QuestionID"));
			if (q == null)
				throw new Refused("该问题不存在!");
			return ok(pick(q, "QuestionID", "ConsultTitle", "ConsultContent", "ConsultObj", "QuestionTime", "AnswerContent", "AnswerTime"));
		}
		case "/Api/user/addQuestion": {
			if (find(data.getAsJsonArray("users"), "UserEmail", p.get("UserID")) == null)
				throw new Refused("请先登录后再提问!");
			if (p.getOrDefault("ConsultTitle", "").trim().isEmpty() || p.getOrDefault("ConsultContent", "").trim().isEmpty())
				throw new Refused("请填写问题标题和内容!");
			JsonArray questions = data.getAsJsonArray("questions");
			JsonObject q = new JsonObject();
			q.addProperty("QuestionID", String.valueOf(questions.size() + 1));
			q.addProperty("UserEmail", p.get("UserID"));
			for (String k : new String[] { "MOECode", "ConsultObj", "ClassOrder", "ConsultTitle", "ConsultContent" })
				q.addProperty(k, p.getOrDefault(k, ""));
			q.addProperty("QuestionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			q.addProperty("AnswerContent", "");
			q.addProperty("AnswerTime", "");
			questions.add(q);
			return reply("y", "提问成功,请等待回复!", pick(q, "QuestionID"));
		}
		case "/Api/query/spcjk":
		case "/Api/query/splqk": {
			JsonObject c = null;
			for (JsonObject k : objects(data.getAsJsonArray("candidates")))
				if (str(k, "KSH").equals(p.get("ksh")) && str(k, "zkzh").equals(p.get("zkzh"))
						&& str(k, "sfzh").equalsIgnoreCase(p.getOrDefault("sfzh", "")))
					c = k;
			if (c == null)
				throw new Refused("考生信息不存在,请核对后重新输入!");
			if (route.endsWith("spcjk"))
				return ok(pick(c, "XM", "KSH", "CJXX", "ZF"));
			if (!c.has("admission"))
				throw new Refused("暂未查询到你的录取信息,请耐心等待!");
			JsonObject out = pick(c, "XM", "KSH");
			for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("admission").entrySet())
				out.add(e.getKey(), e.getValue());
			return ok(out);
		}
		default:
			if (route.startsWith("/Api/zhiyuan/"))
				return zhiyuan(route.substring(13), p);
			throw new Refused("接口不存在!");
		}
	}

	private JsonObject zhiyuan(String name, Map<String, String> p) {
		JsonObject z = data.getAsJsonObject("zhiyuan");
		if (name.equals("Login")) {
			for (JsonObject s : objects(z.getAsJsonArray("students")))
				if (str(s, "bmh").equals(p.get("bmh")) && str(s, "kh").equals(p.get("kh"))
						&& str(s, "sfzh").equalsIgnoreCase(p.getOrDefault("sfzh", ""))
						&& str(s, "password").equalsIgnoreCase(p.getOrDefault("password", ""))) {
					String token = newId();
					tokens.put(token, new Token(str(s, "bmh"), System.currentTimeMillis() + 7200 * 1000L));
					JsonObject out = new JsonObject();
					out.addProperty("accessToken", token);
					out.addProperty("expire", 7200);
					out.addProperty("firstLogin", s.get("firstLogin").getAsBoolean());
					out.add("student", pick(s, "xm", "bmh", "xb", "sfzh"));
					return reply("y", "登录成功!", out);
				}
			throw new Refused("考生号、考号、身份证号或密码错误!");
		}
		Token token = tokens.get(p.getOrDefault("accessToken", ""));
		if (token == null || token.until() < System.currentTimeMillis())
			throw new Refused(EXPIRED);
		JsonObject student = find(z.getAsJsonArray("students"), "bmh", token.bmh());
		switch (name) {
		case "UpdatePass": {
			if (!str(student, "password").equalsIgnoreCase(p.getOrDefault("oldPassword", "")))
				throw new Refused("原密码错误,请重新输入!");
			if (p.getOrDefault("newPassword", "").isEmpty())
				throw new Refused("新密码不能为空!");
			student.addProperty("password", p.get("newPassword").toLowerCase());
			student.addProperty("firstLogin", false);
			return reply("y", "密码修改成功,请牢记新密码!", new JsonObject());
		}
		case "GetBeginNotice":
			return ok(z.get("beginNotice"));
		case "GetEndNotice":
			return ok(z.get("endNotice"));
		case "GetContact":
			return ok(with(new JsonObject(), "contacts", z.get("contacts")));
		case "GetAspirationTypes": {
			JsonArray types = new JsonArray();
			for (JsonObject t : objects(z.getAsJsonArray("types"))) {
				JsonArray categories = new JsonArray();
				for (JsonObject c : objects(t.getAsJsonArray("categories")))
					categories.add(category(c, token.bmh()));
				JsonObject type = pick(t, "aspirationType", "aspirationTypeName");
				type.add("aspirationCategories", reply("y", "", with(new JsonObject(), "aspirationCategories", categories)));
				types.add(type);
			}
			return ok(with(new JsonObject(), "aspirationTypes", types));
		}
		case "GetPlan": {
			JsonObject c = category(p);
			List<JsonObject> plans = new ArrayList<>();
			for (JsonObject college : objects(list(c, "colleges")))
				for (JsonObject major : objects(college.getAsJsonArray("majors"))) {
					JsonObject plan = pick(college, "yxdh", "yxmc");
					plan.add("zydh", major.get("zydh"));
					plan.add("zymc", major.get("zymc"));
					plans.add(plan);
				}
			int size = Math.max(1, number(p.get("pageSize"), 20));
			JsonObject out = new JsonObject();
			out.addProperty("isPlan", !plans.isEmpty());
			JsonObject pager = new JsonObject();
			pager.addProperty("page", number(p.get("page"), 1));
			pager.addProperty("pageSize", size);
			pager.addProperty("totalPage", (plans.size() + size - 1) / size);
			pager.addProperty("total", plans.size());
			out.add("pager", pager);
			out.add("plans", page(plans, p.get("page"), size, x -> x));
			return ok(out);
		}
		}
		JsonObject c = category(p);
		String key = token.bmh() + "|" + str(c, "jddm") + "|" + str(c, "pcdm") + "|" + str(c, "jhxzdm");
		switch (name) {
		case "GetAspirationFrame": {
			JsonObject out = new JsonObject();
			out.add("aspirationFrame", z.get("frames"));
			out.add("aspirationCategory", category(c, token.bmh()));
			out.addProperty("isStudentIn", list(c, "students").contains(new JsonPrimitive(token.bmh())));
			if ("1".equals(str(c, "isYtzy")))
				out.add("asGroups", list(c, "groups"));
			return ok(out);
		}
		case "GetCollege":
		case "GetProfessional": {
			String kind = name.equals("GetCollege") ? "college" : "professional";
			JsonObject college = find(list(c, "colleges"), "yxdh", p.get("yxdh"));
			JsonObject item = college;
			String error = college == null ? "院校代码" + p.get("yxdh") + "不在本批次征集计划中,请核对!" : null;
			if (college != null && kind.equals("professional")) {
				item = find(college.getAsJsonArray("majors"), "zydh", p.get("zydh"));
				String group = p.getOrDefault("ytlbdm", "");
				if (item == null)
					error = "专业代码" + p.get("zydh") + "不在该院校本批次征集计划中,请核对!";
				else if ("1".equals(str(c, "isYtzy")) && !group.isEmpty() && !group.equals(str(item, "ytlbdm")))
					error = "该专业不属于所选专业类别,请核对!";
			}
			JsonObject out = new JsonObject();
			out.addProperty("success", true);
			out.addProperty(kind + "Success", error == null);
			out.addProperty(kind + "MessageType", error != null ? "ERROR" : str(item, "type"));
			out.addProperty(kind + "Message", error != null ? error : str(item, "message"));
			out.addProperty(kind + "Name", error != null ? "" : str(item, kind.equals("college") ? "yxmc" : "zymc"));
			out.addProperty(kind + "NO", error != null ? "" : str(item, kind.equals("college") ? "yxdh" : "zydh"));
			return ok(out);
		}
		case "SaveAspiration": {
			if (!"1".equals(str(c, "status")))
				throw new Refused("本批次不在志愿填报时间内!");
			JsonArray stored = new JsonArray();
			for (JsonObject a : objects(JsonParser.parseString(p.getOrDefault("aspirations", "[]")).getAsJsonArray())) {
				if (str(a, "yxdh").isEmpty())
					continue;
				JsonObject college = find(list(c, "colleges"), "yxdh", str(a, "yxdh"));
				if (college == null)
					throw new Refused("第" + str(a, "szyh") + "志愿的院校代码" + str(a, "yxdh") + "有误,请核对!");
				JsonArray codes = new JsonArray();
				for (String code : str(a, "zydhs").split("\\|")) {
					if (code.isEmpty() || code.equals("null"))
						continue;
					if (find(college.getAsJsonArray("majors"), "zydh", code) == null)
						throw new Refused("第" + str(a, "szyh") + "志愿的专业代码" + code + "有误,请核对!");
					codes.add(code);
				}
				JsonObject s = pick(a, "zyh", "szyh", "yxdh", "ytlbdm", "zyzytj");
				s.add("zydhs", codes);
				stored.add(s);
			}
			if (stored.isEmpty())
				saved.remove(key);
			else
				saved.put(key, stored);
			return reply("y", "志愿保存成功!", new JsonObject());
		}
		case "GetAspiration": {
			JsonArray aspirations = new JsonArray();
			for (JsonObject frame : objects(z.getAsJsonArray("frames")))
				aspirations.add(aspiration(c, find(saved.getOrDefault(key, new JsonArray()), "szyh", str(frame, "szyh")), str(frame, "szyh")));
			JsonObject out = new JsonObject();
			out.add("aspirationCategory", category(c, token.bmh()));
			out.add("aspirations", aspirations);
			return ok(out);
		}
		case "GetAspirationHtml": {
			if (!saved.containsKey(key))
				throw new Refused("你还未填报本批次志愿!");
			StringBuilder html = new StringBuilder("<meta charset=\"utf-8\"><h3>" + str(c, "jdpcmc") + "</h3><p>姓名:" + str(student, "xm")
					+ " 考生号:" + str(student, "bmh") + "</p><table border=\"1\" cellspacing=\"0\"><tr><th>志愿</th><th>院校</th><th>专业类别</th><th>专业</th><th>专业调剂</th></tr>");
			for (JsonObject frame : objects(z.getAsJsonArray("frames"))) {
				JsonObject a = aspiration(c, find(saved.get(key), "szyh", str(frame, "szyh")), str(frame, "szyh"));
				StringBuilder majors = new StringBuilder();
				for (JsonObject m : objects(a.getAsJsonArray("zhuanyes")))
					majors.append('[').append(str(m, "zydh")).append(']').append(str(m, "zymc")).append("<br/>");
				html.append("<tr><td>").append(str(frame, "zhiymc")).append("</td><td>")
						.append(str(a, "yxdh").isEmpty() ? "" : "[" + str(a, "yxdh") + "]" + str(a, "yxmc")).append("</td><td>")
						.append(str(a, "ytlbmc")).append("</td><td>").append(majors).append("</td><td>")
						.append("1".equals(str(a, "zyzytj")) ? "服从" : str(a, "yxdh").isEmpty() ? "" : "不服从").append("</td></tr>");
			}
			return reply("y", "", new JsonPrimitive(html.append("</table>").toString()));
		}
		}
		throw new Refused("接口不存在!");
	}

	/** One saved aspiration (or a blank one for this szyh) with the college and major names looked up. */
	private JsonObject aspiration(JsonObject category, JsonObject s, String szyh) {
		JsonObject out = new JsonObject();
		out.addProperty("szyh", szyh);
		out.addProperty("yxdh", s == null ? "" : str(s, "yxdh"));
		JsonObject college = s == null ? null : find(list(category, "colleges"), "yxdh", str(s, "yxdh"));
		out.addProperty("yxmc", college == null ? "" : str(college, "yxmc"));
		out.addProperty("ytlbdm", s == null ? "" : str(s, "ytlbdm"));
		out.addProperty("ytlbmc", str(find(list(category, "groups"), "ytlbdm", str(out, "ytlbdm")), "ytlbmc"));
		out.addProperty("zyzytj", s == null ? "" : str(s, "zyzytj"));
		JsonArray majors = new JsonArray();
		if (s != null)
			for (JsonElement code : s.getAsJsonArray("zydhs"))
				majors.add(pick(find(college.getAsJsonArray("majors"), "zydh", code.getAsString()), "zydh", "zymc"));
		out.add("zhuanyes", majors);
		return out;
	}

	/** The category named by jddm (and pcdm, jhxzdm where given). */
	private JsonObject category(Map<String, String> p) {
		for (JsonObject t : objects(data.getAsJsonObject("zhiyuan").getAsJsonArray("types")))
			for (JsonObject c : objects(t.getAsJsonArray("categories")))
				if (str(c, "jddm").equals(p.get("jddm")) && (p.get("pcdm") == null || str(c, "pcdm").equals(p.get("pcdm")))
						&& (p.get("jhxzdm") == null || str(c, "jhxzdm").equals(p.get("jhxzdm"))))
					return c;
		if (p.containsKey("aspirationCategory")) {
			Map<String, String> q = new HashMap<>();
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p.get("aspirationCategory")).getAsJsonObject().entrySet())
				q.put(e.getKey(), e.getValue().getAsString());
			return category(q);
		}
		throw new Refused("志愿类别不存在!");
	}

	/** A category as the app sees it, with writed from the saved aspirations of this student. */
	private JsonObject category(JsonObject c, String bmh) {
		JsonObject out = pick(c, CATEGORY_KEYS);
		out.addProperty("writed", saved.containsKey(bmh + "|" + str(c, "jddm") + "|" + str(c, "pcdm") + "|" + str(c, "jhxzdm")));
		return out;
	}

	private JsonObject college(JsonObject c, String host, boolean detail) {
		JsonObject out = pick(c, "CollegeName", "MOECode");
		out.addProperty("Logo", pictureUrl(host, str(c, "logo")));
		if (detail)
			for (String k : new String[] { "CollegeIntr", "CollegeRules", "HisAdmission" })
				out.addProperty(k, URLEncoder.encode(str(c, k), Charset.forName("GB2312")));
		return out;
	}

	private static String pictureUrl(String host, String pic) {
		return pic.isEmpty() ? "" : host + "/pic/" + pic + ".png";
	}

	/** A solid-colour PNG for a picture named in the data file: 320x100 for ads, 64x64 for logos. */
	private byte[] picture(String name) throws IOException {
		synchronized (data) {
			for (Map.Entry<String, JsonElement> ad : data.getAsJsonObject("ads").entrySet())
				if (!name.isEmpty() && str(ad.getValue().getAsJsonObject(), "pic").equals(name))
					return solid(str(ad.getValue().getAsJsonObject(), "color"), 320, 100);
			for (JsonObject c : objects(data.getAsJsonArray("colleges")))
				if (str(c, "logo").equals(name))
					return solid(str(c, "color"), 64, 64);
		}
		return null;
	}

	private static byte[] solid(String color, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.decode(color));
		g.fillRect(0, 0, w, h);
		g.dispose();
		return png(img);
	}

	/** A new 4-character code for (session, codekey), drawn as dot-matrix glyphs so no font is needed. */
	private byte[] drawCaptcha(String cookieSession, Map<String, String> p) throws IOException {
		String session = p.getOrDefault("PHPSESSID", "").isEmpty() ? cookieSession : p.get("PHPSESSID");
		String codekey = p.getOrDefault("codekey", "");
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++)
			code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
		captchas.put(session + "|" + codekey, code.toString());
		newestCaptchas.put(codekey, code.toString());
		System.out.println("captcha " + codekey + ": " + code);
		int w = Math.min(Math.max(number(p.get("width"), 186), 30), 1000), h = Math.min(Math.max(number(p.get("height"), 75), 12), 1000);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xF2F5FA));
		g.fillRect(0, 0, w, h);
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(170 + random.nextInt(60), 170 + random.nextInt(60), 170 + random.nextInt(60)));
			g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
		}
		int dot = Math.max(1, Math.min((w - 8) / 24, (h - 4) / 9));
		int x = (w - dot * 23) / 2;
		for (int i = 0; i < 4; i++, x += dot * 6) {
			String glyph = GLYPHS[CODE_CHARS.indexOf(code.charAt(i))];
			int y = (h - dot * 7) / 2 + random.nextInt(dot + 1) - dot / 2;
			g.setColor(new Color(random.nextInt(90), random.nextInt(90), 60 + random.nextInt(90)));
			for (int row = 0; row < 7; row++)
				for (int col = 0; col < 5; col++)
					if ((Character.digit(glyph.charAt(row), 32) >> (4 - col) & 1) == 1)
						g.fillRect(x + col * dot, y + row * dot, dot, dot);
		}
		g.dispose();
		return png(img);
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The update package: a small zip holding the data file's text (not a signed Android package). */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			synchronized (data) {
				zip.putNextEntry(new ZipEntry(str(data.getAsJsonObject("apk"), "entry")));
				zip.write(str(data.getAsJsonObject("apk"), "text").getBytes(StandardCharsets.UTF_8));
			}
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()) + "&" + body).split("&")) {
			if (part.isEmpty())
				continue;
			int eq = part.indexOf('=');
			p.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String newId() {
		StringBuilder id = new StringBuilder();
		for (int i = 0; i < 26; i++)
			id.append(Character.forDigit(random.nextInt(36), 36));
		return id.toString();
	}

	private static JsonObject reply(String status, String message, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.addProperty("message", message);
		reply.add("data", data);
		return reply;
	}

	private static JsonObject ok(JsonElement data) {
		return reply("y", "获取成功", data.deepCopy());
	}

	private static JsonObject with(JsonObject o, String key, JsonElement value) {
		o.add(key, value);
		return o;
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys)
			if (from.has(k))
				out.add(k, from.get(k).deepCopy());
		return out;
	}

	private static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static JsonArray list(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : array)
			list.add(e.getAsJsonObject());
		return list;
	}

	private static JsonObject find(JsonArray array, String key, String value) {
		for (JsonObject o : objects(array))
			if (value != null && str(o, key).equals(value))
				return o;
		return null;
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static JsonArray page(List<JsonObject> all, String pageId, int size, Function<JsonObject, JsonObject> map) {
		JsonArray out = new JsonArray();
		int from = (Math.max(1, number(pageId, 1)) - 1) * size;
		for (int i = from; i < Math.min(all.size(), from + size); i++)
			out.add(map.apply(all.get(i)));
		return out;
	}
}
