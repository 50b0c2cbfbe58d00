/*
 * RxJava error consumer for the fetch-failure chain; it logs the Throwable under a fixed message
 * through one stateless shared instance.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class GetFailErrorHandler implements io.reactivex.functions.Consumer {

    public static final GetFailErrorHandler instance = new GetFailErrorHandler();

    public GetFailErrorHandler() {
    }

    @Override
    public final void accept(Object o) {
        MmsPlayerUtils.logMmsError((Throwable) o, "onEndGetGetFail error");
    }
}
