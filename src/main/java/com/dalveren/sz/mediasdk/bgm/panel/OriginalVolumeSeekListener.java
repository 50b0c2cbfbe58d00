/*
 * Applies original-sound seek bar moves to the editor through the same chain as the music bar
 * listener: volume callback, panel, music panel callback, then EditMusicView. Unlike that
 * listener, it acts only while the bar is enabled and stores the rate on the bottom bar for every
 * change. Only user drags post a ResetEvent.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.widget.SeekBar;

import com.dalveren.sz.mediasdk.event.ResetEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.edit.EditViewContext;
import com.dalveren.sz.mediasdk.ui.view.edit.music.EditMusicView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class OriginalVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicVolumePanelView volumePanel;

    public OriginalVolumeSeekListener(MusicVolumePanelView volumePanel) {
        this.volumePanel = volumePanel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This gate drops the reset to 0 that setSeekDisable(false) makes after disabling this
        // bar.
        if (this.volumePanel.originalSeekBar.isEnabled()) {
            // Progress 75 becomes rate 0.75.
            float volumeRate = (float)progress / 100.0F;
            MusicVolumePanelView.MusicVolumePanelCallback volumeCallback = this.volumePanel.volumeCallback;
            if (volumeCallback != null) {
                // A callback of another type throws ClassCastException here.
                MusicPanelView.VolumePanelCallback panelCallbackImpl = (MusicPanelView.VolumePanelCallback) volumeCallback;
                if (panelCallbackImpl.viewRef.get() != null && panelCallbackImpl.viewRef.get().musicPanelCallback != null) {
                    MusicPanelView.MusicPanelCallback musicPanelCallback = panelCallbackImpl.viewRef.get().musicPanelCallback;
                    if (musicPanelCallback != null) {
                        EditMusicView.WeakMusicPanelListener callbackImpl = (EditMusicView.WeakMusicPanelListener) musicPanelCallback;
                        FeatureToggle2.log("MusicPanelCallbackImpl", "change originalVolume rate = " + volumeRate);
                        if (callbackImpl.outerRef.get() != null) {
                            EditViewContext editView = (EditMusicView) callbackImpl.outerRef.get();
                            if (editView != null) {
                                editView.bottomBarEntity.setVolume(volumeRate);
                                editView.bottomBarEntity.setVolumeChanged(true);
                                // The player volume changes only when the video sound is kept; the
                                // rate is saved either way.
                                if (editView.getPickEditView() != null && editView.bottomBarEntity.isKeepVideoSound()) {
                                    editView.getPickEditView().setVideoVolume(volumeRate);
                                }
                                // Programmatic updates such as setOriginalVolume skip the
                                // ResetEvent.
                                if (fromUser) {
                                    EventBus.getDefault().post(new ResetEvent());
                                }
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
        // Release applies nothing; each change was already handled in onProgressChanged.
        if (this.volumePanel.volumeCallback != null) {
            seekBar.getProgress();
            MusicPanelView.VolumePanelCallback panelCallbackImpl = (MusicPanelView.VolumePanelCallback) this.volumePanel.volumeCallback;
            if (panelCallbackImpl.viewRef.get() != null && panelCallbackImpl.viewRef.get().musicPanelCallback != null) {
                Objects.requireNonNull((EditMusicView.WeakMusicPanelListener) panelCallbackImpl.viewRef.get().musicPanelCallback);
            }
        }

    }
}
