package com.dalveren.app.util.product;

import android.text.TextUtils;

import com.dalveren.app.web.WebRegister;
import com.google.gson.JsonParseException;

/**
 * A pending product upload, stored by ProductUploadStore as one JSON text per upload.
 */
public class ProductUploadItem {

    /**
     * Returns the upload the text describes, or null when it is empty or no longer readable.
     */
    public static ProductUploadItem parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return WebRegister.GSON.fromJson(json, ProductUploadItem.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
