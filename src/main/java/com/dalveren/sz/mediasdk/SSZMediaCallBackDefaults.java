package com.dalveren.sz.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;

/**
* Default implementations for optional {@code SSZMediaCallBack} callbacks.
*/
public final class SSZMediaCallBackDefaults {

    /**
    * Compression pipeline reported the first frame result.
    */
    public static void $default$mediaDidCompressFirstFrame(SSZMediaCallBack callBack, String sessionId, int stage, boolean success, String firstFramePath, long costTimeMs) {
    }

    /**
    * Determines whether host wants to intercept a media operation.
    *
    * @return true when operation should be intercepted
    */
    public static boolean $default$shouldInterceptMediaOperation(SSZMediaCallBack callBack, Context context, int operationType, String jobId, Object extraInfo) {
        // Default of false lets every media operation proceed; a host must override this to
        // intercept one.
        return false;
    }

    /**
    * Receives SDK page-level tracking events.
    */
    public static void $default$mediaDidReceivePageTrackEvent(SSZMediaCallBack callBack, int pageType, String pageSign, SSZMediaBaseTrackEvent pageTrackEvent) {
    }
}
