/*
 * Holds one college's MOE code and name so the row's click listeners can read them from the view
 * tag.
 */
package com.obvatix.kszs.adapter;

/**
 * 院校列表项点击时使用的 Tag 数据
 */
public class CollegeTag {
	public String moeCode;
	public String collegeName;
	final YuanXiaoAdapter adapter;
	public CollegeTag(YuanXiaoAdapter adapter){
		this.adapter = adapter;
	}
}
