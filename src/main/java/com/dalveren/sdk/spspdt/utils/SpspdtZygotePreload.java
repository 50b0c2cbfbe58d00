package com.dalveren.sdk.spspdt.utils;

import android.app.ZygotePreload;
import android.content.pm.ApplicationInfo;

import com.dalveren.sdk.spspdt.StringGuard;

public class SpspdtZygotePreload implements ZygotePreload {
    @Override
    public void doPreload(ApplicationInfo info) {
        try {
            System.loadLibrary(StringGuard.decrypt("",""));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
