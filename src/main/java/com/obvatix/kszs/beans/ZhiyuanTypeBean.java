/*
 * A mutable holder set field by field, with no JSON helper. aspirationCategories is kept as a
 * single String, so any structure inside it is left for callers to parse.
 */
package com.obvatix.kszs.beans;

public class ZhiyuanTypeBean {
	private String aspirationType;
	private String aspirationTypeName;
	private String aspirationCategories;

	public String getAspirationType() {
		return aspirationType;
	}

	public String getAspirationTypeName() {
		return aspirationTypeName;
	}

	public String getAspirationCategories() {
		return aspirationCategories;
	}

	public void setAspirationType(String aspirationType) {
		this.aspirationType = aspirationType;
	}

	public void setAspirationTypeName(String aspirationTypeName) {
		this.aspirationTypeName = aspirationTypeName;
	}

	public void setAspirationCategories(String aspirationCategories) {
		this.aspirationCategories = aspirationCategories;
	}
}
