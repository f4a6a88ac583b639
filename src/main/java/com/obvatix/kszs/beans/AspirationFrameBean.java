/*
 * Holds one aspiration frame that Gson fills from JSON in fromJson and writes back in toJson, so
 * the JSON keys must match the field names exactly. Only haswrited and look can change after
 * parsing; the other fields keep what the JSON gave.
 */
package com.obvatix.kszs.beans;

import com.google.gson.Gson;

public class AspirationFrameBean {
	private String zyh;
	private String szyh;
	private String zhiymc;
	private String zys;
	private boolean haswrited;
	private boolean look;

	public String getZyh() {
		return zyh;
	}

	public String getSzyh() {
		return szyh;
	}

	public String getZhiymc() {
		return zhiymc;
	}

	public String getZys() {
		return zys;
	}

	public boolean getHaswrited() {
		return haswrited;
	}

	public boolean isLook() {
		return look;
	}

	public void setHaswrited(boolean haswrited) {
		this.haswrited = haswrited;
	}

	public void setLook(boolean look) {
		this.look = look;
	}

	public static AspirationFrameBean fromJson(String json) {
		return new Gson().fromJson(json, AspirationFrameBean.class);
	}

	public String toJson() {
		return new Gson().toJson(this);
	}
}
