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
public class BillOutDTO extends BillDTO {
	private BillOutSpecInfoDTO billOutSpecInfo;
	private List<CodeDTO> codeListDTO;

	public BillOutSpecInfoDTO getBillOutSpecInfo() {
		return billOutSpecInfo;
	}

	public void setBillOutSpecInfo(BillOutSpecInfoDTO billOutSpecInfo) {
		this.billOutSpecInfo = billOutSpecInfo;
	}

	public List<CodeDTO> getCodeListDTO() {
		return codeListDTO;
	}

	public void setCodeListDTO(List<CodeDTO> codeListDTO) {
		this.codeListDTO = codeListDTO;
	}
}
