/*
 * One news entry filled by fromJson, whose capitalised field names must equal the JSON keys.
 * NewsCount is an int, so Gson throws on a non-numeric value and leaves 0 when the key is absent.
 */
package com.obvatix.kszs.beans;

import com.google.gson.Gson;

public class NewsBean {
	private String NewsID;
	private String NewsShortTitle;
	private String NewsTitle;
	private String CreateTime;
	private String NewsSource;
	private String NewsNR;
	private int NewsCount;

	public String getNewsID() {
		return NewsID;
	}

	public String getNewsShortTitle() {
		return NewsShortTitle;
	}

	public String getNewsTitle() {
		return NewsTitle;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getNewsSource() {
		return NewsSource;
	}

	public String getNewsNR() {
		return NewsNR;
	}

	public int getNewsCount() {
		return NewsCount;
	}

	public static NewsBean fromJson(String json) {
		return new Gson().fromJson(json, NewsBean.class);
	}
}
