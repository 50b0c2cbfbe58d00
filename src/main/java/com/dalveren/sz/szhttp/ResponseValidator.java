package com.dalveren.sz.szhttp;

import com.dalveren.sz.szhttp.dto.Result;

/** The default check of a reply body: present, and without an error code when it carries one. */
public final class ResponseValidator {
    private ResponseValidator() {
    }

    public static boolean isValid(HttpCallback<?> callback, Object body) {
        if (body == null) {
            return false;
        }
        return !(body instanceof Result) || ((Result) body).err_code == 0;
    }
}
