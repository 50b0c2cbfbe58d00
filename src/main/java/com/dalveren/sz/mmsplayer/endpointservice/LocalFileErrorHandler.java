/*
 * RxJava error consumer that EndPointService.start subscribes to the local-file load; it logs the
 * Throwable under a fixed message.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class LocalFileErrorHandler implements io.reactivex.functions.Consumer {

    public static final LocalFileErrorHandler instance = new LocalFileErrorHandler();

    public LocalFileErrorHandler() {
    }

    @Override
    public final void accept(Object o) {
        MmsPlayerUtils.logMmsError((Throwable) o, "updateDataWithLocalFile error");
    }
}
