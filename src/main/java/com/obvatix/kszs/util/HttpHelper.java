/*
 * Every URL is MainApp.apiUrl or MainApp.baseUrl plus a route, and both are read at call time, so
 * changing those statics redirects all later requests. getCookieValue reads back what the shared
 * cookie store has collected.
 */
package com.obvatix.kszs.util;

import com.lidroid.xutils.HttpUtils;
import com.obvatix.kszs.MainApp;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the API's URLs and holds the one shared client. Its cookies (the PHPSESSID session that the
 * captchas belong to) are kept for every connection, the image loader's included.
 */
public class HttpHelper {
	/**
	 * A null store makes CookieManager use its in-memory default, so cookies last only as long as
	 * the process.
	 */
	private static final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
	private static final HttpUtils httpUtils = new HttpUtils();

	static {
		// Runs once, when the class is first loaded.
		CookieHandler.setDefault(cookieManager);
	}

	public static HttpUtils getHttpUtils() {
		return httpUtils;
	}

	public static String buildSignedUrl(String route, Map<String, String> params) {
		StringBuilder url = new StringBuilder(buildUrl(route, true));
		if (params != null) {
			try {
				// Parameters are joined with '&', so the base plus route must already contain '?'.
				// Only values are URL-encoded; keys go in as given, and a null value makes
				// URLEncoder throw.
				for (Map.Entry<String, String> param : params.entrySet()) {
					url.append('&').append(param.getKey()).append('=')
							.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}
		return url.toString();
	}

	public static String buildUrl(String route, boolean api) {
		return (api ? MainApp.apiUrl : MainApp.baseUrl) + route;
	}

	public static String getCookieValue(String name) {
		for (HttpCookie cookie : cookieManager.getCookieStore().getCookies()) {
			if (cookie.getName().equals(name)) {
				return cookie.getValue();
			}
		}
		// An absent cookie gives an empty string, never null.
		return "";
	}
}
