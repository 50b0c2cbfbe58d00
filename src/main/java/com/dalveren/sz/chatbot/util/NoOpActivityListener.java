/*
 * Listener that ignores every pause and resume event. Its constructor takes the monitor but does
 * not keep it.
 */
package com.dalveren.sz.chatbot.util;

import android.app.Activity;

public class NoOpActivityListener implements ActivityConstraintsMonitor.ActivityListener {
    @Override
    public void onPaused(Activity activity) {
    }

    @Override
    public void onResumed(Activity activity) {
    }

    public NoOpActivityListener(ActivityConstraintsMonitor monitor) {
    }
}
