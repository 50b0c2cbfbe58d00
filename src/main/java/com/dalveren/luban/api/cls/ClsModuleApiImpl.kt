/*
 * Implements the download and touch callbacks as empty bodies, so calling them has no effect.
 */
package com.dalveren.luban.api.cls

import android.widget.ImageView

class ClsModuleApiImpl : ClsModuleApi {

    override fun onDownloadStarted(source: Any, iv: ImageView) {}

    override fun onDownloadSuccess(source: Any, iv: ImageView) {}

    override fun onDownloadFailed(source: Any, iv: ImageView) {}

    override fun dispatchTouchEvent() {}

}
