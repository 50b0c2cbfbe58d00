package com.dalveren.video.feedvideolibrary.upload.bean;

/**
 * One upload service of a signature reply, read from its JSON: the service id, its tokens,
 * bucket and domains.
 */
public class SignatureBean {
    private String serviceid;
    private String token;
    private String covertoken;
    private String bucket;
    private String domain;
    private String uploaddomain;
    private String quicdomain;
    private String playdomain;

    public String getServiceid() {
        return serviceid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCovertoken() {
        return covertoken;
    }

    public void setCovertoken(String covertoken) {
        this.covertoken = covertoken;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDomain() {
        return domain;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    public String getQuicdomain() {
        return quicdomain;
    }

    public String getPlaydomain() {
        return playdomain;
    }
}
