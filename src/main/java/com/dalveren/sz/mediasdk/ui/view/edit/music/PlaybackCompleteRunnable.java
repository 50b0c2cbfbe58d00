/*
 * Rewinds the music trim view's cut view to its selection start and sets its play state to
 * VIDEO_PLAY_COMPLETED. The trim view is read only when this runs, so init must have run first.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.music;

import com.dalveren.sz.mediasdk.bgm.trim.AudioCutView;

public final class PlaybackCompleteRunnable implements Runnable {
    public final EditMusicView editMusicView;

    public PlaybackCompleteRunnable(EditMusicView editMusicView) {
        this.editMusicView = editMusicView;
    }

    @Override
    public final void run() {
        AudioCutView cutView = this.editMusicView.trimView.audioCutView;
        cutView.playedTime = cutView.selectionStartTime;
        cutView.updatePlayState(AudioCutView.PlayOption.VIDEO_PLAY_COMPLETED);
    }
}
