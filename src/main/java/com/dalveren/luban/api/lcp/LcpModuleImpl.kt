/*
 * Implements LcpModuleApi with no effect: touch and image-download callbacks are ignored, and
 * isInPageLoading always reports -1.
 */
package com.dalveren.luban.api.lcp

import android.widget.ImageView

class LcpModuleImpl : LcpModuleApi {

    override fun isInPageLoading(): Int {
        return -1
    }

    override fun dispatchTouchEvent() {

    }

    override fun onDownloadSuccess(source: Any, iv: ImageView) {

    }

    override fun onDownloadStarted(source: Any, iv: ImageView) {

    }

    override fun onDownloadFailed(source: Any, iv: ImageView) {

    }
}
