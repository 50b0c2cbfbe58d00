/*
 * Function object used as the lazy initializer for the tool panel's binding. It inflates the panel
 * layout into the panel itself, then looks up each required child by id in a fixed order. The
 * first missing view stops the search. The id variable is updated before each lookup, so it names
 * that view in the thrown NullPointerException. When all six views are found, they are passed,
 * with the panel as root, to the binding constructor.
 */
package com.dalveren.sz.mediasdk.voiceover.view

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.es.R
import com.dalveren.sz.mediasdk.databinding.MediaSdkVoiceOverToolPanelBinding
import com.dalveren.sz.mediasdk.ui.view.voiceover.VoicePointView
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView

class ToolPanelBindingFactory(
  private val panel: SSZVoiceOverToolPanel,
  private val context: Context
) : () -> MediaSdkVoiceOverToolPanelBinding {

  override fun invoke(): MediaSdkVoiceOverToolPanelBinding {
    // Inflating with the panel as root attaches the children to it, so the lookups below search
    // the panel.
    LayoutInflater.from(context).inflate(R.layout.media_sdk_voice_over_tool_panel, panel)
    val view = panel
    var id = R.id.keep_video_btn
    val keepVideoBtn = view.findViewById<AppCompatCheckBox>(R.id.keep_video_btn)
    if (keepVideoBtn != null) {
      id = R.id.record_btn
      val recordBtn = view.findViewById<TrackableImageView>(R.id.record_btn)
      if (recordBtn != null) {
        id = R.id.record_tip_tv
        val recordTipTv = view.findViewById<AppCompatTextView>(R.id.record_tip_tv)
        if (recordTipTv != null) {
          id = R.id.record_wave_view
          val recordWaveView = view.findViewById<VoicePointView>(R.id.record_wave_view)
          if (recordWaveView != null) {
            id = R.id.undo_iv
            val undoIv = view.findViewById<AppCompatImageView>(R.id.undo_iv)
            if (undoIv != null) {
              id = R.id.voiceover_frame_view
              val voiceoverFrameView =
                view.findViewById<SSZVoiceoverMediaFrameView>(R.id.voiceover_frame_view)
              if (voiceoverFrameView != null) {
                return MediaSdkVoiceOverToolPanelBinding(
                  view,
                  keepVideoBtn,
                  recordBtn,
                  recordTipTv,
                  recordWaveView,
                  undoIv,
                  voiceoverFrameView
                )
              }
            }
          }
        }
      }
    }

    // Reached only when a lookup returned null. getResourceName turns the id into its resource
    // name for the message.
    throw NullPointerException(
      "Missing required view with ID: " +
        view.resources.getResourceName(id)
    )
  }
}
