/*
 * Click handler for an edit layer that closes open panels. It closes the music panel unless its
 * trim view is showing, then closes the voice effect panel if that is visible. Both checks run on
 * every click, so one tap can close both panels.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.edit.music.EditMusicView;
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectPanel;

public final class EditLayerClickListener
        implements View.OnClickListener {

    public final EditLayer editLayer;

    @Override
    public final void onClick(View view) {
        EditLayer editLayer = this.editLayer;
        EditMusicView editMusicView = editLayer.musicView;
        // The music panel stays open while its trim view is visible, so a click during trimming
        // does not dismiss it.
        if (editMusicView != null &&
                editMusicView.musicPanel.getVisibility() == View.VISIBLE &&
                editLayer.musicView.trimView.getVisibility() != View.VISIBLE) {
            //关掉音乐面板
            editLayer.musicView.hideMusicPanel(false);
        }
        VoiceEffectPanel voiceEffectPanel = editLayer.voiceEffectView;
        if (voiceEffectPanel == null || voiceEffectPanel.voiceEffectView.getVisibility() != View.VISIBLE) {
            return;
        }
        editLayer.voiceEffectView.hidePanel();
    }

    public EditLayerClickListener(EditLayer editLayer) {
        this.editLayer = editLayer;
    }
}
