/*
 * RxJava success consumer that EndPointService.start subscribes to the local-file load; it logs
 * the Integer that reaches it.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public final class LocalFileLogger implements io.reactivex.functions.Consumer {

    public static final LocalFileLogger instance = new LocalFileLogger();

    public LocalFileLogger() {
    }

    @Override
    public final void accept(Object o) {
        MmsPlayerUtils.logMmsPlayer("", "updateDataWithLocalFile " + (Integer) o);
    }
}
