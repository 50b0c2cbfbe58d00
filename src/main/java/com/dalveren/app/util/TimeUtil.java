package com.dalveren.app.util;

import com.ixtefen.android.appkit.tools.helper.IdHelper;

/** The app's clock as an object the components hand out: now() is the current time in seconds. */
public class TimeUtil {

    public int now() {
        return IdHelper.now();
    }
}
