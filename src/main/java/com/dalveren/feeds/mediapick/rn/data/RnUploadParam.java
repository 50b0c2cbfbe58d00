/*
 * Upload request from JavaScript, where the constants give the recognized values for the type and
 * provider fields.
 */
package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

@SuppressWarnings("unused")
public class RnUploadParam implements Serializable {

    public static final String TYPE_VIDEO = "video";
    public static final String PROVIDER_TENCENT = "tencent";

    public String type;
    public String provider;
    public String filePath;
    public String signature;
    public String sessionId;
    public boolean isRetry;

}
