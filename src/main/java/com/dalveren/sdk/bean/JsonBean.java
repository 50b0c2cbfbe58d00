package com.dalveren.sdk.bean;

import com.dalveren.sdk.util.JsonUtils;

/**
 * A Gson bean that writes itself as JSON (its request body, or its text in logs).
 */
public class JsonBean extends BaseBean {

    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
