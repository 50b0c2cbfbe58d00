package com.dalveren.sdk.spspdt.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.dalveren.sdk.spspdt.SPSCallback;
import com.dalveren.sdk.spspdt.SPSResultCallback;
import com.dalveren.sdk.spspdt.SPSType;
import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.sp.SpCache;
import com.dalveren.sdk.spspdt.utils.sp.SPSSPContentProvider;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt.utils.service.ServiceManager2;
import com.dalveren.shopeexlog.config.XLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import javax.net.ssl.KeyManager;

public class SpspdtManager implements Handler.Callback {




    public static class InitParams {

        public int maxRetries;
        public boolean useProxy;
        public Context context;
        public String appId;
        public boolean enableDebug;
        public boolean isTestEnvironment;
        public HashMap<String, String> headers = new HashMap<>();
        public HashMap<String, String> extras = new HashMap<>();
        public long timeoutMillis;
        public SPSCallback callback;

        public KeyManager[] keyManagers = null;

    }

    private static final String TAG = StringGuard.decrypt("","");
    private static final int MSG_DRAIN_LOG = 1;
    private static final int MSG_CHECK_LOG_STATE = 2;
    private static boolean xlogAvailable;

    static {
        try {
            // only checks that the log uploader class can be loaded
            boolean enabled = XLogger.isEnabled();
            xlogAvailable = true;
        } catch (Throwable e) {
            e.printStackTrace();
            xlogAvailable = false;
        }
    }

    private volatile Context appContext;

    private SPSCallback callback;
    private final LinkedBlockingDeque<Message> logQueue = new LinkedBlockingDeque<>();

    private boolean isLogDisabled() {
        if (!xlogAvailable) {
            return true;
        }
        try {
            return !XLogger.isEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private void writeLog(int level, String text) {
        if (!xlogAvailable) {
            return;
        }
        try {
            if (text == null) text = "";
            switch (level) {
                case 7:
                case 6:
                    XLogger.error(TAG, text);
                    return;
                case 5:
                    XLogger.warn(TAG, text);
                    return;
                case 3:
                    XLogger.debug(TAG, text);
                    return;
                default:
                    XLogger.info(TAG, text);
                    return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private final Handler handler;


    private SpspdtManager() {
        handler = new Handler(Looper.getMainLooper(), this::handleLogMessage);
    }

    private void drainLogQueue() {
        try {
            final Message msg = logQueue.poll();
            if (msg == null) return;
            writeLog(msg.arg1, (String) msg.obj);
            handler.sendEmptyMessage(MSG_DRAIN_LOG); // 保持循环
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void scheduleLogCheck(long delay) {
        try {
            if (isLogDisabled()) return;

            if (!handler.hasMessages(MSG_CHECK_LOG_STATE)) {
                handler.sendEmptyMessageDelayed(MSG_CHECK_LOG_STATE, delay);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean handleLogMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_DRAIN_LOG:
                    drainLogQueue();
                    break;
                case MSG_CHECK_LOG_STATE:
                    if (!isLogDisabled()) {
                        scheduleLogCheck(2000);
                    } else {
                        drainLogQueue();
                    }
                    break;
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }
        return true;
    }

    private volatile static SpspdtManager instance = null;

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

    public void setAppContext(Context appContext) {
        if (this.appContext == null) {
            synchronized (SpspdtManager.class) {
                if (this.appContext == null) {
                    if (appContext == null) return;
                    this.appContext = appContext.getApplicationContext();
                    if (this.appContext == null) {
                        this.appContext = appContext;
                    }
                }
            }
        }
    }

    public boolean plantValue(String tag, String key, String value) {
        return SpspdtInterface.stPlant(tag, key, value);
    }

    public List<SPSType> getSupportedTypes(final Context context) {
        return ServiceManager2.getInstance().detectTypes(context);
    }

    public boolean initWithParams(InitParams params) {
        boolean ret = true;
        try {
            callback = params.callback;
            // 支持多进程
            if (!SPSSPContentProvider.isInMainProcess(params.context)) {
                String log = StringGuard.decrypt("","") + SPSSPContentProvider.getProcessName(params.context);
                postLog(5, log);
                return false;
            }
            scheduleLogCheck(10000);
            postLog(6, TAG);

            HashMap<String, Object> params1 = new HashMap<>();
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 27), params.context);
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 4), params.enableDebug);
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 4), params.timeoutMillis);
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 30), params.isTestEnvironment);
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 25), params.appId);

            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 27), this);
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 8), params.useProxy);
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 27), params.headers);
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 32), params.extras);
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 35), params.keyManagers);
            params1.put(FileUtils.decodeXorBase64(StringGuard.decrypt("",""), 25), params.maxRetries);

            SpspdtInterface.init(params1);
        } catch (Throwable e) {
            ret = false;
            postLog(6, Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return ret;
    }

    public String getSecureData(Context context, String input) {
        if (appContext == null) {
            setAppContext(context);
            SpspdtInterface.set(context);
            SpCache.init(context);
        }
        return SpspdtInterface.getSHPSECData(context, input);
    }


    public String getDeviceFingerprint(Context context) {
        if (appContext == null) {
            setAppContext(context);
            SpspdtInterface.set(context);
            SpCache.init(context);
        }
        return SpspdtInterface.getDeviceFingerPrint(appContext);
    }

    public void requestCertification(Context context, SPSResultCallback spsResultCallback) {
        ServiceManager2.getInstance().init(context, spsResultCallback);
    }


    public boolean isInitialized() {
        return SpspdtInterface.isInitialised();
    }

    public String getStoredValue(String key) {
        return SpspdtInterface.stGet(key);
    }

    /**
     * 废弃
     */
    @Deprecated
    public List<SPSType> getRiskTypes() {
        ArrayList<SPSType> list = new ArrayList<>();
        try {
            List<Integer> rawList = SpspdtInterface.getRisk();
            if (!rawList.isEmpty()) {
                for (Integer pt : rawList) {
                    list.add(SPSType.values()[pt]);
                }
            }
        } catch (Throwable e) {
        }
        return list;
    }



    public void dispatchCallback(Message msg) {
        if (msg == null) return;
        SPSCallback callback = this.callback;
        if (callback == null) return;
        switch (msg.what) {
            case 1: // pollResult
                int ordinal = msg.arg1;
                if (ordinal >= 0 && ordinal <= 5) {
                    callback.pollResult(SPSType.values()[msg.arg1]);
                }
                break;
            case 2: // onGetDeviceFingerprintSuccess
                if (msg.obj instanceof String) {
                    callback.onGetDeviceFingerprintSuccess((String) msg.obj);
                }
                break;
            case 3: // onGetDeviceFingerprintFail
                if (msg.obj instanceof String) {
                    callback.onGetDeviceFingerprintFail(msg.arg1, (String) msg.obj);
                }
                break;
            case 4: // onVerifyCertificationFail
                if (msg.obj instanceof String) {
                    callback.onVerifyCertificationFail((String) msg.obj);
                }
                break;
            case 5: // isReady
                callback.isReady(msg.arg1 == 1);
                break;
            case 6: // spsLog
                if (msg.obj instanceof String) {
                    postLog(msg.arg1, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        getInstance().dispatchCallback(msg);
        return true;
    }


    public String initStorage(String input) {
        return SpspdtInterface.stInit(input);
    }

    public void postLog(int level, String text) {
        try {
            if (callback != null && level != 7) {
                if (text == null) text = "";
                callback.spsLog(level, text);
            }
            if (isLogDisabled() && logQueue.isEmpty()) {
                writeLog(level, text);
                return;
            }
            final Message msg = Message.obtain();
            msg.arg1 = level;
            msg.obj = text;
            logQueue.add(msg);
            handler.sendEmptyMessage(MSG_DRAIN_LOG);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public String getStatusString() {
        return SpspdtInterface.getAllStatusString();
    }

}
