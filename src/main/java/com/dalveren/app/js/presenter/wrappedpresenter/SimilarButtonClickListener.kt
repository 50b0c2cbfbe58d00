/*
 * Click handler for the similar button. It hides the presenter's views, tracks the click when
 * tracking data is attached, and then opens the button's action URL.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import android.view.View
import com.dalveren.app.ui.home.native_home.comps.NativeHomeComponents
import com.dalveren.leego.vaf.virtualview.ubtClickData
import com.dalveren.app.ui.home.native_home.tracker.trackClick
import com.tmall.wireless.vaf.virtualview.core.ViewBase

class SimilarButtonClickListener(private val overlay: SimilarOverlayInitializer, private val buttonSimilar: ViewBase) : View.OnClickListener {
    override fun onClick(view: View?) {
        DailyDiscoverJsPresenter.hideViews(overlay.presenter)

        // Views without ubtClickData send no tracking event.
        buttonSimilar.ubtClickData?.let { trackClick(it) }
        NativeHomeComponents.openUrl(buttonSimilar.action)
    }
}
