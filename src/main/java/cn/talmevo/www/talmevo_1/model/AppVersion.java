/*
 * Holds one app version record, with its number, description, type code, type name and download
 * URL, as String properties with getters and setters, and extends BaseModel.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.BaseModel;

/**
 * function:APP版本信息
 * <p/>
 */
public class AppVersion extends BaseModel{

    /**
     * VersionNo : 1
     * VersionDesc : 最新版本
     * VersionTypeCode : 1
     * VersionTypeName : 正式版
     */

    private String VersionNo;
    private String VersionDesc;
    private String VersionTypeCode;
    private String VersionTypeName;
    private String DownloadURL;


    public String getDownloadURL() {
        return DownloadURL;
    }

    public void setDownloadURL(String DownloadURL) {
        this.DownloadURL = DownloadURL;
    }

    public String getVersionDesc() {
        return VersionDesc;
    }

    public void setVersionDesc(String VersionDesc) {
        this.VersionDesc = VersionDesc;
    }

    /**
     * VersionNo is a String, 1 in the sample, so putting versions in order needs parsing first;
     * compared as text, "10" sorts before "9".
     */
    public String getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(String VersionNo) {
        this.VersionNo = VersionNo;
    }

    public String getVersionTypeCode() {
        return VersionTypeCode;
    }

    public void setVersionTypeCode(String VersionTypeCode) {
        this.VersionTypeCode = VersionTypeCode;
    }

    public String getVersionTypeName() {
        return VersionTypeName;
    }

    public void setVersionTypeName(String VersionTypeName) {
        this.VersionTypeName = VersionTypeName;
    }


}
