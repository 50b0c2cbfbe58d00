/*
 * Singleton that fronts ConfigManager and turns MMS data JSON into a list of play URLs. Each
 * config method makes one ConfigManager call, catches any Throwable and logs its message through
 * XLogger. On failure it returns an empty string or does nothing, so errors never reach the
 * caller. parseMmsData works on its own: it reads the JSON with Gson, orders and filters the
 * formats, and writes UrlResult objects back out as JSON.
 */
package com.dalveren.sz.endpoint.endpointservice.manager;

import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.livelogreport.config.ConfigManager;

public class MmsDataManager {

    public static volatile MmsDataManager instance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each building an instance, and volatile publishes the fully built object.
     */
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
     * An empty string means the ConfigManager call threw, and callers cannot tell it apart from an
     * empty result.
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
     * The whole config string is logged before saving, and a failure is only logged, never
     * reported back.
     */
    public void saveConfigContent(String configString) {
        try {
            XLogger.log("MMSDataManager", "setConfigContent string： " + configString);

            ConfigManager.setConfigContent(configString);
        }catch (Throwable e){
            XLogger.log("MMSDataManager", e.getMessage());
        }
    }
    /**
     * The play URLs an MMS data JSON offers, as {"data": [url results]}: the default format first,
     * then the other formats and the extended ones, skipping formats without a URL or path and
     * repeats of a format id. Unreadable data gives an empty string.
     */
    public String parseMmsData(String mmsDataJson, int placeId) {
        try {
            Gson gson = new Gson();
            MmsData data = gson.fromJson(mmsDataJson, MmsData.class);
            // Gson can yield null here, for example for input holding no JSON value, and then
            // there is nothing to list.
            if (data == null) {
                return "";
            }
            List<MmsData.Format> ordered = new ArrayList<>();
            if (data.default_format != null) {
                ordered.add(data.default_format);
            }
            if (data.formats != null) {
                ordered.addAll(data.formats);
            }
            if (data.extend_formats != null) {
                for (List<MmsData.Format> group : data.extend_formats.values()) {
                    if (group != null) {
                        ordered.addAll(group);
                    }
                }
            }
            List<UrlResult> results = new ArrayList<>();
            Set<Integer> seen = new HashSet<>();
            for (MmsData.Format format : ordered) {
                // Null or URL-less entries are skipped before seen.add, so they do not claim their
                // format id. For a default with id 2 and no URL or path, followed by formats [2
                // with a URL, 1], the result is 2 then 1.
                if (format == null || (TextUtils.isEmpty(format.url) && TextUtils.isEmpty(format.path))
                        || !seen.add(format.format)) {
                    continue;
                }
                UrlResult result = new UrlResult(format.url, format.format, data.vid);
                result.codecName = format.codec;
                result.width = format.width;
                result.height = format.height;
                result.bitrate = format.bitrate;
                result.abitrate = format.abitrate;
                result.defn = format.defn;
                result.profile = format.profile;
                result.path = format.path;
                results.add(result);
            }
            JsonObject response = new JsonObject();
            // No usable format gives {"data":[]}, not the empty string used for errors.
            response.add("data", gson.toJsonTree(results));
            return response.toString();
        } catch (Throwable e) {
            // placeId is used only here, to tag the log line.
            XLogger.log("MMSDataManager", "parseMmsData " + placeId + ": " + e.getMessage());
            return "";
        }
    }
}
