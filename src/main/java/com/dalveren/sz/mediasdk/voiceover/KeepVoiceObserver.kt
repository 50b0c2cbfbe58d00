/*
 * Reacts to each new boolean keep-voice value by logging it, syncing the tool panel's keep switch
 * and setting the video track volume.
 */
package com.dalveren.sz.mediasdk.voiceover

import androidx.lifecycle.Observer
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2

class KeepVoiceObserver<T>(
	private val activity: SSZMediaVoiceOverActivity,
) : Observer<T> {

	override fun onChanged(o: T) {
		val keepVoiceToggle = o as Boolean
		FeatureToggle2.logInfo("SSZMediaVoiceOverActivity", "keepVoiceToggle  value:$keepVoiceToggle")
		activity.getToolPanelView().setKeepVideoState(checked = keepVoiceToggle)
		activity.mPlayer.setVolume("TRACK_VIDEO", when {
			// When kept, the bottom bar's volume is used, or 1f if there is no bottom bar entity;
			// otherwise the track is muted.
			keepVoiceToggle -> activity.mViewModel.bottomBarEntity?.volume ?: 1f
			else -> 0f
		})
	}

}
