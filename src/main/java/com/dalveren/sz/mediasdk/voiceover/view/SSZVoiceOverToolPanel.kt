/*
 * Custom layout for recording voiceovers over a trimmed video. It inflates its child views through
 * a binding factory, sends taps to an event listener and an item listener, and reads start, end
 * and recording status from a data fetcher. The host first calls setup with the view model to load
 * thumbnails, then drives the panel with onProgressUpdate, showIdleState and showRecordingState.
 * Recorded segments are drawn as fractional ranges on the frame view's highlight view, and the
 * last range grows while recording.
 */
package com.dalveren.sz.mediasdk.voiceover.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView.RangePair
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView
import com.dalveren.sz.mediasdk.voiceover.VoiceOverViewModel

class SSZVoiceOverToolPanel constructor(
  context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

  /**
   * The delegate is lazy, but the init block below reads the binding, so the layout is inflated
   * during construction.
   */
  private val mBindingDelegate = lazy(
    ToolPanelBindingFactory(
      this,
      context
    )
  )

  /**
   * showIdleState reads only emptyList, which hides the undo icon when it is true.
   */
  data class IdleState(
    val emptyList: Boolean = false,
    val isRecording: Boolean = false,
    val isEndOfVideo: Boolean = false
  )

  /**
   * progress uses the same time scale as the data fetcher's start and end times, and
   * showRecordingState turns it into a fraction of that span.
   */
  data class RecordingState(
    val progress: Long
  )

  private val mBinding
    get() = mBindingDelegate.value

  var eventListener: ToolPanelEventListener? = null
  var dataFetcher: DataFetcher? = null
  var itemClickListener: ItemClickListener? = null

  /**
   * updateRecordButton indexes this array: 0 is the end of the video, 1 is an empty list and 2 is
   * ready to record. The strings are resolved once, at construction.
   */
  private val recordTipTexts = arrayOf(
    AppTools.getString(R.string.media_sdk_guide_voiceover_end),
    AppTools.getString(R.string.media_sdk_guide_voiceover_not_record),
    AppTools.getString(R.string.media_sdk_guide_voiceover_to_record)
  )

  init {
    mBinding.apply {
      keepVideoBtn.text = AppTools.getString(R.string.media_sdk_voiceover_original_sound)
      FeatureToggle2.setViewVisible(voiceoverFrameView, false)

      recordBtn.setOnClickListener(RecordButtonClickListener(this, this@SSZVoiceOverToolPanel))
      // Taps also go to the item listener for tracking: a disabled record tap, undo, keep-video.
      recordBtn.onDisableClickListener = View.OnClickListener { itemClickListener?.onEnableClick(it) }
      undoIv.setOnClickListener {
        eventListener?.onUndo()
        itemClickListener?.onDeleteClick(it)
      }
      // Checked changes go to the event listener, and clicks go to the item listener. A user tap
      // reaches both, while setting isChecked in setKeepVideoState reaches only the event
      // listener.
      keepVideoBtn.setOnCheckedChangeListener { _, isChecked -> eventListener?.onKeepVoiceChanged(isChecked) }
      keepVideoBtn.setOnClickListener { itemClickListener?.onCheckedChange(keepVideoBtn) }
    }
  }

  fun updateRecordButton(isEmptyList: Boolean, isEndOfVideo: Boolean) {
    // End of video takes priority over an empty list for the tip text, and either one disables the
    // button. For example, if both are true, the button is disabled and shows recordTipTexts[0].
    mBinding.recordBtn.isEnabled = !(isEmptyList || isEndOfVideo)
    mBinding.recordTipTv.text = when {
      isEndOfVideo -> recordTipTexts[0]
      isEmptyList -> recordTipTexts[1]
      else -> recordTipTexts[2]
    }
  }

  /**
   * The amplitude is truncated to Int, so 3.9 becomes 3. maxAmplitude only grows here, and the
   * wave view redraws after each sample.
   */
  fun addWaveAmplitude(amplitude: Float) {
    mBinding.recordWaveView.apply {
      val amplitudeInt = amplitude.toInt()
      if (amplitudeInt > maxAmplitude) {
        maxAmplitude = amplitudeInt
      }
      waveQueue.apply {
        // drop the oldest point once the queue is full
        if (queue.size >= maxSize) {
          queue.poll()
        }
        queue.offer(amplitudeInt)
      }
      invalidate()
    }
  }

  fun clearFrames() {
    mBinding.voiceoverFrameView.release()
  }

  /**
   * This re-enables the seeking that showRecordingState turned off, and shows the tip text in
   * place of the wave.
   */
  fun showIdleState(state: IdleState) {
    mBinding.apply {
      recordBtn.isSelected = false
      voiceoverFrameView.setSeekBarEnabled(true)
      recordWaveView.visibility = View.GONE
      recordTipTv.visibility = View.VISIBLE
      undoIv.visibility = if (state.emptyList) View.GONE else View.VISIBLE
    }
  }

  /**
   * Starts a new zero-width highlight range at the current progress, which onProgressUpdate then
   * widens. For example, start 0, end 10000 and progress 2500 give the range (0.25, 0.25).
   */
  fun showRecordingState(state: RecordingState) {
    setUndoVisible(false)
    mBinding.apply {
      val startPos = dataFetcher?.getStartTime() ?: 0L
      val endPos = dataFetcher?.getEndTime() ?: 0L
      // This guards the division below against a zero or negative span. The undo icon has already
      // been hidden even when this returns early.
      if (startPos >= endPos) {
        FeatureToggle2.logInfo("SSZVoiceOverToolPanel", "showRecordingState  start >= end, return!")
        return
      }
      val progressPercent = (state.progress - startPos).toFloat() / (endPos - startPos)
      val range = RangePair(progressPercent, progressPercent)
      voiceoverFrameView.highlightView.addRange(range)
      voiceoverFrameView.setSeekBarEnabled(false)
      recordBtn.isSelected = true
      recordWaveView.visibility = View.VISIBLE
      recordTipTv.visibility = View.INVISIBLE
      undoIv.visibility = View.GONE
    }
  }

  fun setUndoVisible(visible: Boolean) {
    mBinding.undoIv.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * The defaults keep the current visibility and checked state, so a caller can change just one of
   * them.
   */
  fun setKeepVideoState(
    visible: Boolean = mBinding.keepVideoBtn.visibility == View.VISIBLE,
    checked: Boolean = mBinding.keepVideoBtn.isChecked
  ) {
    mBinding.keepVideoBtn.apply {
      this.visibility = if (visible) View.VISIBLE else View.GONE
      this.isChecked = checked
    }
  }

  /**
   * Replaces only the newest range and does nothing when there are no ranges.
   */
  fun replaceLastRange(data: RangePair<Float, Float>) {
    mBinding.voiceoverFrameView.highlightView.apply {
      if (ranges.size > 0) {
        ranges[ranges.size - 1] = data
        postInvalidate()
      }
    }
  }

  /**
   * Reads from the seek bar view but writes through the frame view's setter.
   */
  var playStateWhenDrag: Boolean
    get() = mBinding.voiceoverFrameView.seekBarView.playStateWhenDrag
    set(value) {
      mBinding.voiceoverFrameView.setPlayStateWhenDrag(value)
    }

  fun setFrameViewListener(listener: SSZVoiceoverMediaFrameView.FrameViewListener) {
    mBinding.voiceoverFrameView.setVoiceoverMediaFrameViewListener(listener)
  }

  /**
   * Clears the ranges and paints, then adds each given range in list order.
   */
  fun setVoiceOverList(dataList: List<RangePair<Float, Float>>) {
    mBinding.voiceoverFrameView.highlightView.apply {
      ranges.clear()
      paints.clear()
      postInvalidate()
      dataList.forEach { data ->
        addRange(data)
      }
    }
  }

  /**
   * Returns without changing anything if the view model has no trim params or no bottom bar
   * entity.
   */
  fun setup(viewModel: VoiceOverViewModel) {
    mBinding.apply {
      val params = viewModel.trimParams ?: return
      val bottomBarEntity = viewModel.bottomBarEntity ?: return
      voiceoverFrameView.setTrimParams(params)
      val leftTime = viewModel.getLeftTime()
      val rightTime = viewModel.getRightTime()
      var tempTime = 0L
      // When a ninth of the span exceeds 500, the thumbnails stop 500 before the right time. For
      // example, with left 0 and right 9000, 9000/9 = 1000 > 500, so the thumbnails cover 0 to
      // 8500. With right 4000, the ninth is 444 and nothing is cut.
      if ((rightTime - leftTime) / 9 > 500) {
        tempTime = 500L
      }
      val leftThumbTime = leftTime
      val rightThumbTime = rightTime - tempTime
      voiceoverFrameView.setRangeTime(leftTime, rightTime)
      val mediaUri = Uri.parse(bottomBarEntity.path)
      voiceoverFrameView.loadThumbnails(
        mediaUri,
        params.width, params.height,
        leftThumbTime, rightThumbTime
      )
    }
  }

  /** Whether the frame view's seek bar is being dragged. */
  fun isDragging(): Boolean = mBinding.voiceoverFrameView.seekBarView.isDragSeeking

  /**
   * Returns the same seek bar value that the playStateWhenDrag property reads.
   */
  fun isPlaying(): Boolean {
    return mBinding.voiceoverFrameView.seekBarView.playStateWhenDrag
  }

  fun onProgressUpdate(progressTime: Long, isEmptyList: Boolean, isEndOfVideo: Boolean) {
    mBinding.apply {
      dataFetcher?.isRecording()
      voiceoverFrameView.setProgressTime(progressTime)
      // While dataFetcher reports recording, the last highlight range is extended to the current
      // progress. Otherwise only the record button is refreshed.
      if (dataFetcher?.isRecording() == true) {
        val startPos = dataFetcher?.getStartTime() ?: 0L
        val endPos = dataFetcher?.getEndTime() ?: 0L
        if (startPos >= endPos) {
          FeatureToggle2.logInfo("SSZVoiceOverToolPanel", "onProgressUpdate  startPos >= endPos, return!")
          return
        }
        // This is the same fraction as in showRecordingState. An end earlier than the last range's
        // start is logged, and the range is left unchanged.
        val progressPercent = (progressTime - startPos).toFloat() / (endPos - startPos)
        voiceoverFrameView.highlightView.apply {
          if (ranges.size > 0) {
            val lastRange = ranges.last()
            if (progressPercent >= lastRange.start) {
              lastRange.end = progressPercent
            } else {
              FeatureToggle2.logWarning(
                MediaTrimHighlightView.TAG, "updateRangeEnd, " +
                    "illegal end = %f, first = %f".format(progressPercent, lastRange.start)
              )
            }
            // Redraws even when the end was not moved.
            postInvalidate()
          }
        }
      } else {
        updateRecordButton(isEmptyList, isEndOfVideo)
      }
    }
  }
}
