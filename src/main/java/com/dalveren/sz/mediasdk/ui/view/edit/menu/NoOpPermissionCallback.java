/*
 * Permission result listener whose two callbacks do nothing, so a request that uses it runs
 * without reacting to the outcome. The host passed to the constructor is not stored.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;

import java.util.LinkedHashMap;
import java.util.List;

public class NoOpPermissionCallback implements PermissionRequester.ResultListener2 {
    public NoOpPermissionCallback(EditMenuHost host) {
    }

    @Override
    public void onResult(LinkedHashMap<String, Boolean> linkedHashMap) {

    }

    @Override
    public void onResultDetail(int i, LinkedHashMap<String, Boolean> linkedHashMap, List<String> list) {

    }
}
