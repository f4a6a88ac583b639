// Stand-in of xUtils 2's RequestParams: the form fields of a POST.
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only body fields; xUtils also takes query-string parameters and headers.
 */
public class RequestParams {
	public final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}
}
