/*
 * Drives frame extraction for one video and buffers the decoded frames for a consumer.
 * readVideoDuration must run first, because startExtraction derives the number of frames to
 * request from durationMs and frameIntervalMs. It then starts a capture thread on the attached
 * decoder, with a FrameCallback that fills frameQueue and updates state. The consumer polls
 * frameQueue and calls hasFramesPending to learn when to stop. state is shared between the capture
 * callbacks and the consumer, and INTERRUPTED is set by the consumer to end the run for good.
 */
package com.dalveren.sz.mediasdk.function.detect.processor

import android.media.MediaExtractor
import android.media.MediaFormat
import com.dalveren.videorecorder.fastextractor.FastFrameExtractor
import java.util.concurrent.LinkedBlockingDeque
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

class VideoDecodeProcessor {
    /**
     * Capacity-bounded deque shared by the producer callback and the consumer loop; it holds at
     * most 16 frames.
     */
    val frameQueue = LinkedBlockingDeque<BitmapFrame>(MAX_QUEUE_SIZE)
    var frameIntervalMs: Int = 1000
    /**
     * Volatile because it is written by the extractor callbacks and read by the polling loop on
     * another thread.
     */
    @Volatile
    var state: Int = // 2、抽帧中 3：抽帧失败 4: 抽帧完成 5：结束
        STATUS_IDLE
    var enabled: Boolean = true
    var durationMs: Long = 0
    var decoder: FastFrameExtractor? = null

    fun startExtraction(intervalMs: Int = frameIntervalMs) {
        // A running or interrupted processor is never restarted; IDLE, FAIL and FINISH may start a
        // new capture.
        if (state == STATUS_RUNNING || state == STATUS_INTERRUPTED) {
            return
        }
        val decoder = this.decoder
        if (decoder == null) {
            state = STATUS_FAIL
            return
        }

        // Frames to request, rounded up: 4500 ms at a 1000 ms interval gives ceil(4.5) = 5, while
        // 1000 ms or less (including an unread duration of 0) gives at most 1 and ends as FINISH
        // without capturing.
        val frameCount = ceil((durationMs).toFloat() / intervalMs)
        if (frameCount <= 1) {
            state = STATUS_FINISH
            return
        }
        state = STATUS_RUNNING

        val bitmapCount = Ref.IntRef()
        bitmapCount.element = 0
        val exactStartTime = System.currentTimeMillis()
        val lastTime = Ref.LongRef()
        lastTime.element = System.currentTimeMillis()
        val durationUs = durationMs * 1000
        val callback = FrameCallback(this, lastTime,bitmapCount, exactStartTime)
        // 先停止上一个抽帧线程
        val previousThread = decoder.captureThread
        // Any earlier capture on this decoder is interrupted and joined before the new one is
        // installed, so two threads never feed the same queue.
        if (previousThread != null) {
            previousThread.interrupt()
            try {
                decoder.captureThread.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                decoder.captureThread.interrupt()
            }
            decoder.captureThread = null
        }
        // Captures from 0 to the full duration in microseconds, asking for frameCount frames.
        val captureThread = FastFrameExtractor.CaptureThread(
            decoder,
            0L,
            durationUs,
            frameCount.toInt(),
            300,
            300,
            callback
        )
        decoder.captureThread = captureThread
        captureThread.start()

    }

    /**
     * Returns true if any track's MIME contains "video"; when several do, the last one sets
     * durationMs.
     */
    fun readVideoDuration(path: String): Boolean {
        val video = "video"
        val mediaExtractor = MediaExtractor()
        var readResult = false
        try {
            mediaExtractor.setDataSource(path)
            for (index in 0 until mediaExtractor.trackCount) {
                val trackFormat = mediaExtractor.getTrackFormat(index)
                val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                if (mime?.contains(video) == true) {
                    // KEY_DURATION is in microseconds, e.g. 4,500,000 becomes 4500 ms.
                    durationMs = trackFormat.getLong(MediaFormat.KEY_DURATION) / 1000
                    readResult = true
                }
            }
        } finally {
            // Released even if setDataSource throws, and the exception still propagates to the
            // caller.
            mediaExtractor.release()
        }
        return readResult
    }

    fun hasFramesPending(): Boolean {
        // Stays true after capture ends while frames remain queued, so the consumer drains them
        // first.
        return state == STATUS_RUNNING || frameQueue.size > 0
    }


    companion object {
        private const val MAX_QUEUE_SIZE: Int = 16
        const val STATUS_IDLE: Int = 0
        const val STATUS_RUNNING: Int = 2
        const val STATUS_FAIL: Int = 3
        const val STATUS_FINISH: Int = 4
        const val STATUS_INTERRUPTED: Int = 5
    }
}
