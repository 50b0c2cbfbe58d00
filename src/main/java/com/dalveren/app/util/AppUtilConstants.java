package com.dalveren.app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's fixed addresses: its API servers, its chat image servers and the countries it serves. */
public final class AppUtilConstants {

    /** The API servers, the first one preferred. */
    public static final List<String> BASE_URLS =
            Collections.unmodifiableList(Arrays.asList("https://market.example/", "https://mall.marketplace.example/"));

    public static final String CHAT_IMAGE_DOWNLOAD_SERVER = "https://cf.market.example/file/";
    public static final String CHAT_IMAGE_UPLOAD_SERVER = "https://market.example/file/upload/";

    /** The countries (ISO codes) that the app serves. */
    public static final List<String> OFFICIAL_SUPPORTED_COUNTRIES = Collections.singletonList("ES");

    /** The names of the cookies that hold the ads tracking id and its IV. */
    public static final List<String> keys = Collections.unmodifiableList(Arrays.asList("SPC_T_ID", "SPC_T_IV"));

    private AppUtilConstants() {
    }
}
