/*
 * Groups a selected local media item, a multi-select flag, a start and end index, and an activity;
 * no constructor sets them.
 */
package com.dalveren.sz.mediasdk.event;

import android.app.Activity;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

public class LocalMediaSelectEvent {
    public SSZLocalMedia localMedia;
    public boolean multiSelect;
    public int startIndex;
    public int endIndex;
    public Activity activity;
}
