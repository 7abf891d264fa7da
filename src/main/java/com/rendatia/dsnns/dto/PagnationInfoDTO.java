/*
 * Carries one page of in-bills, out-bills or pre-out-bills with its paging numbers and a message,
 * for JAXB to bind. With field access JAXB reads and writes every non-static field directly, so
 * the fields that have only a setter are still marshalled.
 */
package com.rendatia.dsnns.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 分页查询结果：一页入库单、出库单或预出库单及分页信息
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PagnationInfoDTO implements Serializable {
	/**
	 * Fixed so Java serialization keeps accepting streams written before compatible field changes;
	 * an incompatible change to the fields needs a new value.
	 */
	private static final long serialVersionUID = 3630453219722407651L;
	/**
	 * The three bill lists start empty and have no setters: a caller fills a page by adding to the
	 * list the getter returns, which is this field itself, and never gets null back.
	 */
	private List<InWarehouseBillDTO> inBilldata = new ArrayList<InWarehouseBillDTO>();
	private List<OutWarehouseBillDTO> outBilldata = new ArrayList<OutWarehouseBillDTO>();
	private List<PreOutBillDTO> preOutBilldata = new ArrayList<PreOutBillDTO>();
	private int currentPage;
	private int nextPage;
	private int previousPage;
	private int totalPages;
	private int totalRows;
	private int pageRecorders;
	private int pageStartRow;
	private int pageEndRow;
	private boolean hasNextPage;
	private boolean hasPreviousPage;
	private String msg;

	public List<InWarehouseBillDTO> getInBilldata() {
		return inBilldata;
	}
	public List<OutWarehouseBillDTO> getOutBilldata() {
		return outBilldata;
	}
	public List<PreOutBillDTO> getPreOutBilldata() {
		return preOutBilldata;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
	public void setPreviousPage(int previousPage) {
		this.previousPage = previousPage;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}
	public void setPageRecorders(int pageRecorders) {
		this.pageRecorders = pageRecorders;
	}
	public void setPageStartRow(int pageStartRow) {
		this.pageStartRow = pageStartRow;
	}
	public void setPageEndRow(int pageEndRow) {
		this.pageEndRow = pageEndRow;
	}
	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}
	public void setHasPreviousPage(boolean hasPreviousPage) {
		this.hasPreviousPage = hasPreviousPage;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
