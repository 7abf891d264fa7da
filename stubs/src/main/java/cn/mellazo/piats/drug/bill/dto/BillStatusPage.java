/*
 * Stand-in for a class of the center's client library (not available): a transfer object of the
 * center's REST services, with only the properties the client uses.
 */
package cn.mellazo.piats.drug.bill.dto;

import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class BillStatusPage {
	private List<BillStatusDTO> billStatusDTO;
	private Integer count;
	private int indexPage;
	private Integer perPageCount;

	public List<BillStatusDTO> getBillStatusDTO() {
		return billStatusDTO;
	}

	public void setBillStatusDTO(List<BillStatusDTO> billStatusDTO) {
		this.billStatusDTO = billStatusDTO;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public int getIndexPage() {
		return indexPage;
	}

	public void setIndexPage(int indexPage) {
		this.indexPage = indexPage;
	}

	public Integer getPerPageCount() {
		return perPageCount;
	}

	public void setPerPageCount(Integer perPageCount) {
		this.perPageCount = perPageCount;
	}
}
