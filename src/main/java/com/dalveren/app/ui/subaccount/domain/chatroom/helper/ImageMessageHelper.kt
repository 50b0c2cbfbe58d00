/*
 * Prepares images and video thumbnails for sending: it decodes them, compresses them to JPEG and
 * saves them through the shared ImageManager. It also routes resends to the agent or buyer send
 * helper. Both prepare methods scale the decoded bitmap to a thumbnail bounded by the smaller
 * configured thumbnail side and record the thumbnail's pixel size. When scaling returns the same
 * object, they recycle the bitmap only once.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import android.net.Uri
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil.safeRecycle
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.ui.chat2.utils.ChatThumbnailSizes
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStore
import kotlin.math.min

class ImageMessageHelper(
    private val toAgentSendMessageHelper: ToAgentSendMessageHelper,
    private val toBuyerSendMessageHelper: ToBuyerSendMessageHelper,
    private val messageStore: ChatMessageStore,
) {
    /**
     * Id of the saved full image, plus the pixel size of the saved thumbnail.
     */
    data class PrepareImageData(val imageId: String, val thumbnailWidth: Int, val thumbnailHeight: Int)
    /**
     * thumbId holds the base name; the file itself is saved under that name plus "_tn".
     */
    data class PrepareThumbVideoData(val thumbId: String, val thumbnailWidth: Int, val thumbnailHeight: Int)

    /**
     * Returns null if loading, saving or scaling fails. The thumbnail is written under the full
     * image's id plus "_tn", where thumbnail URLs point.
     */
    fun prepareImage(config: ImageConfig, path: String): PrepareImageData? {
        val uri = Uri.parse(path)
        val bitmap =
            ImageManager.getInstance().decodeBitmap(uri, config.fullImageWidth, config.fullImageHeight) ?: return null
        val imageBytes =
            ImageManager.getInstance().compressToJpeg(bitmap, config.fullImageQuality)
        val imageId = ImageManager.getInstance().saveImage(imageBytes, null)
        /**
         * A null id ends the method before any thumbnail is made.
         */
        imageId ?: return null

        val thumbBitmap = bitmap.run {
            // The bound is the smaller configured side, with height passed before width. For
            // example, a 200 by 300 thumbnail config gives a bound of 200.
            val scale =
                ChatThumbnailSizes.calculateScaledSize(min(config.thumbImageWidth, config.thumbImageHeight), height, width)
            ImageManager.scaleCenter(this, scale.first.toInt(), scale.second.toInt())
        } ?: return null
        val thumbImageBytes = ImageManager.getInstance().compressToJpeg(thumbBitmap, config.thumbImageQuality)
        val thumbId = ImageManager.getInstance().saveImage(thumbImageBytes, imageId + "_tn")
        /**
         * Sizes are read here, before the bitmaps are recycled below.
         */
        val thumbWidth = thumbBitmap.width
        val thumbHeight = thumbBitmap.height
        // If these two bitmap are the same object, recycle it only once
        if (bitmap != thumbBitmap) {
            // original bitmap
            bitmap.safeRecycle()
        }
        // thumbnail bitmap
        thumbBitmap.safeRecycle()
        /**
         * This check comes after the recycling above, so both bitmaps are released even when the
         * thumbnail save failed.
         */
        thumbId ?: return null
        return PrepareImageData(imageId, thumbWidth, thumbHeight)
    }

    /**
     * Only a thumbnail is written (as the name plus "_tn"). Its name is the hash of the image loaded within 640x640 and
     * compressed at quality 80, plus "_dynamic", so identical images share a name.
     */
    fun prepareThumbVideo(config: ImageConfig, thumbUriStr: String): PrepareThumbVideoData? {
        val bitmap =
            ImageManager.getInstance().decodeBitmap(Uri.parse(thumbUriStr), 640, 640) ?: return null
        val imageBytes =
            ImageManager.getInstance().compressToJpeg(bitmap, 80)
        // A null hash ends the method. The full-size JPEG bytes are only hashed, never saved.
        val imageId = AppTools.computeHash(imageBytes) ?: return null
        val imageName = imageId + "_dynamic"
        val thumbBitmap = bitmap.run {
            val scale = ChatThumbnailSizes.calculateScaledSize(
                min(
                    config.thumbImageWidth,
                    config.thumbImageHeight
                ), height, width
            )
            ImageManager.scaleCenter(this, scale.first.toInt(), scale.second.toInt())
        } ?: return null


        val thumbWidth = thumbBitmap.width
        val thumbHeight = thumbBitmap.height
        // The decoded bitmap is released before compression because only the thumbnail is written;
        // the identity check avoids recycling the same object twice.
        if (bitmap != thumbBitmap) {
            bitmap.safeRecycle()
        }

        val thumbImageBytes = ImageManager.getInstance().compressToJpeg(thumbBitmap, 80)
        thumbBitmap.safeRecycle()
        // The thumbnail bitmap is already recycled at this point, so a failed save only needs to
        // return null.
        val result = ImageManager.getInstance().saveImage(thumbImageBytes, imageName + "_tn")
        if (result == null) {
            return null
        }
        return PrepareThumbVideoData(imageName, thumbWidth, thumbHeight)
    }

    // biz type 2 goes to the buyer helper, 3 to the agent helper
    fun resendMessage(msgBizType: Int, msgReqId: String) {
        // Other biz types do nothing. Status 1, the same status new messages are created with, is
        // stored before the send job is queued again.
        when (msgBizType) {
            2 -> toBuyerSendMessageHelper.updateAndResend(
                msgReqId,
                messageStatus = 1
            )

            3 -> toAgentSendMessageHelper.updateAndResend(
                msgReqId,
                messageStatus = 1
            )
        }
    }

    /**
     * Function object that sets status 7 on the message, saves it through the store and always
     * returns false, so it can be passed wherever a Boolean-returning function is expected.
     */
    private inner class MarkFailedAction(
        private val message: BaseChatMessage
    ) : () -> Boolean {

        private fun markFailed(): Boolean {
            message.setStatus(7)
            messageStore.updateMessage(message)
            return false
        }

        override fun invoke() = markFailed()
    }
}
