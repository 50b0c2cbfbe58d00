package com.dalveren.sz.mediasdk.sticker.framwork.common.utils;

import com.dalveren.sz.mediasdk.upload.SSZMediaDomain;

/** Values the sticker framework shares. */
public final class Constants {
    /** Put before a sticker's relative file url: the media SDK's server of the current environment. */
    public static final String urlPrefix = "https://msdk." + SSZMediaDomain.getEnvPrefix() + SSZMediaDomain.getDomain() + "/";

    private Constants() {
    }
}
