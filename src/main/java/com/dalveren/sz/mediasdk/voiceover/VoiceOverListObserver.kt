/*
 * Turns the voice-over list into highlight ranges for the tool panel, and shows undo only when the
 * list is non-empty and no recording is running.
 */
package com.dalveren.sz.mediasdk.voiceover

import androidx.lifecycle.Observer
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView

class VoiceOverListObserver<T>(
	private val activity: SSZMediaVoiceOverActivity
) : Observer<T> {

	override fun onChanged(o: T) {
		val voiceOverList = o as List<SSZMediaVoiceoverData>
		activity.getToolPanelView().setUndoVisible(
				voiceOverList.isNotEmpty() && !activity.mRecorder.isRecording()
		)
		val (left, right) = activity.mViewModel.run {
			getLeftTime() to getRightTime()
		}
		// Clips each entry to left..right and scales it to 0..1; e.g. 500..2500 within 1000..3000
		// gives 0 to 0.75.
		val highlightList = voiceOverList.map { entity ->
			MediaTrimHighlightView.RangePair(
					(entity.startMillTime.coerceAtLeast(left) - left) /
							(right - left).toFloat(),
					(entity.endMillTime.coerceAtMost(right) - left) /
							(right - left).toFloat()
			)
		}
		activity.getToolPanelView().setVoiceOverList(highlightList)
	}

}
