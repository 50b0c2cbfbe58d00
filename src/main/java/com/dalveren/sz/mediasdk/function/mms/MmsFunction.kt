package com.dalveren.sz.mediasdk.function.mms

import com.dalveren.sz.logupprepare.LogUploadHelper
import com.dalveren.sz.mediacamera.contracts.DownloadCallbackAdapter
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2

class MmsFunction : BaseFunction() {

    override fun isReady(): Boolean {
        // Ready only when the reported download state is exactly 1.
        return LogUploadHelper.getDownloadState(MediaSDKSupportLibrary.get().applicationContext) == 1
    }

    override fun addListener(listener: FunctionProgressListener?) {
        super.addListener(listener)
        if (isRunning) {
            return
        }
        isRunning = true

        // The download call always runs. Finishing waits for its callbacks only when it returns
        // true and the effect engine is switched on; otherwise the function finishes at once.
        if (LogUploadHelper.ensureEffectDownloaded(
                MediaSDKSupportLibrary.get().applicationContext,
                object : DownloadCallbackAdapter() {
                    override fun onFailed(code: Int) {
                        finish(-3)
                    }

                    override fun onSucc() {
                        finish()
                    }
                }
            ) && FeatureToggle2.isSenseTimeOn()
        ) {
            return
        }
        finish()
    }
}
