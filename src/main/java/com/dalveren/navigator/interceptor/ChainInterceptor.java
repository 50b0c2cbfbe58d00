package com.dalveren.navigator.interceptor;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.NavigationOptions;

/** Sees each navigation request in turn: may stop it or hand a changed one to the next. */
public interface ChainInterceptor {

    boolean accepts(Request request);

    Request transform(Request request);

    final class Request {
        public final Activity activity;
        public final NavigationPath path;
        public final JsonObject data;
        public final NavigationOptions options;

        public Request(Activity activity, NavigationPath path, JsonObject data, NavigationOptions options) {
            this.activity = activity;
            this.path = path;
            this.data = data;
            this.options = options;
        }
    }
}
