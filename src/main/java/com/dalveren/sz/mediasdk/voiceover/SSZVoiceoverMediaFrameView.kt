/*
 * Shows a horizontal strip of video thumbnails with a draggable seek bar over it, and maps bar
 * positions to times between rangeLeft and rangeRight. Callers set the range with setRangeTime
 * before calling setProgressTime, since progress is computed as a fraction of that range; drags on
 * the bar report times back through frameViewListener. setTrimParams fills the strip with copies
 * of one frame once the view is laid out. loadThumbnails queues a thumbnail load whose results
 * come back through ThumbnailCallback, and thumbsLoading blocks further loads until release clears
 * it.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.es.R
import com.dalveren.sz.mediasdk.AttrIds
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailLoader
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailResultListener
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class SSZVoiceoverMediaFrameView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {

    private var trimParams: TrimVideoParams? = null
    /**
     * Set by loadThumbnails and cleared only by release, so any later load is ignored until
     * release runs.
     */
    private var thumbsLoading = false
    /**
     * Starts below rangeLeft so setProgressTime does nothing until setRangeTime gives a valid
     * range.
     */
    @JvmField
    var rangeRight = -1L
    @JvmField
    var rangeLeft = 0L
    /**
     * Last clamped time from setProgressTime, sent again when a drag starts.
     */
    private var progressTime = 0L
    /**
     * Number of thumbnail cells; 9 until setTrimParams measures the width, and it is also passed
     * to the thumbnail loaders.
     */
    private var frameCount = 9
    @JvmField
    var frameViewListener: FrameViewListener? = null
    private val thumbLoader = ThumbnailLoader()
    private val recyclerView: RecyclerView
    val adapter: VoiceoverThumbAdapter
    val highlightView: MediaTrimHighlightView
    val seekBarView: SeekBarView

    /**
     * The first attribute of AttrIds.attrsCardView is read as a flag; when false the strip cannot
     * scroll and gets no overscroll effect.
     */
    init {
        val cardViewAttr = context.theme.obtainStyledAttributes(
                attrs, AttrIds.attrsCardView, 0, 0
        )
        val isRecyclerScrollable = cardViewAttr.getBoolean(
                0, true
        )

        val rootView = LayoutInflater.from(context).inflate(
                R.layout.media_sdk_voiceover_media, this, true
        )
        recyclerView = rootView.findViewById(R.id.video_frames_recyclerView)
        recyclerView.layoutManager =
                object : LinearLayoutManager(context, HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean {
                        return isRecyclerScrollable
                    }
                }
        if (isRecyclerScrollable) {
            me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1)
        }
        adapter = VoiceoverThumbAdapter(context)
        recyclerView.adapter = adapter
        highlightView = rootView.findViewById(R.id.voiceover_highlight_view)
        seekBarView = rootView.findViewById(R.id.seek_bar_view)
        seekBarView.setOnSeekBarChangeListener(object : SeekBarView.SeekBarListener {
            override fun onSeekProgress(progress: Float) {
                // Maps the 0..1 drag fraction into the range; e.g. range 1000..5000 with progress
                // 0.25 gives 4000 * 0.25 + 1000 = 2000.
                frameViewListener?.onProgressChanged(((rangeRight - rangeLeft) * progress + rangeLeft).toLong(), true, true)
            }

            override fun onDragStart() {
                // A drag start reports the current time with passive true and fromUser false,
                // while drag moves send fromUser true.
                frameViewListener?.onProgressChanged(progressTime, true, false)
            }

            override fun onDragEnd() {
                frameViewListener?.onSeekEnd()
            }
        })
    }

    fun release() {
        // Points the loader back at the trim video before releasing it; with no trim params only
        // the release happens.
        trimParams?.run {
            thumbLoader.setVideoSource(videoPath, width, height)
        }
        thumbLoader.release()
        // Lets the next loadThumbnails call run.
        thumbsLoading = false
    }

    fun setProgressTime(newProgressTime: Long) {
        // Without a positive-width range the division below would be by zero or a negative width,
        // so the call is ignored.
        if (rangeLeft >= rangeRight) {
            FeatureToggle2.logWarn(TAG, "params illegal, left = $rangeLeft, right = $rangeRight")
            return
        }
        var progressTime = newProgressTime
        val target: Long
        // Clamps to the range; e.g. range 1000..5000 with 6000 gives 5000.
        when {
            progressTime > rangeRight -> target = rangeRight
            progressTime < rangeLeft -> target = rangeLeft
            else -> target = progressTime
        }
        progressTime = target
        this.progressTime = progressTime
        // e.g. 2000 in 1000..5000 gives (2000 - 1000) / 4000 = 0.25.
        val progress = (progressTime - rangeLeft).toFloat() / (rangeRight - rangeLeft)
        seekBarView.setProgress(progress)
    }

    fun setRangeTime(left: Long, right: Long) {
        rangeLeft = left
        rangeRight = right
        // An invalid range is still stored; it only makes setProgressTime return early.
        if (left >= right) {
            FeatureToggle2.logWarn(TAG, "params illegal, left = $left, right = $right")
        }
        FeatureToggle2.logDebug(TAG, "setRangeTime, left = $left, right = $right")
    }

    fun setPlayStateWhenDrag(isPlaying: Boolean) {
        seekBarView.playStateWhenDrag = isPlaying
    }

    fun setSeekBarEnabled(enabled: Boolean) {
        seekBarView.isEnabled = enabled
    }

    fun setTrimParams(trimInfo: TrimVideoParams) {
        trimParams = trimInfo
        // Posted so width and padding hold their laid-out values.
        post {
            // One cell per 34dp of inner width, rounded up; e.g. 300px inner width with 34dp =
            // 68px gives ceil(4.41) = 5 cells.
            frameCount =
                    Math.ceil(
                            (width - paddingLeft - paddingRight).toDouble() /
                                    FeatureToggle2.dpToPx(context, 34).toDouble()
                    ).toInt()
            // A zero or negative inner width falls back to 9 cells.
            if (frameCount <= 0) frameCount = 9
            val thumbCount = frameCount
            if (thumbCount > 0) {
                FeatureToggle2.convertDpToPx(context, 34)
                // Every cell shows the frame at the chosen start time
                var retriever: MediaMetadataRetriever? = null
                // Reads one frame at chooseLeftTime, converted from milliseconds to microseconds;
                // any exception yields null, and the retriever is released either way.
                val frame: Bitmap? = try {
                    retriever = MediaMetadataRetriever()
                    retriever.setDataSource(trimInfo.videoPath)
                    retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(trimInfo.chooseLeftTime))
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } finally {
                    retriever?.release()
                }
                // Falls back to the default gallery drawable when no frame was read.
                val thumb = (frame ?: BitmapFactory.decodeResource(
                        adapter.context.resources,
                        R.drawable.media_trim_ic_default_gallery
                ))!!
                // Replaces the adapter's list with thumbCount references to the same bitmap.
                adapter.bitmaps.clear()
                for (i in 0 until thumbCount) {
                    adapter.bitmaps.add(thumb)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun loadThumbnails(
            videoUri: Uri,
            videoWidth: Int,
            videoHeight: Int,
            startTime: Long,
            endTime: Long
    ) {
        // Skips zero or negative sizes, which would break the aspect ratio below, and any call
        // while an earlier load is still marked as pending.
        if (videoWidth <= 0 || videoHeight <= 0 || thumbsLoading) return
        thumbsLoading = true
        val thumbHeight = FeatureToggle2.dpToPx(context.applicationContext, 34)
        // Keeps the video aspect ratio at 34dp height; e.g. 1080x1920 with a 68px height gives
        // 1080 * 68 / 1920 = 38px after integer division.
        val thumbWidth = videoWidth * thumbHeight / videoHeight
        val thumbCache = LinkedHashMap<Long, Bitmap>()
        val callback = ThumbnailCallback(this)
        // A detectMediaType result of 1 selects the FFmpeg loader and any other result selects
        // shootThumbnailsSoft; both get frameCount, the time window, a fresh cache and the
        // callback.
        val task = Runnable {
            if (ChatNetworkUtils.detectMediaType(videoUri.path) == 1
            ) {
                FeatureToggle2.logDebug(TAG, "softDecode shootVideoThumbInBackgroundFFmpeg")
                thumbLoader.shootThumbnailsFFmpeg(
                        context.applicationContext,
                        thumbWidth,
                        thumbHeight,
                        videoUri,
                        frameCount,
                        startTime,
                        endTime,
                        thumbCache,
                        callback
                )
            } else {
                FeatureToggle2.logDebug(TAG, "softDecode shootVideoThumbInBackground")
                thumbLoader.shootThumbnailsSoft(
                        context.applicationContext,
                        thumbWidth,
                        thumbHeight,
                        videoUri,
                        frameCount,
                        startTime,
                        endTime,
                        thumbCache,
                        callback
                )
            }
        }
        // Runs on the view's message queue, so if setTrimParams was called earlier its posted
        // block runs first and frameCount reflects the measured width.
        post(task)
    }

    fun setVoiceoverMediaFrameViewListener(listener: FrameViewListener) {
        frameViewListener = listener
    }

    fun setHighlightColor(color: String) {
        highlightView.setColor(color)
    }

    fun setHighlightColor(color: Int) {
        highlightView.setColor(color)
    }

    interface FrameViewListener {
        fun onProgressChanged(progressTime: Long, passive: Boolean, fromUser: Boolean)
        fun onSeekEnd()
        fun onRangeReset()
    }

    /**
     * Holds the view weakly so a pending load does not keep it reachable; null bitmaps and a
     * collected view are dropped, and other bitmaps are posted to ThreadHelper's handler with
     * their index.
     */
    class ThumbnailCallback(view: SSZVoiceoverMediaFrameView) : ThumbnailResultListener<Bitmap?, Int> {
        private val mediaTrimFrameViewWeakReference = WeakReference(view)

        override fun onResult(bitmap: Bitmap?, index: Int) {
            bitmap ?: return
            val view = mediaTrimFrameViewWeakReference.get() ?: return
            ThreadHelper.getInstance().handler.post(SetThumbBitmapRunnable(view, index, bitmap))
        }
    }

    companion object {
        private val TAG = SSZVoiceoverMediaFrameView::class.java.name
    }
}
