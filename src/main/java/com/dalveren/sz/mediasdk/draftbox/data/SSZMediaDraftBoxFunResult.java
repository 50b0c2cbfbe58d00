package com.dalveren.sz.mediasdk.draftbox.data;

import java.util.HashMap;
import java.util.Map;

/**
 * What a draft box operation hands back: a code (0 success, 1 too frequent, 101 switched off,
 * 102-107 failures), a message, a text for the user and the result data by name.
 */
public class SSZMediaDraftBoxFunResult {

    private final int code;
    private final String msg;
    private final String toast;
    private final Map<String, Object> resultMap = new HashMap<>();

    public SSZMediaDraftBoxFunResult(int code, String msg, String toast) {
        this.code = code;
        this.msg = msg;
        this.toast = toast;
    }

    public void addResultMap(String key, Object value) {
        resultMap.put(key, value);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToast() {
        return toast;
    }

    public Map<String, Object> getResultMap() {
        return resultMap;
    }

    @Override
    public String toString() {
        return "SSZMediaDraftBoxFunResult{code=" + code + ", msg='" + msg + "', result=" + resultMap + "}";
    }
}
