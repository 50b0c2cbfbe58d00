package com.dalveren.spspdt.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.SPSType;
import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.http.SpspdtManager;
import com.dalveren.sdk.spspdt.utils.sp.SpCache;
import com.dalveren.spspdt.utils.DeviceInfo;
import com.dalveren.spspdt.utils.HookDetector;
import com.dalveren.spspdt.utils.LogUtil2;
import com.dalveren.spspdt.utils.SpspdtTaskManager;
import com.dalveren.spspdt.utils.ntp.TimeChangeMonitor;
import com.dalveren.spspdt.utils.service.ServiceManager2;

import java.util.UUID;

/**
 * SPS 客户端，以单例形式存在
 */
public class SpsClient implements SpsCallback {

    /**
     * Static, so every caller shares it; filled lazily by getDeviceId.
     */
    private static volatile String deviceId;

    /**
     * Created once per process when the class loads, so it changes on every app start.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    private Context appContext = null;

    private Handler handler;

    private SpsConfig config = null;

    private volatile SdkState.InitStatusCode state = SdkState.InitStatusCode.IDLE;

    private static volatile SpsClient instance;

    public static SpsClient getInstance() {
        if (instance == null) {
            synchronized (SpsClient.class) {
                if (instance == null) {
                    instance = new SpsClient();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper so callbacks run on the main thread. If creation throws, handler
     * stays null and every callback is dropped.
     */
    private SpsClient() {
        try {
            if (null == handler) {
                handler = new Handler(Looper.getMainLooper());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            handler = null;
        }
    }

    /**
     * 是否已完成初始化（无论成功或失败）
     */
    public boolean isActive() {
        // True once start has finished, whether it succeeded (ACTIVE) or failed (INACTIVE).
        return state == SdkState.InitStatusCode.INACTIVE || state == SdkState.InitStatusCode.ACTIVE;
    }

    /**
     * 类型是否为 3001
     */
    public boolean isPaused() {
        return getType() == 3001;
    }

    /**
     * 类型是否为 1001
     */
    public boolean isLimitReached() {
        return getType() == 1001;
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return appContext;
    }

    /**
     * 获取 SessionId
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Only the first non-null context is kept; later calls do nothing. Falls back to the given
     * context when getApplicationContext returns null.
     */
    public void bindContext(final Context context) {
        if (null == appContext) {
            synchronized (SpsClient.class) {
                if (null == appContext) {
                    if (context != null) {
                        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
                    }
                }
            }
        }
    }

    /**
     * A key-manager array has no effect unless headers is non-empty.
     */
    private void applyConfig() {
        SpspdtManager.getInstance().initHeaders(config.params);
        if (!TextUtils.isEmpty(config.userId)) {
            SpspdtManager.getInstance().setUrl(config.userId);
        }
        if (!config.headers.isEmpty()) {
            SpspdtManager.getInstance().configureClient(config.headers, config.keyManagers);
        }
    }

    /**
     * Needs appContext and config non-null; start checks both before calling.
     */
    private void initCore() {
        if (HookDetector.extraClassLoader == null) {
            HookDetector.extraClassLoader = appContext.getClassLoader();
        }
        TimeChangeMonitor.getInstance().register();
        ServiceManager2.getInstance().refreshWithOptions(config.enabled, config.timeoutMillis, config.useTls);
    }

    /**
     * Runs at most once: only from IDLE, checked again under the lock so concurrent calls cannot
     * both start. A null config keeps one stored by an earlier call.
     */
    public void start(final Context context, final SpsConfig config) {
        if (state != SdkState.InitStatusCode.IDLE) {
            return;
        }
        synchronized (SpsClient.class) {
            if (state != SdkState.InitStatusCode.IDLE) {
                return;
            }
            state = SdkState.InitStatusCode.STARTING;
            SdkState.notifyState(1, state);
            bindContext(context);
            // 暂时在内存中保持用户的配置
            if (null != config) {
                this.config = config;
            }
            // Any throwable from the steps below ends in INACTIVE. State never returns to IDLE
            // from here, so start cannot be retried.
            boolean success = true;
            if (this.config != null && this.appContext != null) {
                try {
                    LogUtil2.logVerbose(StringGuard.decrypt("2B52", "ooOoooo0O") + getDeviceId()
                            + StringGuard.decrypt("436F1C52", "oOOo000oo") + getSessionId()
                            + StringGuard.decrypt("43100D52", "o0OoOOOo0") + getType());
                    applyConfig();
                    initCore();
                    SpspdtTaskManager.getInstance().requestStart();
                } catch (Throwable throwable) {
                    LogUtil2.logErrorStack(throwable);
                    success = false;
                    throwable.printStackTrace();
                }
                updateState(success);
            } else {
                // Without a config or context, state goes back to IDLE so a later start can retry.
                state = SdkState.InitStatusCode.IDLE;
                SdkState.notifyState(1, state);
            }
        }
    }

    private void updateState(final boolean success) {
        state = success ? SdkState.InitStatusCode.ACTIVE : SdkState.InitStatusCode.INACTIVE;
        SdkState.notifyState(1, state);
        onStatusChanged(success);
    }

    /**
     * 通用消息派发
     */
    private void sendMessage(Message message) {
        if (this.handler != null) {
            // config.callback is read when the post runs, not when it is queued.
            this.handler.post(() -> dispatchMessage(message));
        }
    }

    private void dispatchMessage(Message message) {
        if (null != config && null != config.callback) {
            config.callback.handleMessage(message);
        }
    }

    /**
     * 获取设备 ID，没有存储时生成新的并保存
     */
    private synchronized void loadDeviceId() {
        // Reuses the stored id. It generates and persists a random UUID only when none is stored,
        // so the id survives restarts.
        if (!TextUtils.isEmpty(deviceId)) {
            return;
        }
        StringGuard.decrypt("0A5E16713C3E403F2A0A3A1E673D5E732C3A3839", "OoO0oo0oo");
        deviceId = SpCache.getString(StringGuard.decrypt("0A7E692E1C613F602A0A1A61381D010C733A3819", "OO0oO0O0o"),
                "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SpCache.putString(StringGuard.decrypt("75013671631E1F607575653E67627E2C73654766", "00o00Oo00"),
                    deviceId);
        }

    }

    public String getDeviceId() {
        if (null == deviceId) {
            loadDeviceId();
        }
        return deviceId;
    }

    /**
     * 获取缓存类型
     */
    public int getType() {
        // Without a config the metadata is read on every call. With one, the value is cached, but
        // a real 0 is taken as unresolved and read again each time.
        if (null == config) {
            return DeviceInfo.getMetaDataInt();
        } else {
            if (0 == config.cachedType) {
                config.cachedType = DeviceInfo.getMetaDataInt();
            }
            return config.cachedType;
        }
    }

    public boolean isAllowRetry() {
        if (null != config) {
            return config.allowRetry;
        }
        return false;
    }

    @Override
    public void onSuccess(String message) {
        // what codes: 1 type ready, 2 failure, 3 warning, 4 success, 5 status, 6 error code. Null
        // text becomes "", so obj is never null.
        Message callback = Message.obtain();
        callback.what = 4;
        callback.obj = message == null ? "" : message;
        sendMessage(callback);
    }

    @Override
    public void onFailure(String errorMessage) {
        Message callback = Message.obtain();
        callback.what = 2;
        callback.obj = errorMessage == null ? "" : errorMessage;
        sendMessage(callback);
    }

    @Override
    public void onErrorCode(int code, String errorMessage) {
        Message callback = Message.obtain();
        callback.what = 6;
        callback.arg1 = code;
        callback.obj = errorMessage == null ? "" : errorMessage;
        sendMessage(callback);
    }

    @Override
    public void onWarningCode(int code, String errorMessage) {
        Message callback = Message.obtain();
        callback.what = 3;
        callback.arg1 = code;
        callback.obj = errorMessage == null ? "" : errorMessage;
        sendMessage(callback);
    }

    @Override
    public void onTypeReady(SPSType type) {
        Message callback = Message.obtain();
        callback.what = 1;
        // arg1 is the enum ordinal, so reordering SPSType constants changes what receivers see.
        callback.arg1 = type.ordinal();
        sendMessage(callback);
    }

    @Override
    public void onStatusChanged(boolean success) {
        Message callback = Message.obtain();
        callback.what = 5;
        // 1 for ACTIVE, 0 for INACTIVE.
        callback.arg1 = success ? 1 : 0;
        LogUtil2.logVerbose(callback.what + StringGuard.decrypt("63", "O00Oooo0O") + callback.arg1 + StringGuard.decrypt("63", "OO0o00oOo") + SdkState.getStatusSummary());
        sendMessage(callback);
    }

}
