/*
 * Turns video formats from a dispatcher reply into play URLs, either the full URL a format carries
 * or its path joined to each endpoint from EndpointCache. It also defines the network-speed
 * quality levels used for picking formats, and builds signed tokens from a random string, a URL
 * and the time in seconds. One shared instance is reached through SingletonHolder.
 */
package com.dalveren.sz.mmsplayer.endpointservice.urlConverter;

import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.EndPointService;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndPointVid;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 提供由VideoId生成为Url的方法
 */
public class UrlGenerator {

    private UrlGenerator() {
    }

    /**
     * The JVM creates INSTANCE on first access to this holder, once and thread-safely.
     */
    public static class SingletonHolder {
        public static final UrlGenerator INSTANCE = new UrlGenerator();
    }

    /**
     * Gets the play URL of each requested vid, or why none could be had.
     */
    public interface UrlResultCallback {
        /**
         * The map holds only vids that got a URL and may be empty.
         */
        void onResult(java.util.Map<String, String> vidUrls);

        void onFailure(String message);
    }

    /**
     * The token has the form random-hash-seconds: six characters drawn with SecureRandom from 62
     * letters and digits, the MD5 hex of the joined verify key, and Unix time in seconds, e.g.
     * "aB3xY9-<hex>-<seconds>". The random string and seconds in the token are the same ones that
     * went into the key.
     */
    public final String buildToken(String url) {
        String randomStr, verifyKey;
        long timestamp;
        Random random = new SecureRandom();
        StringBuffer buffer = new StringBuffer();
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int len = str.length();
        for (int i = 0; i < 6; i++) {
            buffer.append(str.charAt(random.nextInt(len)));
        }
        randomStr = buffer.toString();
        timestamp = System.currentTimeMillis() / 1000;
        StringBuilder builder = new StringBuilder(randomStr);
        // Fields are joined with "@" in this fixed order; changing the order or any constant
        // changes every digest.
        builder.append("@").append(url).append("@")
                .append(133).append("@").append("exampleco")
                .append("@").append(timestamp);
        verifyKey = builder.toString();
        String hexVerifyKey = MmsPlayerUtils.md5Hex(verifyKey);
        StringBuilder tokenBuilder = new StringBuilder(randomStr);
        return tokenBuilder.append("-").append(hexVerifyKey)
                .append("-").append(timestamp).toString();
    }

    /**
     * Returns URLs in endpoint order, so the caller's first URL comes from the first endpoint, and
     * returns an empty list when the format has neither path nor url.
     */
    public final List<UrlResult> buildUrls(EndPointVid.DispatcherInfo dispatcherInfo, EndPointVid.VideoFormat selectedFormat) {
        List<UrlResult> urlList = new ArrayList<>();
        String bizType = "vod";
        // Path takes precedence: a ready url is used only when path is empty.
        if (TextUtils.isEmpty(selectedFormat.path)) {
            if (!TextUtils.isEmpty(selectedFormat.url)) {
                urlList.add(new UrlResult(selectedFormat.url, selectedFormat.format, dispatcherInfo.vid));
            } else {
                MmsPlayerUtils.logMmsError(new IllegalArgumentException(), "#genPlayerUrls, selectedFormat args illegal:" + selectedFormat);
            }
        } else {
            // Starts the endpoint service before the cache is read.
            EndPointService.getInstance().start();
            if (TextUtils.isEmpty(bizType)) {
                EndpointCache.getInstance().getDefaultEndpoints();
            }
            EndpointCache cache = EndpointCache.getInstance();
            List<String> endpoints;
            // Reads data, updateTime and the refresh interval under the cache lock so that all
            // three come from one state.
            synchronized (cache.lock) {
                if (cache.data != null) {
                    long elapsed = System.currentTimeMillis() - cache.updateTime;
                    long cacheDuration = cache.getRefreshInterval();
                    MmsPlayerUtils.logMmsPlayer("EndRetriverCache", "getEndpointsByMediaType " + elapsed + "," + cacheDuration);
                    // 缓存过期或从未更新时要求刷新
                    endpoints = cache.getEndpointsByMediaType(bizType, elapsed > cacheDuration || cache.updateTime == 0L);
                } else {
                    // With no cached data yet, the default endpoints are used.
                    endpoints = cache.getDefaultEndpoints();
                }
            }
            for (String endpoint : endpoints) {
                if (!TextUtils.isEmpty(endpoint)) {
                    // Drops one trailing slash from the endpoint and a leading slash from the
                    // path, then joins them with one "/", e.g. "host/" and "/v/a.mp4" give
                    // "host/v/a.mp4". The path is rewritten on the format object itself, so
                    // callers see the trimmed value afterwards.
                    if (endpoint.endsWith("/")) {
                        endpoint = endpoint.substring(0, endpoint.length() - 1);
                    }
                    if (selectedFormat.path.startsWith("/")) {
                        selectedFormat.path = selectedFormat.path.substring(1);
                    }
                    String url = endpoint + "/" + selectedFormat.path;
                    urlList.add(new UrlResult(url, selectedFormat.format, dispatcherInfo.vid));
                }
            }
        }
        return urlList;
    }

    /**
     * Speed classes from slowest to fastest; UrlCallback chooses one from the network type and
     * matches format definitions against its list.
     */
    public enum QualityLevel {
        SLOW(1, Collections.singletonList("V270P")),
        NORMAL(2, Arrays.asList("V360P", "V480P", "V540P")),
        FAST(3, Arrays.asList("V640P", "V720P")),
        ;

        //网速快慢等级，数值越大越快
        public int level;

        //分辨率队列
        //list顺序：从左到右分辨率从低到高
        public List<String> definitions;

        /**
         * Definition names must be upper case, because UrlCallback upper-cases defn before the
         * lookup.
         */
        QualityLevel(int i, List<String> definitions) {
            this.level = i;
            this.definitions = definitions;
        }
    }
}
