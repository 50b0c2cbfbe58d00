package com.dalveren.sz.mediasdk.voiceover.view

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox

/** Taps on the voice-over tool panel's buttons, for tracking: undo (delete), the record button, the keep-video box. */
interface ItemClickListener {
    fun onDeleteClick(view: View)

    fun onEnableClick(view: View)

    fun onCheckedChange(view: AppCompatCheckBox)
}
