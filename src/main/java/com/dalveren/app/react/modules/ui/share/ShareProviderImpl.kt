package com.dalveren.app.react.modules.ui.share

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.share.ShareProvider
import com.dalveren.addon.share.proto.ShareDataRequest
import com.dalveren.addon.share.proto.ShareDataResult
import com.dalveren.addon.share.proto.ShowSharingPanelRequest
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.google.gson.JsonObject

/**
 * The app's sharing: the request's data goes out as text through the platform's send intent, to
 * the app whose package is the sharing app id, or through the system's chooser panel.
 */
class ShareProviderImpl : ShareProvider {

    override fun shareData(activity: Activity, request: ShareDataRequest, callback: ShareProvider.ShareDataCallback) {
        val intent = sendIntent(request.sharingData).setPackage(request.sharingAppID)
        if (request.sharingAppID.isNullOrEmpty() || intent.resolveActivity(activity.packageManager) == null) {
            callback.onShareDataResult(ShareDataResult(0, 1, "sharing app not installed: ${request.sharingAppID}"))
            return
        }
        activity.startActivity(intent)
        callback.onShareDataResult(ShareDataResult(1))
    }

    override fun showSharingPanel(activity: Activity, request: ShowSharingPanelRequest, callback: ShareProvider.ShowSharingPanelCallback) {
        activity.startActivity(Intent.createChooser(sendIntent(request.sharingData), request.title))
        callback.onShowSharingPanelResult(ShowSharingPanelResult(1))
    }

    private fun sendIntent(data: JsonObject?): Intent =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, data?.toString().orEmpty())
}
