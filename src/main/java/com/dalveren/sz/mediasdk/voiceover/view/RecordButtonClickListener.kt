/*
 * Click handler for the record button: the button's selected flag decides whether a tap starts or
 * stops recording, and each tap is then also reported to the panel's item listener.
 */
package com.dalveren.sz.mediasdk.voiceover.view

import android.view.View
import com.dalveren.sz.mediasdk.databinding.MediaSdkVoiceOverToolPanelBinding

class RecordButtonClickListener(
  private val binding: MediaSdkVoiceOverToolPanelBinding,
  private val panel: SSZVoiceOverToolPanel
) : View.OnClickListener {

  override fun onClick(view: View) {
    val btnView = binding.recordBtn
    if (!btnView.isSelected) {
      panel.eventListener?.onStartRecording()
    } else {
      panel.eventListener?.onStopRecording()
    }
    panel.itemClickListener?.onEnableClick(view)
  }
}
