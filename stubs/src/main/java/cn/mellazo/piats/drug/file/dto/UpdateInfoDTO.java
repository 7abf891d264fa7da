/*
 * Stand-in for a class of the center's client library (not available): a transfer object of the
 * center's REST services, with only the properties the client uses.
 */
package cn.mellazo.piats.drug.file.dto;

import java.util.Map;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class UpdateInfoDTO {
	/** the files of the update, by file name; what IUpdateFileService.downloadUpdateFile takes */
	private Map<String, FileInfoDTO> addFile;
	private String softType;
	/** the version the update brings */
	private String softVersion;

	public Map<String, FileInfoDTO> getAddFile() {
		return addFile;
	}

	public void setAddFile(Map<String, FileInfoDTO> addFile) {
		this.addFile = addFile;
	}

	public String getSoftType() {
		return softType;
	}

	public void setSoftType(String softType) {
		this.softType = softType;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}
}
