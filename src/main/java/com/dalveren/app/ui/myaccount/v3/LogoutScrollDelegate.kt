/*
 * Pins the logout button, taken from the host's cached views, in the scroll view.
 */
package com.dalveren.app.ui.myaccount.v3

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import com.dalveren.app.ui.common.scrollview.delegate.PinnedViewDelegate
import com.dalveren.es.R

class LogoutScrollDelegate(val host: TrackTaskContext) : PinnedViewDelegate.ViewProvider {

    /**
     * The ScrollView argument is ignored, so the list is the same for every view.
     */
    override fun getPinnedViews(view: ScrollView?): List<View> = listOf(
        host.findCachedViewById(R.id.btnLogout) as AppCompatButton
    )
}
