/*
 * Runs human detection once on one picture file. execute runs only from IDLE: it loads a scaled
 * ARGB_8888 bitmap, turns it into detection parameters, runs the base detection and tags the
 * result as a picture with its path and order. Listeners get one onFrameDetected when parameters
 * could be built, then onFinished with a single-element array in every case.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.function.detect.bean.PictureResource
import com.dalveren.sz.mediasdk.function.detect.bean.SSZMediaResource
import com.dalveren.sz.mediasdk.function.detect.utils.DetectBitmapUtils
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader
import java.nio.ByteBuffer

class PictureDetectTask(image: PictureResource,buffer: ByteBuffer?) :BaseDetectTask<PictureResource>(image,buffer){

    override fun isFinished(): Boolean{
        return state == State.STATE_FINISHED
    }

    override fun isRunning(): Boolean {
        return state == State.STATE_RUNNING
    }

    override fun execute() {
        // A task that is running, finished or cancelled is not run again.
        if (state != State.STATE_IDLE) {
            return
        }
        state = State.STATE_RUNNING
        val filePath = mediaResource.picPath
        // If loading fails the bitmap is null, so params is null and runDetection returns a result
        // without humanInfo.
        val bitmap = BitmapLoader.loadScaledBitmap(filePath, 640f, 640f,Bitmap.Config.ARGB_8888)
        val params = bitmap?.let { DetectBitmapUtils.fromBitmap(it) }

        val result = runDetection(params)
        // 1：图片
        result.faceInfo = SSZMediaResource(
            1,
            filePath,
            mediaResource.order
        )

        // The bitmap is released once detection has used it.
        bitmap?.recycle()

        // onFrameDetected is skipped when no parameters were built, while onFinished below still
        // fires.
        if (params != null) {
            for (listener in listeners) {
                listener.onFrameDetected(this, params, result)
            }
        }
        // The state is set to FINISHED before listeners are told, so they see isFinished() as
        // true.
        state = State.STATE_FINISHED
        for (listener in listeners) {
            listener.onFinished(this, arrayOf(result))
        }
    }
}
