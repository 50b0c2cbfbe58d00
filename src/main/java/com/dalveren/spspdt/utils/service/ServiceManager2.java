/*
 * Runs device risk checks and reports which SPSType flags apply, through a process-wide singleton
 * that owns a background HandlerThread and an optional binding to a NativeService. detectTypes
 * asks s.callWithCmd for each check and, for the ROOT check only, falls back to the bound service
 * through callNative. init posts one detection to the handler and hands the list to a callback,
 * while refresh starts a repeating loop that forwards each found type to SpsClient.onTypeReady.
 * The service bind is tried at construction and again whenever callNative finds no service yet.
 */
package com.dalveren.spspdt.utils.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.SPSResultCallback;
import com.dalveren.sdk.spspdt.SPSType;
import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.NativeService;
import com.dalveren.sdk.spspdt.utils.SpspdtService;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.app.RiskFlag;
import com.dalveren.spspdt.utils.LogUtil2;
import com.dalveren.spspdt.utils.ShopeeNatvieCallResult;
import com.dalveren.spspdt.utils.DeviceInfo;
import com.dalveren.spspdt.utils.HookDetector;
import com.dalveren.spspdt.utils.s;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceManager2 {

    private static final String tag = StringGuard.decrypt("3C3F4362405F", "OO0O00oo0");
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ServiceManager2 instance = null;

    private HandlerThread handlerThread;

    /**
     * Stays null when the thread could not start; every user checks for null, so init then answers
     * null and refresh does nothing.
     */
    private Handler handler;

    /**
     * Set only in onServiceConnected, so it stays null until the bind has completed
     * asynchronously.
     */
    private NativeService nativeService = null;

    /**
     * Becomes true once bindService has been called, which stops any later bind attempt.
     */
    private AtomicBoolean bound = new AtomicBoolean(false);

    // 默认检测间隔
    private static final long DEFAULT_INTERVAL_MS = 60000L;
    private long intervalMs = DEFAULT_INTERVAL_MS;
    /**
     * Gates whether refreshTask reports results; refreshTask sets it to true after every run, so
     * only the first run after refreshWithOptions(..., false) is silent.
     */
    private boolean checkEnabled = false;

    /**
     * Runs on the handler thread: it detects types, reports each one unless reporting is still
     * gated, then schedules itself again.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            List<SPSType> types = detectTypes(SpsClient.getInstance().getContext());
            if (checkEnabled && !types.isEmpty()) {
                for (SPSType t : types) {
                    SpsClient.getInstance().onTypeReady(t);
                }
            }
            // 允许下次回调
            checkEnabled = true;
            if (handler != null) {
                // Reposting makes the loop endless once started; refreshWithOptions restarts it
                // but never stops it.
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    private ServiceManager2() {
        try {
            handlerThread = new HandlerThread(StringGuard.decrypt("431F43421F5F", "0o0oo00OO"));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        } catch (Throwable e) {
            LogUtil2.logErrorStack(e);
            handlerThread = null;
            handler = null;
        }

        SpsClient client = SpsClient.getInstance();
        Context cxt = client.getContext();

        // First bind attempt, so the service may already be connecting before the first detection
        // runs.
        bindSpspdtService(cxt);
    }
 
    public static ServiceManager2 getInstance() {
        if (instance == null) {
            synchronized (ServiceManager2.class) {
                if (instance == null) {
                    instance = new ServiceManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the service's answer for cmd, or a newly constructed result when there is no service
     * or the call throws, so callers can read fields without null checks.
     */
    private ShopeeNatvieCallResult callNative(int cmd) {
        ShopeeNatvieCallResult callRes = null;
        if (nativeService != null) {
            try {
                callRes = nativeService.callNative(cmd);
            } catch (Throwable e) {
                LogUtil2.logErrorStack(e);
            }
        } else {
            SpsClient client = SpsClient.getInstance();
            Context cxt = client.getContext();
            // This only starts a bind; the connection arrives later, so this call still returns
            // the placeholder and only later calls can reach the service.
            bindSpspdtService(cxt);
        }
        // 不上抛：如果失败则返回空对象防止空指针
        if (callRes == null) {
            callRes = new ShopeeNatvieCallResult();
        }
        return callRes;
    }

    /**
     * Binds only when SpsClient reports its limit as reached, process info is available, the
     * context is non-null and no bind has happened yet; every other case falls through to the
     * status log.
     */
    private void bindSpspdtService(Context cxt) {
        boolean stat = SpsClient.getInstance().isLimitReached();
        boolean available;
        if (stat) {
            available = DeviceInfo.isProcessInfoAvailable();
            if (available && cxt != null && !bound.get()) {
                synchronized (ServiceManager2.class) {
                    // Re-checked under the class lock so two threads passing the outer check
                    // cannot both bind.
                    if (bound.get()) {
                        return ;
                    }
                    try {
                        Intent inter = new Intent(cxt, SpspdtService.class);
                        boolean b = cxt.bindService(inter, new ServiceConnection() {
                            public void onServiceConnected(ComponentName cn, IBinder sr) {
                                LogUtil2.logDebug(StringGuard.decrypt("1C3F1C424000754F0D1D6F0C005E", "oOoo0oOoo"));
                                try {
                                    nativeService = NativeService.NativeServiceStub.asInterface(sr);
                                } catch (Throwable e) {
                                    LogUtil2.logErrorStack(e);
                                }
                            }

                            public void onServiceDisconnected(ComponentName cn) {
                                LogUtil2.logDebug(StringGuard.decrypt("431F3C421F5F55102D424F2B061C", "0oOoo0o0O"));
                            }
                        }, Context.BIND_AUTO_CREATE);
                        LogUtil2.logDebug(StringGuard.decrypt("3C1F431D3F0075102D3D52", "Oo00OoO0O") + b);
                        // Marked bound whatever bindService returned, so a refused bind is not
                        // retried.
                        bound.set(true);
                    } catch (Throwable e) {
                        LogUtil2.logErrorStack(e);
                    }
                    // Returning here skips the status log, which therefore appears only when no
                    // bind was started.
                    return;
                }
            }
        } else {
            available = false;
        }
        LogUtil2.logDebug(StringGuard.decrypt("3C3F3C6240200A6F2D3D6F2C2E5E72", "OOOO0O0OO") + available + StringGuard.decrypt("636F43520D", "OO00000oo") + stat + StringGuard.decrypt("43100C3B1752", "o0oOooooO") + (cxt != null));
    }

    /**
     * Runs one detection on the handler thread and passes the list to the callback; a null
     * callback means nothing is done.
     */
    public static class CallbackTask implements Runnable {

        public SPSResultCallback callback;

        public CallbackTask(SPSResultCallback callback) {
            this.callback = callback;
        }

        public void run() {
            if (this.callback == null) {
                return;
            }
            Context context = SpsClient.getInstance().getContext();
            List<SPSType> gRet = ServiceManager2.getInstance().detectTypes(context);
            callback.result(gRet);
        }
    }

    /**
     * Stores the context, then answers asynchronously on the handler thread; with no handler the
     * callback gets null instead of a list.
     */
    public void init(Context context, SPSResultCallback callback) {
        // 仅做轻量的 Context 注入以及异步回调
        SpspdtInterface.set(context);

        if (handler != null) {
            handler.post(new CallbackTask(callback));
        } else if (callback != null) {
            // 退化：直接回调空结果
            callback.result(null);
        }
    }

    /**
     * Same checks as detectTypes but mapped to RiskFlag, using command 37 for the hook check, with
     * no callNative fallback for ROOT and no context update.
     */
    @Deprecated
    public List<RiskFlag> getRiskTypes() {
        List<RiskFlag> retList = new ArrayList<RiskFlag>();
        ShopeeNatvieCallResult callRes = null;

        callRes = s.callWithCmd(36);
        if (callRes.RetType == 2 && !TextUtils.isEmpty(callRes.StringResponse)) {
            retList.add(RiskFlag.ROOT);
        }

        callRes = s.callWithCmd(38);
        if (callRes.RetType == 2 && !TextUtils.isEmpty(callRes.StringResponse)) {
            retList.add(RiskFlag.EMULATOR);
        } else {
            callRes = s.callWithCmd(41);
            if (callRes.RetType == 1 && !TextUtils.isEmpty(callRes.StringResponse)) {
                retList.add(RiskFlag.EMULATOR);
            }
        }

        // Java 原生 Hook 检测
        callRes = s.callWithCmd(37);
        if ((callRes.RetType == 2 && !TextUtils.isEmpty(callRes.StringResponse)) || HookDetector.checkHooks(null)) {
            retList.add(RiskFlag.HOOK);
        }

        callRes = s.callWithCmd(39);
        if (callRes.RetType == 1 && !TextUtils.isEmpty(callRes.StringResponse)) {
            retList.add(RiskFlag.DEBUG);
        }

        return retList;
    }

    /**
     * Each check counts as found only when the result has the expected RetType and a non-empty
     * StringResponse; each type is added at most once, in the order ROOT, EMULATOR, HOOK, DEBUG.
     */
    public List<SPSType> detectTypes(Context context) {
        long begin = android.os.SystemClock.elapsedRealtime();
        SpspdtInterface.set(context);
        List<SPSType> retList = new ArrayList<SPSType>();
        ShopeeNatvieCallResult callRes = null;

        callRes = s.callWithCmd(36);
        if (callRes.RetType == 2 && !TextUtils.isEmpty(callRes.StringResponse)) {
            retList.add(SPSType.ROOT);
        } else {
            // ROOT alone gets a second attempt through the bound service when the first query
            // finds nothing.
            callRes = callNative(36);
            if (callRes.RetType == 2 && !TextUtils.isEmpty(callRes.StringResponse)) {
                retList.add(SPSType.ROOT);
            }
        }

        callRes = s.callWithCmd(38);
        if (callRes.RetType == 2 && !TextUtils.isEmpty(callRes.StringResponse)) {
            retList.add(SPSType.EMULATOR);
        } else {
            // The second emulator query runs only when the first fails, and it expects RetType 1
            // instead of 2.
            callRes = s.callWithCmd(41);
            if (callRes.RetType == 1 && !TextUtils.isEmpty(callRes.StringResponse)) {
                retList.add(SPSType.EMULATOR);
            }
        }

        // Java 原生 Hook 检测
        callRes = s.callWithCmd(43);
        // HOOK is also flagged when the native query finds nothing but HookDetector.checkHooks
        // reports a hook.
        if ((callRes.RetType == 2 && !TextUtils.isEmpty(callRes.StringResponse)) || HookDetector.checkHooks(null)) {
            retList.add(SPSType.HOOK);
        }

        callRes = s.callWithCmd(39);
        if (callRes.RetType == 1 && !TextUtils.isEmpty(callRes.StringResponse)) {
            retList.add(SPSType.DEBUG);
        }
        long end = android.os.SystemClock.elapsedRealtime();
        // Logs how long the checks took, in milliseconds of elapsed realtime.
        LogUtil2.logDebug(StringGuard.decrypt("3C3F1C423F00754F533C3B52", "OOooOoOo0") + (end - begin));
        return retList;
    }

    // 循环刷新；间隔小于等于0时用默认值
    public void refresh(boolean enable, long intervalMs) {
        refreshWithOptions(enable, intervalMs, false);
    }

    /**
     * enable false is ignored, so the loop cannot be turned off here; checkEnabled decides whether
     * the first run reports results.
     */
    public void refreshWithOptions(boolean enable, long intervalMs, boolean checkEnabled) {
        if (!enable) {
            // 不支持禁用，忽略
            return;
        }
        // For example, refresh(true, 0) gives an interval of 60000 ms, and refresh(true, 5000)
        // keeps 5000 ms.
        this.intervalMs = intervalMs <= 0 ? DEFAULT_INTERVAL_MS : intervalMs;
        this.checkEnabled = checkEnabled;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler thread, so removing the pending task before running it
                    // at once leaves exactly one scheduled loop even after repeated calls.
                    handler.removeCallbacks(refreshTask);
                    refreshTask.run();
                }
            });
        }
    }
}
