/*
 * Stand-in for a class of the center's client library (not available): a transfer object of the
 * center's REST services, with only the properties the client uses.
 */
package cn.mellazo.piats.drug.core.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class BillOutSpecInfoDTO {
	private String destroyActor;
	private String destroyActorCert;
	private String destroyChecker;
	private String destroyCheckerCert;
	private String destroyReason;
	private Integer destroyType;
	private String returnReason;
	private Integer returnType;

	public String getDestroyActor() {
		return destroyActor;
	}

	public void setDestroyActor(String destroyActor) {
		this.destroyActor = destroyActor;
	}

	public String getDestroyActorCert() {
		return destroyActorCert;
	}

	public void setDestroyActorCert(String destroyActorCert) {
		this.destroyActorCert = destroyActorCert;
	}

	public String getDestroyChecker() {
		return destroyChecker;
	}

	public void setDestroyChecker(String destroyChecker) {
		this.destroyChecker = destroyChecker;
	}

	public String getDestroyCheckerCert() {
		return destroyCheckerCert;
	}

	public void setDestroyCheckerCert(String destroyCheckerCert) {
		this.destroyCheckerCert = destroyCheckerCert;
	}

	public String getDestroyReason() {
		return destroyReason;
	}

	public void setDestroyReason(String destroyReason) {
		this.destroyReason = destroyReason;
	}

	public Integer getDestroyType() {
		return destroyType;
	}

	public void setDestroyType(Integer destroyType) {
		this.destroyType = destroyType;
	}

	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public Integer getReturnType() {
		return returnType;
	}

	public void setReturnType(Integer returnType) {
		this.returnType = returnType;
	}
}
