/*
 * Runs human detection over frames sampled from one video file. execute reads the duration,
 * attaches a FastFrameExtractor to a new VideoDecodeProcessor and starts extraction. It then pulls
 * frames from the processor's queue, detects on each, and notifies listeners per frame. After the
 * loop ends, whether by finished extraction, failure or cancel, it stops the processor, releases
 * the decoder, recycles any queued bitmaps and, unless cancelled, reports all results through
 * onFinished. A failure while setting up ends the task as FINISHED with no listener call.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectResult
import com.dalveren.sz.mediasdk.function.detect.bean.SSZMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.VideoResource
import com.dalveren.sz.mediasdk.function.detect.processor.BitmapFrame
import com.dalveren.sz.mediasdk.function.detect.processor.VideoDecodeProcessor
import com.dalveren.sz.mediasdk.function.detect.utils.DetectBitmapUtils
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.videorecorder.fastextractor.FastFrameExtractor
import java.io.IOException
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit

class VideoDetectTask (video: VideoResource, buffer: ByteBuffer?) : BaseDetectTask<VideoResource>(video,buffer){

    override fun isFinished(): Boolean {
        return state == State.STATE_FINISHED
    }

    override fun isRunning(): Boolean {
        return state == State.STATE_RUNNING
    }

    override fun execute() {
        // Only an IDLE task runs; this also prevents re-entry on the same task.
        if (state != State.STATE_IDLE) {
            return
        }
        state = State.STATE_RUNNING
        val filePath = mediaResource.videoPath
            val processor = VideoDecodeProcessor()
            val frameIntervalMs = processor.frameIntervalMs.toLong()
            var extractor: FastFrameExtractor? = null
            var errorCode = if (processor.state != VideoDecodeProcessor.STATUS_IDLE) {
                -2
            } else {

                try {
                    // The duration must be read before startExtraction, which derives the frame
                    // count from it.
                    processor.readVideoDuration(filePath)
                    processor.enabled = true
                    processor.frameIntervalMs = frameIntervalMs.toInt()
                    val decoder = FastFrameExtractor()
                    extractor = decoder
                    decoder.setDataSource(filePath)
                    processor.decoder = decoder
                    // May end at once as FINISH for a video of 1000 ms or less, in which case the
                    // loop below never runs and onFinished gets an empty array.
                    processor.startExtraction()
                    0
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    -1
                } catch (e: IOException) {
                    e.printStackTrace()
                    -1
                }
            }

            // Setup errors release only the extractor created here and return without notifying
            // listeners.
            if (errorCode != 0) {
                extractor?.release()
                state = State.STATE_FINISHED
                return
            }

            FeatureToggle2.trace("VideoDetectTask", "start video detect  videoPath:$filePath")
            var index = -1
            var detectCount = 0
            var humanCount = 0
            val creationTime = System.currentTimeMillis()

            val results: Queue<SSZDetectResult> = LinkedList()
            // Cancel changes state away from RUNNING, which ends the loop at the next check.
            while (processor.hasFramesPending() && isRunning()) {
                // Counts loop iterations, including timed-out polls that yield no frame.
                ++index

                // While capture runs the loop waits for a frame; after FAIL or FINISH it drains
                // without waiting; otherwise it gets null and re-checks the loop condition.
                val frame: BitmapFrame? = when {
                    processor.state == VideoDecodeProcessor.STATUS_RUNNING -> {
                        try {
                            // Waits at most 1000 ms, so a cancel is noticed within about a second
                            // even when no frames arrive.
                            processor.frameQueue.poll(
                                MAX_FRAME_QUEUE_BLOCK_TIME_MS.toLong(),
                                TimeUnit.MILLISECONDS
                            )
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                            null
                        }
                    }

                    (processor.state == VideoDecodeProcessor.STATUS_FAIL || processor.state
                            == VideoDecodeProcessor.STATUS_FINISH) && processor.frameQueue.size > 0 -> {
                        processor.frameQueue.poll()
                    }

                    else -> {
                        null
                    }
                }

                if (frame != null) {
                    // A cancel that arrived during the wait stops the loop before detection.
                    if (!isRunning()) {
                        break
                    }
                    // A recycled frame is logged and skipped, and it does not count toward
                    // detectCount.
                    if (frame.bitmap.isRecycled) {
                        FeatureToggle2.trace("VideoDetectTask", "warning!!!!  bitmap is recycled index:$index")
                    } else {
                        ++detectCount
                        val humanDetectParams: SSZDetectParam = DetectBitmapUtils.fromBitmap(frame.bitmap)
                        val result = runDetection(humanDetectParams)
                        val resultEntity = result.humanInfo
                        if (resultEntity != null && resultEntity.existence == 1) {
                            humanCount += 1
                        }

                        // 2：视频
                        result.faceInfo = SSZMediaResource(
                            2,
                            filePath,
                            mediaResource.order,
                            detectCount,
                            !processor.hasFramesPending()
                        )

                        // The bitmap is released before listeners run, once detection has used it.
                        frame.bitmap.recycle()
                        for (listener in listeners) {
                            listener.onFrameDetected(this, humanDetectParams, result)
                        }
                        results.add(result)
                    }
                }
            }

            // INTERRUPTED makes FrameCallback recycle any late frames and stops startExtraction
            // from running again on this processor.
            processor.state = VideoDecodeProcessor.STATUS_INTERRUPTED
            val videoDecodeProcessor = processor.decoder

            videoDecodeProcessor?.release()
            processor.decoder = null

            // Frames still queued after a cancel or early exit are drained here and their bitmaps
            // recycled.
            while (!processor.frameQueue.isEmpty()) {
                val frame = processor.frameQueue.poll()
                val bitmap : Bitmap? = frame?.bitmap
                bitmap?.recycle()
            }
            processor.frameQueue.clear()
            processor.decoder = null

            FeatureToggle2.trace("VideoDetectTask", "video detect finish  cost:${System.currentTimeMillis() - creationTime}, humanTimes:${humanCount}, total:${index}" )
            // Captured before the state changes so that a cancelled task, whose state is CANCELED,
            // skips onFinished.
            val stillRunning = isRunning()
            if (state == State.STATE_RUNNING) {
                state = State.STATE_FINISHED
            }
            // A failed extraction still reports the partial results gathered so far.
            if (stillRunning) {
                for (listener in listeners) {
                    listener.onFinished(this, results.toTypedArray())
                }
            }
    }

    companion object {
        private const val MAX_FRAME_QUEUE_BLOCK_TIME_MS = 1000
    }
}
