/*
 * A read-only question-and-answer record that only Gson fills, through fromJson. The capitalised
 * field names are the JSON keys, so renaming a field breaks parsing. A key missing from the JSON
 * leaves its field null.
 */
package com.obvatix.kszs.beans;

import com.google.gson.Gson;

public class DaYiBean {
	private String QuestionID;
	private String ConsultTitle;
	private String ConsultContent;
	private String ConsultObj;
	private String QuestionTime;
	private String AnswerContent;
	private String AnswerTime;

	public String getQuestionID() {
		return QuestionID;
	}

	public String getConsultTitle() {
		return ConsultTitle;
	}

	public String getConsultContent() {
		return ConsultContent;
	}

	public String getConsultObj() {
		return ConsultObj;
	}

	public String getQuestionTime() {
		return QuestionTime;
	}

	public String getAnswerContent() {
		return AnswerContent;
	}

	public String getAnswerTime() {
		return AnswerTime;
	}

	public static DaYiBean fromJson(String json) {
		return new Gson().fromJson(json, DaYiBean.class);
	}
}
