package com.dalveren.sz.endpoint.endpointservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped "data" of a strategy reply: its version, refresh rules and the image-service
 * configs.
 */
public class MMSImgData implements Serializable {
    public int ver;
    @SerializedName("endpoint_cron")
    public EndPointData endPointData;
    @SerializedName("mms_image")
    public MMSImg mmsImg;
    @SerializedName("upload")
    public MMSUpload mmsUpload;

    @Override
    public String toString() {
        return "MMSImgData{ver=" + ver + ", endPointData=" + endPointData + '}';
    }
}
