package com.dalveren.app.ui.home.native_home.service;

import com.dalveren.app.ui.home.native_home.perf.NetworkRequestTrace;

import io.reactivex.functions.Consumer;
import kotlin.Pair;

import org.json.JSONException;

/**
 * Error path of the homepage request. It closes the trace as failed and, for a non-null error,
 * reports no sections, then an empty data load with one ErrorInfo keyed by
 * "api/v4/native/homepage".
 */
public final class HomepageErrorConsumer<T> implements Consumer {

    public final NetworkRequestTrace trace;

    public final NativeHomeCallback callback;

    public HomepageErrorConsumer(NetworkRequestTrace trace, NativeHomeCallback callback) {
        this.trace = trace;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        Throwable th = (Throwable) obj;
        this.trace.stopWithError();
        if (th != null) {
            th.printStackTrace();
            // Sections are reported before data, so listeners see the null sections first.
            this.callback.onSectionsLoaded(null);
            // The error map holds a new "No data" throwable, not th itself.
            this.callback.onDataLoaded(java.util.Collections.<String>emptyList(), null, "", java.util.Collections.singletonList(new ErrorInfo(true, null, kotlin.collections.MapsKt.mapOf(new Pair<>("api/v4/native/homepage", new Throwable("No data"))))));
        }
    }
}
