/*
 * Gson-mapped bean for one downloadable resource, holding its url and md5 from the JSON keys of
 * the same names, with plain getters and setters and no checks.
 */
package com.dalveren.sz.mediasdk.resource.bean;

import com.google.gson.annotations.SerializedName;

public final class SSZRemoteResource {

    @SerializedName("url")
    private String url;

    @SerializedName("md5")
    private String md5;

    public final String getMd5() {
        return this.md5;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setMd5(String str) {
        this.md5 = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }
}
