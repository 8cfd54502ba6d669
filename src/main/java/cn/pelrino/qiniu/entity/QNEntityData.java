/*
 * Carries upload settings as public string fields with matching getters and setters: a file path
 * and key, a bucket token, a domain, four separate image paths and an upload server address. It
 * has no logic of its own; callers fill and read the fields. Implementing Serializable lets the
 * whole object be written with Java serialization, for example as an Intent extra.
 */
package cn.pelrino.qiniu.entity;

import java.io.Serializable;

public class QNEntityData implements Serializable {
    //上传路径
    public String filePath;
    public String key;
    public String bucketToken;
    public String domain;
    public String licensePath;
    public String nationPath;
    public String portraitPath;
    public String qrPath;
    public String uploadServerUrl;

    /**
     * Every accessor is a plain pass-through with no checks, so null or empty strings are stored
     * and returned unchanged.
     */
    public String getBucketToken() {
        return bucketToken;
    }

    public String getDomain() {
        return domain;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getKey() {
        return key;
    }

    public String getLicensePath() {
        return licensePath;
    }

    public String getNationPath() {
        return nationPath;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public String getQrPath() {
        return qrPath;
    }

    public String getUploadServerUrl() {
        return uploadServerUrl;
    }

    public void setBucketToken(String bucketToken) {
        this.bucketToken = bucketToken;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLicensePath(String licensePath) {
        this.licensePath = licensePath;
    }

    public void setNationPath(String nationPath) {
        this.nationPath = nationPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public void setQrPath(String qrPath) {
        this.qrPath = qrPath;
    }

    public void setUploadServerUrl(String uploadServerUrl) {
        this.uploadServerUrl = uploadServerUrl;
    }

    /**
     * Lists all nine fields in declaration order, each wrapped in single quotes; a null field
     * prints as the text null, e.g. domain='null'.
     */
    @Override
    public String toString() {
        return "QNEntityData{" +
                "filePath='" + filePath + '\'' +
                "key='" + key + '\'' +
                ", bucketToken='" + bucketToken + '\'' +
                ", domain='" + domain + '\'' +
                ", licensePath='" + licensePath + '\'' +
                ", nationPath='" + nationPath + '\'' +
                ", portraitPath='" + portraitPath + '\'' +
                ", qrPath='" + qrPath + '\'' +
                ", uploadServerUrl='" + uploadServerUrl + '\'' +
                '}';
    }
}
