package com.dalveren.sz.endpoint.endpointservice.manager;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.livelogreport.config.ConfigManager;

public class MmsDataManager {

    /**
     * Volatile is needed for the double-checked locking below, or another thread could see a
     * half-built instance.
     */
    public static volatile MmsDataManager instance;

    public static MmsDataManager getInstance() {
        if (instance == null) {
            synchronized (MmsDataManager.class) {
                if (instance == null) {
                    instance = new MmsDataManager();
                }
            }
        }

        return instance;
    }

    /**
     * Catches every Throwable, Errors included, and returns an empty string, so callers cannot
     * tell failure from an empty result.
     */
    public String fetchDataUrl(String domain, int placeId) {
        String urlParams = "";
        try {
            urlParams = ConfigManager.getInstance().fetchMMSDataUrl(domain, placeId);
        }catch (Throwable e){
            XLogger.log("MMSDataManager", e.getMessage());
        }
        return urlParams;
    }

    /**
     * Same contract: any failure yields an empty string.
     */
    public String getMd5Config() {
        String configString = "";
        try {
            configString = ConfigManager.getInstance().getMd5ConfigStr();
        }catch (Throwable e){
            XLogger.log("MMSDataManager", e.getMessage());
        }
        return configString;
    }

    /**
     * Failures are logged and swallowed, so callers get no signal that saving failed.
     */
    public void saveConfigContent(String configString) {
        try {
            XLogger.log("MMSDataManager", "setConfigContent string： " + configString);

            ConfigManager.setConfigContent(configString);
        }catch (Throwable e){
            XLogger.log("MMSDataManager", e.getMessage());
        }
    }
}
