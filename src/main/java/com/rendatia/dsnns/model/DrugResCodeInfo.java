package com.rendatia.dsnns.model;

import com.sleepycat.persist.model.Persistent;

/**
 * <p><b>
 * 监控码DRCG信息
 * </b></p>				
 *
 */
@Persistent
public class DrugResCodeInfo {
    /**
     * DRG码版本
     */
    private String codeVersion;

    /**
     * DRG码级别
     */
    private String codeLevel;

    /**
     * DRG码规则
     */
    private String pkgRatio;

    /**
     * 监控码
     */
    private String resCode;



    /**
     * 构造方法
     * @param codeVersion
     * @param codeLevel
     * @param pkgRatio
     * @param resCode
     */
    public DrugResCodeInfo(String codeVersion, String codeLevel,
            String pkgRatio, String resCode) {
        // All four fields are kept as plain strings; pkgRatio and codeLevel are not parsed or
        // checked here.
        super();
        this.codeVersion = codeVersion;
        this.codeLevel = codeLevel;
        this.pkgRatio = pkgRatio;
        this.resCode = resCode;
    }
    /**
     * 构造方法
     */
    public DrugResCodeInfo() {
        
    }
    /**
     * The text output has no "=" spacing after codeVersion but does after the other fields; keep
     * this in mind if the string is parsed.
     */
    @Override
    public String toString() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("codeVersion=").append(codeVersion);
        sbf.append(",codeLevel= ").append(codeLevel);
        sbf.append(",pkgRatio= ").append(pkgRatio);
        sbf.append(",resCode= ").append(resCode);
        return sbf.toString();
    }
    
    /**
     * @return the codeVersion
     */
    public String getCodeVersion() {
        return codeVersion;
    }
    /**
     * @param codeVersion the codeVersion to set
     */
    public void setCodeVersion(String codeVersion) {
        this.codeVersion = codeVersion;
    }
    /**
     * @return the codeLevel
     */
    public String getCodeLevel() {
        return codeLevel;
    }
    /**
     * @param codeLevel the codeLevel to set
     */
    public void setCodeLevel(String codeLevel) {
        this.codeLevel = codeLevel;
    }
    /**
     * @return the pkgRatio
     */
    public String getPkgRatio() {
        return pkgRatio;
    }
    /**
     * @param pkgRatio the pkgRatio to set
     */
    public void setPkgRatio(String pkgRatio) {
        this.pkgRatio = pkgRatio;
    }
    /**
     * @return the resCode
     */
    public String getResCode() {
        return resCode;
    }
    /**
     * @param resCode the resCode to set
     */
    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

}
