/*
 * Base class for pages in the chat media browser. It is a FrameLayout that holds the bound
 * ChatMediaData and a visibility flag, and it gives subclasses lifecycle, state and zoom hooks
 * that do nothing by default.
 */
package com.dalveren.app.ui.chat2.mediabrowser.base

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData

abstract class BaseMediaPageView(context: Context) : FrameLayout(context) {

    var mediaData: ChatMediaData? = null
    /**
     * onShow sets this and onHide clears it. An override keeps it in step only if it calls super.
     */
    protected var visible = false

    open fun onShow() {
        visible = true
    }

    open fun onHide() {
        visible = false
    }

    open fun release() {

    }

    open fun bindData(data: ChatMediaData) {
        this.mediaData = data
    }

    open fun saveState(): Bundle? {
        return null
    }

    open fun restoreState(bundle: Bundle) {

    }

    open fun isZoomed(): Boolean {
        return false
    }

    open fun onDetach() {

    }

}
