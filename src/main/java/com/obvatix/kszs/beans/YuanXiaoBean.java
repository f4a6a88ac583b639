/*
 * A read-only record filled by fromJson, with keys that must equal the capitalised field names.
 * Every field is a string, Logo included, so callers get the JSON text as it was, or null when a
 * key is missing.
 */
package com.obvatix.kszs.beans;

import com.google.gson.Gson;

public class YuanXiaoBean {
	private String CollegeName;
	private String MOECode;
	private String Logo;
	private String CollegeIntr;
	private String CollegeRules;
	private String HisAdmission;

	public String getCollegeName() {
		return CollegeName;
	}

	public String getMOECode() {
		return MOECode;
	}

	public String getLogo() {
		return Logo;
	}

	public String getCollegeIntr() {
		return CollegeIntr;
	}

	public String getCollegeRules() {
		return CollegeRules;
	}

	public String getHisAdmission() {
		return HisAdmission;
	}

	public static YuanXiaoBean fromJson(String json) {
		return new Gson().fromJson(json, YuanXiaoBean.class);
	}
}
