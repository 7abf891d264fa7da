/*
 * Wraps one page of center bill status rows with the page number, totals, page size and flags for
 * the pages on either side. JAXB binds it through its fields, so every field is marshalled
 * although only the list has a getter.
 */
package com.rendatia.dsnns.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 中心端单据状态分页查询结果
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerBillStatusPagerDTO implements Serializable {
	private static final long serialVersionUID = 8712208146213522377L;
	/**
	 * Unlike the lists of PagnationInfoDTO, this starts as null and stays so until
	 * setServerBillStatus is called.
	 */
	private List<ServerBillStatusDTO> serverBillStatus;
	private int currentPage;
	private int totalPages;
	private int totalRows;
	private int pageRecorders;
	private boolean hasNextPage;
	private boolean hasPreviousPage;

	public List<ServerBillStatusDTO> getServerBillStatus() {
		return serverBillStatus;
	}
	public void setServerBillStatus(List<ServerBillStatusDTO> serverBillStatus) {
		this.serverBillStatus = serverBillStatus;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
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
	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}
	public void setHasPreviousPage(boolean hasPreviousPage) {
		this.hasPreviousPage = hasPreviousPage;
	}
}
