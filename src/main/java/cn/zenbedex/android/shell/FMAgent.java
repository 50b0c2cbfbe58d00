package cn.zenbedex.android.shell;

import android.content.Context;

import cn.zenbedex.android.core.DeviceProfileCollector;
import cn.zenbedex.android.core.config.SdkConfig;
import cn.zenbedex.android.shell.common.CollectorError;
import cn.zenbedex.android.shell.inter.FMCallback;

import java.util.Map;

/**
 * Entry of the fingerprint SDK: init starts one device collection on its own thread; onEvent
 * hands out the report (the blackbox) once that collection has ended.
 */
public class FMAgent {

    public static final String ENV_PRODUCTION = "production";
    public static final String ENV_SANDBOX = "sandbox";

    public static final String OPTION_PARTNER_CODE = "partner";
    public static final String OPTION_DOMAIN = "domain";
    public static final String OPTION_CUSTOM_PATH = "customPath";

    public static final String STATUS_UNINIT = "uninit";
    public static final String STATUS_LOADING = "loading";
    public static final String STATUS_COLLECTING = "collecting";
    public static final String STATUS_PROFILING = "profiling";
    public static final String STATUS_SUCCESSFUL = "successful";
    public static final String STATUS_FAILED = "failed";

    public static volatile String mStatus = STATUS_UNINIT;
    public static Map<String, String> mOptions;
    public static FMCallback mfmCallBack;
    public static long mStartInitTime;

    private static DeviceProfileCollector collector;

    public static void initWithCallback(Context context, String env, Map<String, String> options,
        FMCallback callback) {
        mfmCallBack = callback;
        initWithOptions(context, env, options);
    }

    /**
     * Starts a collection with the partner code and report domain of the options. A call while one
     * is still running records a short-interval error and starts nothing.
     */
    public static synchronized void initWithOptions(Context context, final String env,
        Map<String, String> options) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (STATUS_LOADING.equals(mStatus) || STATUS_COLLECTING.equals(mStatus)
            || STATUS_PROFILING.equals(mStatus)) {
            CollectorError.addError(CollectorError.TYPE.ERROR_SHORT_INTERVAL, mStatus);
            return;
        }
        mOptions = options;
        SdkConfig.storageDirectory = options == null ? null : options.get(OPTION_CUSTOM_PATH);
        mStartInitTime = System.currentTimeMillis();
        mStatus = STATUS_LOADING;
        final Context appContext = context.getApplicationContext() != null
            ? context.getApplicationContext() : context;
        final String partner = options == null ? null : options.get(OPTION_PARTNER_CODE);
        final String domain = options == null ? null : options.get(OPTION_DOMAIN);
        final DeviceProfileCollector profileCollector = new DeviceProfileCollector();
        collector = profileCollector;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                profileCollector.collect(appContext, env, partner, false, null, null, null, false,
                    false, null, domain, 1, null, null, true, false, false, false, null, false,
                    false);
            }
        });
        thread.setName("FMAgent-collect");
        thread.start();
    }

    /**
     * The report of the last collection, or null while none has ended.
     */
    public static String onEvent(Context context) {
        DeviceProfileCollector current = collector;
        String status = mStatus;
        if (current == null
            || !(STATUS_SUCCESSFUL.equals(status) || STATUS_FAILED.equals(status))) {
            return null;
        }
        return current.buildReport(context);
    }

    public static String getInitStatus() {
        return mStatus;
    }
}
