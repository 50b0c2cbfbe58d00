package com.dalveren.addon.share

import android.app.Activity
import com.dalveren.addon.share.proto.ShareDataRequest
import com.dalveren.addon.share.proto.ShareDataResult
import com.dalveren.addon.share.proto.ShowSharingPanelRequest
import com.dalveren.addon.share.proto.ShowSharingPanelResult

/**
 * Shares data to one app, or shows the panel of sharing apps; each call reports one result.
 */
interface ShareProvider {
    fun shareData(activity: Activity, request: ShareDataRequest, callback: ShareDataCallback)

    fun showSharingPanel(activity: Activity, request: ShowSharingPanelRequest, callback: ShowSharingPanelCallback)

    interface ShareDataCallback {
        fun onShareDataResult(result: ShareDataResult)
    }

    interface ShowSharingPanelCallback {
        fun onShowSharingPanelResult(result: ShowSharingPanelResult)
    }
}
