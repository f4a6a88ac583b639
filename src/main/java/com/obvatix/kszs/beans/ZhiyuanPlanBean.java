/*
 * A read-only record filled by fromJson; its four string fields take the same-named JSON keys and
 * stay null when a key is missing.
 */
package com.obvatix.kszs.beans;

import com.google.gson.Gson;

public class ZhiyuanPlanBean {
	private String yxdh;
	private String yxmc;
	private String zydh;
	private String zymc;

	public String getYxdh() {
		return yxdh;
	}

	public String getYxmc() {
		return yxmc;
	}

	public String getZydh() {
		return zydh;
	}

	public String getZymc() {
		return zymc;
	}

	public static ZhiyuanPlanBean fromJson(String json) {
		return new Gson().fromJson(json, ZhiyuanPlanBean.class);
	}
}
