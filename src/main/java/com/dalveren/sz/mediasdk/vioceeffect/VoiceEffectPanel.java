/*
 * Owns the voice effect panel inside the edit layer. It finds the view, wires the selection
 * listener that lets the adapter reach this panel's job data, and slides the panel down to hide
 * it. Showing is done by ShowPanelRunnable and ShowAnimatorListener, which also set panelShown.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.EditViewContext;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc 实现功能： 展示声音效果
 *
 **/
public class VoiceEffectPanel extends EditViewContext {
  public VoiceEffectView voiceEffectView;
  public String businessId;
  /**
   * Set true by ShowAnimatorListener the first time the panel finishes showing; nothing in this
   * class clears it.
   */
  public boolean panelShown;

  public VoiceEffectPanel(Context context, EditLayer editLayer) {
    super(context, editLayer);
    this.editLayer = editLayer;
    this.voiceEffectView = (VoiceEffectView) editLayer.findViewById(R.id.panel_voice_effect);
    this.voiceEffectView.setVoiceEffectSelectListener(new PanelSelectListener(this));

  }

  /**
   * Reverses the show slide, moving translationY from 0 to the view's height over 300 ms. The
   * disable-multi-finger view is hidden at the start; at the end, IntHolder(2) is posted on the
   * EventBus before the panel goes GONE.
   */
  public void hidePanel() {
    LinearLayout view = this.voiceEffectView;
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, view.getHeight()});
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        if (VoiceEffectPanel.this.editLayer.getDisableMultiFingerView() != null) {
          VoiceEffectPanel.this.editLayer.getDisableMultiFingerView().setVisibility(View.GONE);
        }

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        EventBus.getDefault().post(new IntHolder(2));
        VoiceEffectPanel.this.voiceEffectView.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    animator.setDuration(300L);
    animator.start();
  }
}
