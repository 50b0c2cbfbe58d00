package com.dalveren.app.mediasdk

import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatPresenter
import com.dalveren.sz.mediasdk.SSZMediaCallBack
import com.dalveren.sz.mediasdk.SSZMediaComposeModel
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile

/**
 * Watches one media job opened from a buyer chat: the files picked on the media pages are sent
 * into the chat of [bizId] by the presenter, and the job's observer is then removed. The chat's
 * own send job uploads the files, so the SDK's compression and upload reports are not used here.
 */
class MediaSdkObserver(
    private val jobId: String,
    private val presenter: ToBuyerChatPresenter,
    private val bizId: Int
) : SSZMediaCallBack {

    override fun mediaDidCompleteFromPage(jobId: String?, result: SSZMediaResult?) {
        val files = result?.files
        if (!files.isNullOrEmpty()) {
            presenter.sendMedia(bizId, files)
        }
        SSZMediaManager.instance.unregisterObserver(this.jobId, this)
    }

    override fun mediaDidCompleteCompress(jobId: String?, resultFile: SSZMediaResultFile?, resultCode: Int) {
    }

    override fun mediaDidReceiveUploadProcess(jobId: String?, entityId: String?, percent: Float) {
    }

    override fun mediaDidReceiveEvent(jobId: String?, eventName: String?, param: Any?) {
    }

    override fun mediaDidCompleteUpload(jobId: String?, result: SSZMediaComposeModel?) {
    }
}
