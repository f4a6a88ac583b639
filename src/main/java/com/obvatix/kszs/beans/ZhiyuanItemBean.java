/*
 * Describes one row of an aspiration form. fromJson and toJson move it to and from JSON, and
 * because every field has a setter, rows can also be built in code. value and realvalue are
 * separate fields and are set independently.
 */
package com.obvatix.kszs.beans;

import com.google.gson.Gson;

public class ZhiyuanItemBean {
	private String name;
	private String label;
	private String notice;
	private String value;
	private String realvalue;
	private boolean status;
	private boolean isCheckBox;
	/**
	 * Starts true. Gson builds the object through the implicit no-arg constructor, which runs this
	 * initializer, so JSON without a visible key also leaves it true.
	 */
	private boolean visible = true;

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getNotice() {
		return notice;
	}

	public String getValue() {
		return value;
	}

	public String getRealvalue() {
		return realvalue;
	}

	public boolean getStatus() {
		return status;
	}

	public boolean getIsCheckBox() {
		return isCheckBox;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setRealvalue(String realvalue) {
		this.realvalue = realvalue;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * The setter is named setCheckBox and the getter getIsCheckBox, but Gson works on the field
	 * itself, so the JSON key stays isCheckBox.
	 */
	public void setCheckBox(boolean isCheckBox) {
		this.isCheckBox = isCheckBox;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public static ZhiyuanItemBean fromJson(String json) {
		return new Gson().fromJson(json, ZhiyuanItemBean.class);
	}

	public String toJson() {
		return new Gson().toJson(this);
	}
}
