/*
 * Stand-in for a class of the center's client library (not available): a transfer object of the
 * center's REST services, with only the properties the client uses.
 */
package cn.mellazo.piats.drug.core.dto;

import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class UploadBillDTO {
	private BillInDTO billIn;
	private BillOutDTO billOut;
	private BillRetailOutDTO billRtail;
	private BillUploadErrDTO bue;
	private List<DrugSumDTO> dsds;

	public BillInDTO getBillIn() {
		return billIn;
	}

	public void setBillIn(BillInDTO billIn) {
		this.billIn = billIn;
	}

	public BillOutDTO getBillOut() {
		return billOut;
	}

	public void setBillOut(BillOutDTO billOut) {
		this.billOut = billOut;
	}

	public BillRetailOutDTO getBillRtail() {
		return billRtail;
	}

	public void setBillRtail(BillRetailOutDTO billRtail) {
		this.billRtail = billRtail;
	}

	public BillUploadErrDTO getBue() {
		return bue;
	}

	public void setBue(BillUploadErrDTO bue) {
		this.bue = bue;
	}

	public List<DrugSumDTO> getDsds() {
		return dsds;
	}

	public void setDsds(List<DrugSumDTO> dsds) {
		this.dsds = dsds;
	}
}
