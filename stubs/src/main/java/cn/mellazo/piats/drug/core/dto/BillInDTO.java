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
public class BillInDTO extends BillDTO {
	private BillInSpecInfoDTO billInSpecInfo;
	private List<CodeDTO> codeListDTO;
	private String customerID;
	private String customerIDType;
	private String fromUserId;

	public BillInSpecInfoDTO getBillInSpecInfo() {
		return billInSpecInfo;
	}

	public void setBillInSpecInfo(BillInSpecInfoDTO billInSpecInfo) {
		this.billInSpecInfo = billInSpecInfo;
	}

	public List<CodeDTO> getCodeListDTO() {
		return codeListDTO;
	}

	public void setCodeListDTO(List<CodeDTO> codeListDTO) {
		this.codeListDTO = codeListDTO;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getCustomerIDType() {
		return customerIDType;
	}

	public void setCustomerIDType(String customerIDType) {
		this.customerIDType = customerIDType;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}
}
