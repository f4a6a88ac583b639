// Stand-in of xUtils 2's HttpUtils (xUtils is served by no registry here): each request runs through
// HttpURLConnection on its own thread; the callback's methods run on the main thread, onStart first.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing, unlike xUtils, whose send returns an HttpHandler that can cancel the
	 * request; here a request cannot be stopped once begun.
	 */
	public void send(HttpMethod method, String url, RequestCallBack callback) {
		send(method, url, null, callback);
	}

	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack callback) {
		start(callback, new Request() {
			public Object run(HttpURLConnection conn) throws Exception {
				conn.setRequestMethod(method.name());
				if (params != null) {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> e : params.bodyParams.entrySet()) {
						body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
								.append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
					}
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes(StandardCharsets.UTF_8));
					out.close();
				}
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				copy(conn, text, null);
				return text.toString("UTF-8");
			}
		}, url);
	}

	/**
	 * autoResume and autoRename are ignored, and the file is always written afresh under target,
	 * unlike xUtils, which can resume a partial file with a range request and rename it from the
	 * response headers.
	 */
	public void download(String url, final String target, boolean autoResume, boolean autoRename,
			final RequestCallBack callback) {
		start(callback, new Request() {
			public Object run(HttpURLConnection conn) throws Exception {
				OutputStream out = new FileOutputStream(target);
				try {
					copy(conn, out, callback);
				} finally {
					out.close();
				}
				return new File(target);
			}
		}, url);
	}

	private interface Request {
		Object run(HttpURLConnection conn) throws Exception;
	}

	private void copy(HttpURLConnection conn, OutputStream out, final RequestCallBack progress) throws Exception {
		int code = conn.getResponseCode();
		if (code >= 300) {
			throw new HttpException("HTTP " + code, null);
		}
		final long total = conn.getContentLengthLong();
		InputStream in = conn.getInputStream();
		byte[] buffer = new byte[8192];
		long current = 0;
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
			current += n;
			if (progress != null) {
				final long done = current;
				mainHandler.post(new Runnable() {
					public void run() {
						progress.onLoading(total, done, false);
					}
				});
			}
		}
		in.close();
	}

	private void start(final RequestCallBack callback, final Request request, final String url) {
		mainHandler.post(new Runnable() {
			public void run() {
				callback.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				Runnable done;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					final ResponseInfo info = new ResponseInfo(request.run(conn));
					conn.disconnect();
					done = new Runnable() {
						public void run() {
							callback.onSuccess(info);
						}
					};
				} catch (final Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e
							: new HttpException(e.getMessage(), e);
					done = new Runnable() {
						public void run() {
							callback.onFailure(error, error.getMessage());
						}
					};
				}
				mainHandler.post(done);
			}
		}).start();
	}
}
