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
public class BillRetailOutDTO extends BillDTO {
	private List<CodeDTO> codeListDTO;
	private List<BillRetailUserDTO> retailUsers;

	public List<CodeDTO> getCodeListDTO() {
		return codeListDTO;
	}

	public void setCodeListDTO(List<CodeDTO> codeListDTO) {
		this.codeListDTO = codeListDTO;
	}

	public List<BillRetailUserDTO> getRetailUsers() {
		return retailUsers;
	}

	public void setRetailUsers(List<BillRetailUserDTO> retailUsers) {
		this.retailUsers = retailUsers;
	}
}
