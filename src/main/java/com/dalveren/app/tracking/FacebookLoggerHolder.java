/*
 * Holds a Context with an AppEventsLogger field that starts null and is not set in this class.
 */
package com.dalveren.app.tracking;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class FacebookLoggerHolder {
    public final Context context;
    public AppEventsLogger facebookLogger;

    public FacebookLoggerHolder(Context context) {
        this.context = context;
    }
}
