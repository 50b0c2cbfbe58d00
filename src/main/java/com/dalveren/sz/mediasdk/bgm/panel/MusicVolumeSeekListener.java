/*
 * Applies music seek bar moves to the editor. Each change walks from volumeCallback, cast to
 * MusicPanelView.VolumePanelCallback, to its panel's musicPanelCallback, cast to
 * EditMusicView.WeakMusicPanelListener, and on to the EditMusicView it references, stopping
 * without effect at any null link. User drags also store the rate on the bottom bar and post a
 * ResetEvent. Every change updates the current music info and the player.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.widget.SeekBar;

import com.dalveren.sz.mediasdk.event.ResetEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPlaybackController;
import com.dalveren.sz.mediasdk.ui.view.edit.EditViewContext;
import com.dalveren.sz.mediasdk.ui.view.edit.music.EditMusicView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MusicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicVolumePanelView volumePanel;

    public MusicVolumeSeekListener(MusicVolumePanelView volumePanel) {
        this.volumePanel = volumePanel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MusicVolumePanelView.MusicVolumePanelCallback volumeCallback = this.volumePanel.volumeCallback;
        if (volumeCallback != null) {
            // Progress 40 becomes rate 0.4.
            float volumeRate = (float)progress / 100.0F;
            // Any other callback implementation fails here with ClassCastException.
            MusicPanelView.VolumePanelCallback panelCallbackImpl = (MusicPanelView.VolumePanelCallback) volumeCallback;
            if (panelCallbackImpl.viewRef.get() != null) {
                MusicPanelView.MusicPanelCallback musicPanelCallback = panelCallbackImpl.viewRef.get().musicPanelCallback;
                if (musicPanelCallback != null) {
                    EditMusicView.WeakMusicPanelListener callbackImpl = (EditMusicView.WeakMusicPanelListener) musicPanelCallback;
                    FeatureToggle2.logInfo("MusicPanelCallbackImpl",
                            "handleBGMVolume rate = " + volumeRate + "  fromUser = " + fromUser);
                    if (callbackImpl.outerRef.get() != null) {
                        EditViewContext editView = (EditMusicView) callbackImpl.outerRef.get();
                        // Only user drags mark the music volume as changed and post a ResetEvent.
                        if (fromUser) {
                            editView.bottomBarEntity.setMusicVolume(volumeRate);
                            editView.bottomBarEntity.setMusicVolumeChanged(true);
                            EventBus.getDefault().post(new ResetEvent());
                        }
                        // Also runs for programmatic changes, such as setSeekDisable(true) moving
                        // the bar to 0, because this listener does not check isEnabled. Without
                        // music info the player is left alone.
                        if (editView != null && editView.bottomBarEntity.getMusicInfo() != null) {
                            editView.bottomBarEntity.getMusicInfo().volume = volumeRate;
                            EditPlaybackController playerController = editView.getPickEditView();
                            if (playerController != null) {
                                playerController.setBgmVolume(volumeRate);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Nothing is applied on release; the rate was already sent while dragging.
        if (this.volumePanel.volumeCallback != null) {
            seekBar.getProgress();
            MusicPanelView.VolumePanelCallback panelCallbackImpl = (MusicPanelView.VolumePanelCallback) this.volumePanel.volumeCallback;
            if (panelCallbackImpl.viewRef.get() != null && panelCallbackImpl.viewRef.get().musicPanelCallback != null) {
                Objects.requireNonNull((EditMusicView.WeakMusicPanelListener) panelCallbackImpl.viewRef.get().musicPanelCallback);
            }
        }

    }
}
