/*
 * One notification filled by Gson; the snake_case fields mirror the JSON keys. The two int fields
 * become 0 when their keys are missing, and nothing writes the bean back.
 */
package com.obvatix.kszs.beans;

import com.google.gson.Gson;

public class NotificationBean {
	private int msg_id;
	private String msg_title;
	private String msg_content;
	private int msg_type;
	private String created_at;

	public int getMsg_id() {
		return msg_id;
	}

	public String getMsg_title() {
		return msg_title;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public String getCreated_at() {
		return created_at;
	}

	public static NotificationBean fromJson(String json) {
		return new Gson().fromJson(json, NotificationBean.class);
	}
}
