package com.dalveren.spspdt.utils.device.collector;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt.app.SdkState;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.callback.ResultCallback;
import com.dalveren.spspdt.http.SpspdtManager;
import com.dalveren.spspdt.net.core.HttpResponse;
import com.dalveren.spspdt.net.core.part.StringPart;
import com.dalveren.sdk.spspdt.utils.sp.SpCache;
import com.dalveren.spspdt.utils.DeviceInfo;
import com.dalveren.spspdt.utils.LogUtil2;
import com.dalveren.spspdt.utils.s;
import com.dalveren.spspdt.utils.ShopeeNatvieCallResult;
import com.dalveren.spspdt.utils.config.RemoteConfig;
import com.dalveren.spspdt.utils.cache.ValueSource;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One probe run: passes values to NativeBridge, gathers device info, posts a report, then routes
 * the response or error to SpsClient and the callback.
 */
public class ProbeTask implements ValueSource {
    private final long startTime;
    private final long sessionId;
    private final ResultCallback callback;
    private long callStartTime;
    private long requestStartTime;

    public ProbeTask(long startTime, long sessionId, ResultCallback callback) {
        this.startTime = startTime;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public Object call() {
        return execute();
    }

    public Void execute() {
        try {
            SpspdtInterface.putStatus(8, SdkState.InitStatusCode.PROBE_START);
            s.newStringCall(4095, RemoteConfig.getInstance().getStoredValueFallback());
            // The session id is passed as its decimal string.
            s.newStringCall(4219, "" + sessionId);
            s.newStringCall(4242, RemoteConfig.getInstance().getAndMarkFlag(StringGuard.decrypt("4335423B26020A", "0OoOOoo0o")));
            callStartTime = System.currentTimeMillis();
            String info = s.requestSimpleInfo(false);
            // Stores how long requestSimpleInfo took.
            SpCache.putLong(StringGuard.decrypt("445D", "0o00o00oO"), System.currentTimeMillis() - callStartTime);
            // Empty info ends the run with -424 before any request is sent.
            if (TextUtils.isEmpty(info)) {
                reportError(-424, StringGuard.decrypt("01422A4242", "ooO00oOOO"));
                return null;
            }
            ShopeeNatvieCallResult result = s.callWithCmd(65531);
            // Only RetType 1 with a non-empty StringResponse continues. That response becomes the
            // first argument of postReport.
            if (result.RetType != 1 || TextUtils.isEmpty(result.StringResponse)) {
                reportError(-424, StringGuard.decrypt("79057A030172", "O0O00OoOO") + result.RetType);
                return null;
            }
            // Time elapsed since the startTime given to the constructor.
            SpCache.putLong(StringGuard.decrypt("4401", "00o0oOOoo"), System.currentTimeMillis() - startTime);
            // Set before posting, so both callbacks measure the request from this point.
            requestStartTime = System.currentTimeMillis();
            SpspdtManager.getInstance().postReport(result.StringResponse,
                    new StringPart(info),
                    new com.dalveren.spspdt.http.ResultCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            SpCache.putLong(StringGuard.decrypt("3B5C", "OooOoOOO0"), System.currentTimeMillis() - requestStartTime);
                            dispatchResult(ProbeTask.this, response);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            SpCache.putLong(StringGuard.decrypt("1B03", "o0o0OoOoO"), System.currentTimeMillis() - requestStartTime);
                            forwardFailure(ProbeTask.this, code, message);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (Throwable ignored) {
            LogUtil2.logErrorStack(ignored);
            ignored.printStackTrace();
            reportError(-425, ignored.toString());
        }
        return null;
    }

    /**
     * Every error goes to SpsClient as a warning, to the log, and to the callback if one was
     * given.
     */
    private void reportError(int code, String message) {
        SpsClient.getInstance().onWarningCode(code, message);
        if (!TextUtils.isEmpty(message) && message.contains(StringGuard.decrypt("63077F1F0A2A10271B641F63101D2A052A0C64", "0O0OOoOoO"))) {
            SpsClient.getInstance().onSuccess(message);
        }
        LogUtil2.logError(StringGuard.decrypt("3D553E55", "O0Oo00OO0") + code + StringGuard.decrypt("634F", "OoOOoOoOO") + message);

        if (null != callback) {
            callback.onError(code, message);
        }
    }

    /**
     * An empty body, a missing body object or an empty state each report the HTTP status code.
     */
    private void handleResponse(HttpResponse response) {
        String result = response.getBody();
        if (TextUtils.isEmpty(result)) {
            reportError(response.getStatusCode(), TextUtils.isEmpty(result) ? StringGuard.decrypt("562E265C", "0OO0OooO0") : result);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject body = jsonObject.optJSONObject(StringGuard.decrypt("2B0E4451", "Oo00O000o"));
            String state = null;
            if (null != body) {
                String configText = body.optString(StringGuard.decrypt("2C095726012900", "Oo0ooOo0o"));
                // The config text is stored before state is checked, so it is applied even when
                // state is empty.
                RemoteConfig.getInstance().setConfigText(configText);
                state = body.optString(StringGuard.decrypt("1D593C046400045501", "o0Oo0oo0o"));
            }
            if (TextUtils.isEmpty(state)) {
                reportError(response.getStatusCode(), TextUtils.isEmpty(result) ? StringGuard.decrypt("562E265C", "0OO0OooO0") : result);
                return;
            }

            RemoteConfig.getInstance().setValue(false, state);
            SpsClient.getInstance().onSuccess(state);

            if (null != callback) {
                // 调用成功
                callback.onSuccess(state);
            }

            Context context = SpsClient.getInstance().getContext();
            String logText = null;

            if (null != context) {
                // The native call runs only when a first install time is available. Its RetType is
                // only logged.
                String time = DeviceInfo.getFirstInstallTime(context);
                if (!TextUtils.isEmpty(time)) {
                    ShopeeNatvieCallResult ret = s.newStringCall(42, state + StringGuard.decrypt("49", "ooOO00o0O") + time);
                    logText = StringGuard.decrypt("045D0D", "0o0O0o0O0") + ret.RetType;
                } else {
                    logText = StringGuard.decrypt("5B5D0D2B093F63270E2A1D42754F265E1C3B0E035C1B0622554F261C4F5E3A032310003D4F0A5D3F1B36", "oo0OoO0oO");
                }
            } else {
                logText = StringGuard.decrypt("047D0D54091F637871753D420A4F0C5F5E4455374410061C105E455C23", "0O00oo000");
            }

            LogUtil2.logError(logText);
        } catch (JSONException e) {
            LogUtil2.logErrorStack(e);
            e.printStackTrace();
            reportError(response.getStatusCode(), TextUtils.isEmpty(result) ? StringGuard.decrypt("562E265C", "0OO0OooO0") : result);
        }
    }

    @Override
    public void onParamsReceived(HashMap params) {

    }

    @Override
    public String getTaskName() {
        return StringGuard.decrypt("3D74", "o0o0O0Oo0");
    }

    @Override
    public void onCancel() {
    }

    public static long getRequestStartTime(ProbeTask task) {
        return task.requestStartTime;
    }

    /**
     * These static helpers let the anonymous ResultCallback hand work back to the given task.
     */
    public static void dispatchResult(ProbeTask task, HttpResponse response) {
        task.handleResponse(response);
    }

    public static void forwardFailure(ProbeTask task, int code, String message) {
        task.reportError(code, message);
    }
}
