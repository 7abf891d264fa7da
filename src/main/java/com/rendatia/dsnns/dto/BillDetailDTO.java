/*
 * Bundles an inbound bill, an outbound bill and a list of drug records into one object that JAXB
 * can marshal as a root element and Java serialization can write. It holds data only and does no
 * checks, so any of the three parts may be null.
 */
package com.rendatia.dsnns.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class BillDetailDTO implements Serializable{
	/**
	 * Fixed stream version id; changing it stops instances written with the old value from being
	 * deserialized.
	 */
	private static final long serialVersionUID = -625308282231971511L;
	private InWarehouseBillDTO inWareHouseBillDTO;
	private OutWarehouseBillDTO  outWareHouseBillDTO;
	private List<DrugBaseInfoDTO> drugInfoDTOList;
	
	
	@Override
	public String toString() {
		// Each null part appears as the text null, because StringBuffer.append(Object) writes null
		// references that way.
		StringBuffer sbf = new StringBuffer();
		sbf.append("inWareHouseBillDTO= ").append(this.inWareHouseBillDTO);
		sbf.append(", outWareHouseBillDTO= ").append(this.outWareHouseBillDTO);
		sbf.append(", drugInfoDTOList= ").append(this.drugInfoDTOList);
		return sbf.toString();
	}

	public InWarehouseBillDTO getInWareHouseBillDTO() {
			return inWareHouseBillDTO;
	}
	public void setInWareHouseBillDTO(InWarehouseBillDTO inWareHouseBillDTO) {
		this.inWareHouseBillDTO = inWareHouseBillDTO;
	}
	public OutWarehouseBillDTO getOutWareHouseBillDTO() {
		return outWareHouseBillDTO;
	}
	public void setOutWareHouseBillDTO(OutWarehouseBillDTO outWareHouseBillDTO) {
		this.outWareHouseBillDTO = outWareHouseBillDTO;
	}
	public List<DrugBaseInfoDTO> getDrugInfoDTOList() {
		return drugInfoDTOList;
	}
	public void setDrugInfoDTOList(List<DrugBaseInfoDTO> drugInfoDTOList) {
		this.drugInfoDTOList = drugInfoDTOList;
	}

}
