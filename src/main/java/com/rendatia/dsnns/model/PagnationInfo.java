/*
 * Holds one page of data of any element type with the numbers that describe the page. Each field
 * is set on its own and nothing here derives one from another, so whoever fills it must supply
 * nextPage, totalPages, the flags and the row range consistently.
 */
package com.rendatia.dsnns.model;

import java.util.List;

/**
 * 分页信息
 */
public class PagnationInfo {
	private int currentPage;// 当前页
	private int nextPage;// 下一页
	private int previousPage;// 上一页
	private int totalPages;// 总页数
	private int totalRows;// 总记录数
	private int pageRecorders;// 每页记录数
	private int pageStartRow;// 本页起始记录序号
	private int pageEndRow;// 本页结束记录序号
	private boolean hasNextPage;
	private boolean hasPreviousPage;
	private String msg;
	/**
	 * The unbounded wildcard lets setData take a list of any element type; what getData returns
	 * must be cast by its reader.
	 */
	private List<?> data;// 本页数据

	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getNextPage() {
		return nextPage;
	}
	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
	public int getPreviousPage() {
		return previousPage;
	}
	public void setPreviousPage(int previousPage) {
		this.previousPage = previousPage;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public int getTotalRows() {
		return totalRows;
	}
	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}
	public int getPageRecorders() {
		return pageRecorders;
	}
	public void setPageRecorders(int pageRecorders) {
		this.pageRecorders = pageRecorders;
	}
	public int getPageStartRow() {
		return pageStartRow;
	}
	public void setPageStartRow(int pageStartRow) {
		this.pageStartRow = pageStartRow;
	}
	public int getPageEndRow() {
		return pageEndRow;
	}
	public void setPageEndRow(int pageEndRow) {
		this.pageEndRow = pageEndRow;
	}
	/**
	 * The get prefix, which JavaBeans allows for boolean properties, still exposes a property
	 * named hasNextPage to introspection, as getHasPreviousPage does for hasPreviousPage.
	 */
	public boolean getHasNextPage() {
		return hasNextPage;
	}
	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}
	public boolean getHasPreviousPage() {
		return hasPreviousPage;
	}
	public void setHasPreviousPage(boolean hasPreviousPage) {
		this.hasPreviousPage = hasPreviousPage;
	}
	public String getMsg() {
		return msg;
	}
	public List<?> getData() {
		return data;
	}
	public void setData(List<?> data) {
		this.data = data;
	}
}
