/*
 * Singleton that posts multipart bodies through one HttpClient to endpoints formed by appending a
 * fixed path to baseUrl. setUrl has to run first, because sendRequest reports code -1 without any
 * network call while baseUrl is empty. initHeaders fills a shared header map that buildHeaders
 * copies into each request, so header changes reach only requests built afterwards. Results reach
 * a ResultCallback: status 200 goes to onSuccess, while other statuses and transport exceptions go
 * to onFailure.
 */
package com.dalveren.spspdt.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.net.core.HttpResponse;
import com.dalveren.spspdt.net.core.TaskExecutor;
import com.dalveren.spspdt.net.core.part.MultipartPart;
import com.dalveren.spspdt.net.core.request.Callback2;
import com.dalveren.spspdt.net.core.transport.HttpMethod;
import com.dalveren.spspdt.net.form.HeaderMap;
import com.dalveren.spspdt.net.form.RequestConfig;
import com.dalveren.spspdt.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManager;

public class SpspdtManager {

    private static final String TAG = "o0oO0OoOo";
    /**
     * Kept exactly as passed to setUrl, while baseUrl holds the lowercased or prefixed form used
     * for requests.
     */
    private String url;
    /**
     * volatile makes sure that a thread skipping the lock in getInstance sees a fully constructed
     * object.
     */
    private static volatile SpspdtManager instance;
    private String baseUrl;
    private final HttpClient client;
    /**
     * Filled by initHeaders and read by buildHeaders for every request.
     */
    private final HashMap<String, String> headers;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void initialize(Context context) {

    }

    private SpspdtManager() {
        headers = new HashMap<>();
        client = new HttpClient();
    }

    /**
     * A new builder per request copies the current entries, so later edits to headers do not
     * change requests already built.
     */
    private HeaderMap.HeaderBuilder buildHeaders() {
        HeaderMap.HeaderBuilder map = new HeaderMap.HeaderBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            map.addHeader(entry.getKey(), entry.getValue());
        }
        return map;
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each constructing one.
     */
    public static SpspdtManager getInstance() {
        if (instance == null) {
            synchronized (SpspdtManager.class) {
                if (instance == null) {
                    instance = new SpspdtManager();
                }
            }
        }
        return instance;
    }

    public void fetchConfig(MultipartPart multipartPart, ResultCallback resultCallback) {
        StringBuilder stringBuilder = new StringBuilder();
        // With a null baseUrl only the path remains, but sendRequest then fails with -1 because
        // baseUrl is empty, so nothing is sent.
        if (baseUrl != null) {
            stringBuilder.append(baseUrl);
        } else {
            stringBuilder.append("");
        }
        stringBuilder.append(StringGuard.decrypt("1F465C600C5F5E565957", "00oOo0000"));
        sendRequest(stringBuilder.toString(), multipartPart, resultCallback);
    }


    /**
     * A null runnable or a null executor is ignored without any error.
     */
    public void enqueueTask(Runnable runnable) {
        if (runnable != null) {
            TaskExecutor taskExecutor = client.getDispatcher();
            if (taskExecutor != null) {
                taskExecutor.execute(runnable);
            }
        }
    }





    /**
     * Header key values decoded once, when the class is initialized; none of the methods in this
     * class reads them.
     */
    public static final class Constants2 {

        public static final String headerKeyA = StringGuard.decrypt("60465D603C073F1C2A2C1F1D2A3F003D1B", "O0oOOoOoO");
        public static final String headerKeyB = StringGuard.decrypt("1F397C401C073F1C0A53603D0A1F003D1B", "0OOoooOoo");
        public static final String headerKeyC = StringGuard.decrypt("1F467D404327401C2A531F2A19552144", "00Oo0O0oO");
        public static final String headerKeyD = StringGuard.decrypt("1F465C1F3C27403C2A531F0A462A2144", "00o0OO0OO");
        public static final String headerKeyE = StringGuard.decrypt("40197C60532021562608", "ooOO0OO0O");

        private Constants2() {
        }
    }


    public void initHeaders(HashMap<String, String> headerMap) {
        // Clearing first drops every entry from an earlier call, including caller-supplied ones.
        headers.clear();
        headers.put(StringGuard.decrypt("2C5F5E3B55011B4264164055", "o00O0ooo0"), StringGuard.decrypt("3B2A171B1F405C510621", "OOoo0000o"));
        // A fresh random UUID is generated on each call, so this value changes every time
        // initHeaders runs.
        headers.put(StringGuard.decrypt("1C07001F550A1D3B3D0E0C0A0654", "oooo0o0OO"), UUID.randomUUID().toString());
        headers.put(StringGuard.decrypt("2E403F0654", "O0OO0Ooo0"), "" + SpsClient.getInstance().getType());
        headers.put(StringGuard.decrypt("3C0B0419553D1C262021", "OooO0OoOO"), StringGuard.decrypt("7E777F00", "OOO0o00oo"));
        headers.put(StringGuard.decrypt("5F43", "00oOoOOOo"), StringGuard.decrypt("0E01544220262B", "oo00OOO00"));
        headers.put(StringGuard.decrypt("201C465542", "Oo000O0OO"), "" + DeviceInfo.getSdkVersion());
        headers.put(StringGuard.decrypt("0200545523", "oo00OOO0O"), DeviceInfo.getModel());
        headers.put(StringGuard.decrypt("521D0E212B", "0ooOOO0o0"), DeviceInfo.getBrand());
        // Caller entries go in last, so a key that matches a default above overrides it; a null or
        // empty map leaves only the defaults.
        if (headerMap != null && !headerMap.isEmpty()) {
            headers.putAll(headerMap);
        }
    }

    public void postEvent(String type, MultipartPart multipart, ResultCallback resultCallback) {
        StringBuilder stringBuilder = new StringBuilder();
        if (baseUrl != null) {
            stringBuilder.append(baseUrl);
        } else {
            stringBuilder.append("");
        }
        String str;
        // TextUtils.equals tolerates null, so a null type simply takes the else branch.
        if (TextUtils.equals(type, StringGuard.decrypt("197C", "oO0OooOoo"))) {
            str = StringGuard.decrypt("60465C601C273F432A2C1F0A390A213B", "O0oOoOO0O");
        } else {
            str = StringGuard.decrypt("1F3902603C2740430A536055392A2144", "0O0OOO00o");
        }
        stringBuilder.append(str);
        sendRequest(stringBuilder.toString(), multipart, resultCallback);
    }

    /**
     * The map is passed to the SSL helper with no key managers; it does not touch the request
     * header map that buildHeaders reads.
     */
    public void setHeaders(HashMap<String, String> headerMap) {
        configureClient(headerMap, null);
    }

    public void sendRequest(String configUrl, MultipartPart multipartPart, final ResultCallback callback) {
        // Only baseUrl is checked, not configUrl, so a non-empty configUrl is still rejected until
        // setUrl has stored a URL.
        if (TextUtils.isEmpty(baseUrl)) {
            if (callback != null) {
                callback.onFailure(-1, StringGuard.decrypt("78001C1B6F0A5D1F3B49", "0oooOO0oO"));
            }
            return;
        }
        RequestConfig config = new RequestConfig.ConfigBuilder()
                .setUrl(configUrl)
                .setProtocol(HttpMethod.MethodType.POST)
                .setHeaders(buildHeaders())
                .setRequestBody(multipartPart)
                .build();
        // enqueue runs the call asynchronously, so the callback fires after sendRequest has
        // returned.
        client.newCall(config).enqueue(new Callback2() {
            @Override
            public void onResponse(HttpResponse hResponse) {
                if (callback == null) {
                    return;
                }
                int code = hResponse.getStatusCode();
                // Only exactly 200 counts as success; 201 or 204, for example, reach onFailure
                // with that code and the response's toString.
                if (code == 200) {
                    callback.onSuccess(hResponse);
                } else {
                    callback.onFailure(code, hResponse.toString());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if (callback != null) {
                    // -919 marks transport exceptions, keeping them apart from the -1 no-URL case
                    // and from HTTP status codes.
                    callback.onFailure(-919, exception.toString());
                }
            }
        });
    }

    public void postReport(String str, MultipartPart multipartPart, ResultCallback resultCallback) {
        StringBuilder stringBuilder = new StringBuilder();
        if (baseUrl != null) {
            stringBuilder.append(baseUrl);
        } else {
            stringBuilder.append("");
        }
        String sw;
        // The same null rule as in postEvent applies: a null str selects the second path.
        if (TextUtils.equals(str, StringGuard.decrypt("397C", "OOoooOoOO"))) {
            sw = StringGuard.decrypt("1F467C1F3C0740430A531F3D553F004244", "00O0Oo00o");
        } else {
            sw = StringGuard.decrypt("60195D1F1C07401C2A2C401D551F00421B", "Ooo0oo0oO");
        }
        stringBuilder.append(sw);
        sendRequest(stringBuilder.toString(), multipartPart, resultCallback);
    }

    public void configureClient(HashMap<String, String> headerMap, KeyManager[] keyManagers) {
        // A null or empty map skips SSL setup entirely, even when key managers are supplied.
        if (headerMap != null && headerMap.size() > 0) {
            client.configureSsl(headerMap, keyManagers);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // A null or empty url is ignored, so the previous url and baseUrl stay in place.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            // The lowercased copy is only for the prefix check. When neither prefix matches, the
            // prefix is joined to the original-case url, so setUrl("Host.Example/A") leaves
            // baseUrl as that prefix followed by "Host.Example/A", not lowercased.
            this.baseUrl = url.toLowerCase();
            if (!baseUrl.startsWith(StringGuard.decrypt("271B1B40430A401F", "Ooo000o0O")) && !baseUrl.startsWith(StringGuard.decrypt("273B1B40751F40", "OOo0O0o00"))) {
                baseUrl = StringGuard.decrypt("273B44403C0A6040", "OO00O0Ooo") + url;
            }
        }
    }
}
