/*
 * Parsed by fromJson and written back by toJson, so a changed selected flag survives the round
 * trip. zys is an int and stays 0 when its key is absent.
 */
package com.obvatix.kszs.beans;

import com.google.gson.Gson;

public class YtlbBean {
	private String ytlbdm;
	private String ytlbmc;
	private int zys;
	private boolean selected;

	public String getYtlbdm() {
		return ytlbdm;
	}

	public String getYtlbmc() {
		return ytlbmc;
	}

	public int getZys() {
		return zys;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public static YtlbBean fromJson(String json) {
		return new Gson().fromJson(json, YtlbBean.class);
	}

	public String toJson() {
		return new Gson().toJson(this);
	}
}
