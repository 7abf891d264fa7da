/*
 * A plain mutable pair of strings, attr1 and attr2, with no rule linking them; both start as null.
 */
package com.rendatia.dsnns.model;

/**
 * 解析文件时传递一对值的对象，如 生产信息ID(attr1) 与 数量(attr2)
 */
public class BeanForTransfer {
	private String attr1;
	private String attr2;

	public String getAttr1() {
		return attr1;
	}
	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}
	public String getAttr2() {
		return attr2;
	}
	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}
}
