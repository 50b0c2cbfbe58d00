/*
 * Draft-box request that checks whether any text sticker in the draft uses a non-zero fontId,
 * starts FontDownloadTask in the background, and reports state 7. With no such sticker, success is
 * reported at once; otherwise FontCallback carries the result. FontCallback holds the request only
 * through a WeakReference.
 */
package com.dalveren.sz.mediasdk.draftbox.network

import bolts.Task
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper
import java.lang.ref.WeakReference

class TextFontRequest(jobId: String?, entity: MediaEditBottomBarEntity, manager: MediaDraftBoxNetworkHelper) : BaseDraftBoxRequest(jobId, entity, manager) {
    /**
     * Set by execute and logged there.
     */
    var hasTextFont = false
    var callback2 = FontCallback(this)

    override fun getType(): String {
        return "textFont"
    }

    override fun execute() {
        //是否存在文字贴纸(非默认字体)
        if (entity != null && entity.mediaRenderEntity != null && entity.mediaRenderEntity.stickerCompressEntityList != null && entity.mediaRenderEntity.stickerCompressEntityList.size > 0) {
            for (entity in entity.mediaRenderEntity.stickerCompressEntityList) {
                val info = entity.stickerVm
                if (info is TextEditInfo) {
                    if (info.fontId != 0) {
                        hasTextFont = true
                        break
                    }
                }
            }
        }

        // The task starts whether or not a custom font was found, so the default font is prepared
        // in both cases.
        Task.callInBackground(FontDownloadTask(this))

        FeatureToggle2.logInfo("SSZDraftTextFontRequest", "hasTextFont=$hasTextFont")
        if (!hasTextFont) {
            updateState(7, true)
        }
    }

    class FontCallback(request: TextFontRequest) : FontPickerHelper.FontPickerCallback {

        var owner: WeakReference<TextFontRequest>? = null

        init {
            owner = WeakReference(request)
        }

        /**
         * If the request has already been collected, the result is dropped without effect.
         */
        override fun onFontRegistered(fontId: Int, success: Boolean) {
            owner?.get()?.updateState(7, success)
        }
    }
}
