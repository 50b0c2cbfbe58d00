/*
 * Handles the HTTP reply to a dispatcher request and turns it into one play URL per video id.
 * onResponse reads the body, parses it with Gson into EndPointVid and rejects a missing reply or a
 * non-zero code. For each id it then picks a format to suit the current network, has the
 * UrlGenerator build URLs and keeps the first one. Results go to the stored callback as onFailure
 * with a reason or as onResult with the map.
 */
package com.dalveren.sz.mmsplayer.endpointservice.urlConverter;

import com.google.gson.Gson;
import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndPointVid;
import com.dalveren.sz.mmsplayer.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 获取到videoId对应的列表后的回调
 */
public class UrlCallback implements Callback {
    /**
     * Builds the URLs for each chosen format.
     */
    public final UrlGenerator converter;
    public final UrlGenerator.UrlResultCallback callback;

    public UrlCallback(UrlGenerator converter, UrlGenerator.UrlResultCallback callback) {
        this.converter = converter;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport errors such as timeouts pass on only the exception message.
        callback.onFailure(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            callback.onFailure("empty response");
            return;
        }
        // Reads the whole body as text; an OkHttp body can be consumed only once.
        String bodyJson = body.string();
        if (bodyJson == null) {
            callback.onFailure("empty response");
            return;
        } else {
            String text = "gson exception " + bodyJson;
            MmsPlayerUtils.initLogger();
            SzLogger.log("|MmsPlayer|" + text);
        }
        EndPointVid endPointVid;
        try {
            endPointVid = new Gson().fromJson(bodyJson, EndPointVid.class);
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
            MmsPlayerUtils.logMmsInfo("gson exception " + e.getMessage());
            return;
        }
        if (endPointVid == null) {
            callback.onFailure("empty response");
            return;
        }
        // Any non-zero code fails the whole request with the number as the reason, e.g. "code
        // 1001".
        if (endPointVid.code != 0) {
            callback.onFailure("code " + endPointVid.code);
            return;
        }
        // A null generator throws NullPointerException here rather than reaching onFailure.
        Objects.requireNonNull(converter);
        List<EndPointVid.DispatcherInfo> dispatcherInfoList = endPointVid.data;
        if (dispatcherInfoList == null) {
            callback.onFailure("empty data");
            return;
        }
        Map<String, String> vidUrlMap = new HashMap<>();
        // A vid listed twice keeps the URL from its last entry that produced one.
        for (EndPointVid.DispatcherInfo dispatcherInfo : dispatcherInfoList) {
            List<UrlResult> urls = new ArrayList<>();
            List<EndPointVid.VideoFormat> formatList = dispatcherInfo.formats;
            if (formatList != null && formatList.size() > 0) {
                EndPointVid.VideoFormat selectedFormat = null;
                UrlGenerator.QualityLevel currUseLevel = null;
                if (formatList != null && formatList.size() != 0) {
                    // 根据当前网络类型选择清晰度等级
                    NetworkMonitor.NetworkType netClass = NetworkMonitor.getNetworkType();
                    int currNetLevel;
                    // Wi-Fi or 4G gives FAST (3). 3G or unknown gives NORMAL (2), because the
                    // second test passes anything that is neither NO nor 2G. No network or 2G
                    // gives SLOW (1).
                    if (NetworkMonitor.NetworkType.NETWORK_WIFI == netClass
                            || NetworkMonitor.NetworkType.NETWORK_4G == netClass) {
                        currNetLevel = UrlGenerator.QualityLevel.FAST.level;
                    } else if (NetworkMonitor.NetworkType.NETWORK_3G == netClass
                            || (NetworkMonitor.NetworkType.NETWORK_NO != netClass
                            && NetworkMonitor.NetworkType.NETWORK_2G != netClass)) {
                        currNetLevel = UrlGenerator.QualityLevel.NORMAL.level;
                    } else {
                        currNetLevel = UrlGenerator.QualityLevel.SLOW.level;
                    }
                    // Finds the constant with the matching level; the guard below falls back to
                    // NORMAL if none matches.
                    for (UrlGenerator.QualityLevel level : UrlGenerator.QualityLevel.values()) {
                        if (level.level == currNetLevel) {
                            currUseLevel = level;
                            break;
                        }
                    }
                    if (currUseLevel == null) {
                        MmsPlayerUtils.logMmsError(new IllegalStateException(),
                                "#selectFormat get currUseLevel when getUrl from vid");
                        currUseLevel = UrlGenerator.QualityLevel.NORMAL;
                    }
                    List<EndPointVid.VideoFormat> satisfiedFormats = new ArrayList<>();
                    for (EndPointVid.VideoFormat format : formatList) {
                        String defn = format.defn;
                        // Definitions are compared in upper case, so "v480p" matches NORMAL's
                        // "V480P"; a format with no defn never matches.
                        if (defn != null && currUseLevel.definitions.contains(defn.toUpperCase())) {
                            satisfiedFormats.add(format);
                        }
                    }
                    if (satisfiedFormats.size() > 0) {
                        // Takes the middle match by position, leaning to the later one: two or
                        // three matches give index 1, four give index 2.
                        selectedFormat = satisfiedFormats.get(satisfiedFormats.size() / 2);
                    } else {
                        MmsPlayerUtils.logMmsPlayer("UrlConverter",
                                "#selectFormat \u6ca1\u6709\u5339\u914d\u5230\uff0c\u968f\u673a\u9009\u4e00\u4e2aformat");
                        // With no match, the middle of all formats is taken the same way, e.g.
                        // five formats give index 2.
                        selectedFormat = formatList.get(formatList.size() / 2);
                    }
                    MmsPlayerUtils.logMmsPlayer("UrlConverter", "#selectFormat " + selectedFormat);
                }
                if (selectedFormat != null) {
                    urls.addAll(converter.buildUrls(dispatcherInfo, selectedFormat));
                }
            }
            // Default-format URLs are appended after the selected format's URLs, so they are used
            // only when the selected format yields none.
            EndPointVid.VideoFormat defaultFormat = dispatcherInfo.default_format;
            if (defaultFormat != null) {
                urls.addAll(converter.buildUrls(dispatcherInfo, defaultFormat));
            }
            if (!urls.isEmpty()) {
                // Only the first URL is kept; an id with no URL at all is left out instead of
                // failing the request.
                vidUrlMap.put(dispatcherInfo.vid, urls.get(0).getUrl());
            }
        }

        // Called even when the map is empty, e.g. when no id had a usable format.
        callback.onResult(vidUrlMap);
    }
}
