/*
 * Receives frames from a FastFrameExtractor capture and hands them to a VideoDecodeProcessor
 * through its bounded frameQueue, while keeping the processor's state in step with the extractor.
 * Each onBitmap call logs the gap since the previous call and counts frames. It queues a frame
 * only while the processor is RUNNING, and otherwise recycles the bitmap. onDone moves the
 * processor to FINISH and onError to FAIL, which tells the detection loop to drain the queue and
 * stop. The Ref holders are created by the processor, so the timing and count persist across
 * calls.
 */
package com.dalveren.sz.mediasdk.function.detect.processor

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.videorecorder.fastextractor.FastFrameExtractor
import kotlin.jvm.internal.Ref

/**
 * 抽帧回调，用于获取视频中的帧图片
 *
 */
class FrameCallback(
    private val processor: VideoDecodeProcessor,
    private val lastTime: Ref.LongRef,
    private val frameCount: Ref.IntRef,
    private val startTime: Long
) : FastFrameExtractor.Callback {
    /**
     *当前帧
     */
    override fun onBitmap(
        bitmap: Bitmap?,
        loadTimeUs: Int,
        renderTimeUs: Long,
        width: Int,
        height: Int
    ): Boolean {
        // Swap in the current time so the next call can measure its own interval; the first
        // interval is measured from when startExtraction set lastTime.
        val duration: Long = lastTime.element
        lastTime.element = System.currentTimeMillis()
        FeatureToggle2.debug("SSZVideoDecodeProcessor", "onBitmap interval:${lastTime.element - duration}")
        frameCount.element += 1
        if (bitmap != null) {
            // Once the task has stopped, the processor is INTERRUPTED, so late frames take the
            // recycle branch instead of being queued.
            if (processor.state == VideoDecodeProcessor.STATUS_RUNNING) {
                val scaleBitmap = bitmap
                // renderTimeUs is converted to milliseconds, e.g. 2,500,000 µs becomes a timestamp
                // of 2500.
                val bitmapFrame = BitmapFrame(
                    scaleBitmap, renderTimeUs / 1000
                )
                // offer does not block; when the queue already holds 16 frames it returns false
                // and this frame is not added.
                processor.frameQueue.offer(bitmapFrame)
            } else if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        // Always true, so the extractor is never asked to stop from here.
        return true
    }

    override fun onDone(recordCost: Long) {
        // Both terminal states are seen by hasFramesPending, which then stays true only while
        // queued frames remain.
        processor.state = VideoDecodeProcessor.STATUS_FINISH
        FeatureToggle2.debug("SSZVideoDecodeProcessor", "capture finished  cost:${System.currentTimeMillis() - startTime}  recordCost:$recordCost  bitmapCount:${frameCount.element}")
    }

    override fun onError(msg: String) {
        processor.state = VideoDecodeProcessor.STATUS_FAIL
    }
}
