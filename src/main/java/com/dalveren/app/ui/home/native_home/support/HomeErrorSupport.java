/*
 * Hooks the home screen into LEEGO error reporting; onError hands the error number, message and
 * extra map unchanged to InternalErrorSupport.
 */
package com.dalveren.app.ui.home.native_home.support;

import com.dalveren.leego.support.InternalErrorSupport;

import java.util.Map;

/**
 * LEEGO 错误反馈对接
 */
public class HomeErrorSupport extends InternalErrorSupport {

    @Override
    public void onError(int errno, String errorMsg, Map<String, Object> extMsg) {
        super.onError(errno, errorMsg, extMsg);
    }
}
