/*
 * Reports bottom bar taps to the activity's tracker without changing any editing state. Each
 * report is skipped when the view model has no bottomBarEntity, and it sends the entity's jobId
 * and its position plus one.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.dalveren.sz.mediasdk.voiceover.view.ItemClickListener

class VoiceOverBottomBarClickHandler(private val activity: SSZMediaVoiceOverActivity) : ItemClickListener{

    override fun onDeleteClick(view: View) {
        activity.mViewModel.bottomBarEntity?.run {
            activity.mBiTrack.reportVoiceoverUndo(jobId, position + 1)
        }
    }

    override fun onEnableClick(view: View) {
        activity.mViewModel.bottomBarEntity?.run {
            // The view's enabled flag is read at click time.
            activity.mBiTrack.reportVoiceoverRecord(jobId, position + 1, view.isEnabled)
        }
    }

    override fun onCheckedChange(view: AppCompatCheckBox) {
        activity.mViewModel.bottomBarEntity?.run {
            activity.mBiTrack.reportKeepOriginalSoundClick(jobId, position + 1, view.isChecked)
        }
    }

}
