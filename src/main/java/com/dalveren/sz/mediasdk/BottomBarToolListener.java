/*
 * Declares the callback that hands the host the bottom-bar tools prepared for an editing page.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;

import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.List;

/**
* Listener for bottom-bar tool container events.
*/
public interface BottomBarToolListener {

    /**
     * It receives the activity, the media type, the prepared tool entities and a tool-usage
     * tracking event, and returns nothing.
     */
    @Deprecated
    void onToolsPrepared(Activity context, String mediaType, List<MediaEditBottomBarEntity> tools, SSZMediaPageToolUsageEvent trackEvent);
}
