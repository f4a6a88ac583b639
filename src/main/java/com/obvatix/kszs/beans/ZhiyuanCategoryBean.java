/*
 * Parsed by fromJson and re-serialised whole by toJson, so a category can travel as a JSON string
 * and be rebuilt with fromJson. It has no setters, and writed keeps whatever the JSON carried,
 * false when absent.
 */
package com.obvatix.kszs.beans;

import com.google.gson.Gson;

public class ZhiyuanCategoryBean {
	private String jddm;
	private String pcdm;
	private String jhxzdm;
	private String kslx;
	private String kldm;
	private String jdpcmc;
	private String status;
	private boolean writed;
	/**
	 * isYtzy is a String, not a boolean, so callers must compare it as text.
	 */
	private String isYtzy;

	public String getJddm() {
		return jddm;
	}

	public String getPcdm() {
		return pcdm;
	}

	public String getJhxzdm() {
		return jhxzdm;
	}

	public String getKslx() {
		return kslx;
	}

	public String getKldm() {
		return kldm;
	}

	public String getJdpcmc() {
		return jdpcmc;
	}

	public String getStatus() {
		return status;
	}

	public boolean isWrited() {
		return writed;
	}

	public String getIsYtzy() {
		return isYtzy;
	}

	public static ZhiyuanCategoryBean fromJson(String json) {
		return new Gson().fromJson(json, ZhiyuanCategoryBean.class);
	}

	public String toJson() {
		return new Gson().toJson(this);
	}
}
