/*
 * Shows the music cut screen when its reveal animation starts. The cut view is bound to the chosen
 * music, at the current play position when one is known, and then the cover view is made visible.
 * Both callbacks cast the wrapper's callback to SSZMusicListActivity.MusicCutCallback, so any
 * other callback type throws ClassCastException.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.animation.Animator;
import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.music.SSZMusicListActivity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class BGMCutAnimatorListener implements Animator.AnimatorListener {
    public final MusicInfo musicInfo;
    public final SSZMusicCutViewWrapper cutViewWrapper;

    public BGMCutAnimatorListener(SSZMusicCutViewWrapper cutViewWrapper, MusicInfo musicInfo) {
        this.cutViewWrapper = cutViewWrapper;
        this.musicInfo = musicInfo;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cutViewWrapper.callback != null) {
            ((SSZMusicListActivity.MusicCutCallback) cutViewWrapper.callback).isActivityValid();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // 动画开始前, 显示剪切界面
        if (cutViewWrapper.callback != null) {
            SSZMusicListActivity.MusicCutCallback callback =
                    (SSZMusicListActivity.MusicCutCallback) cutViewWrapper.callback;
            // Nothing is shown unless the activity behind the weak reference is still valid and
            // already holds a music entity.
            boolean hasMusicEntity = callback.isActivityValid() && callback.activityRef.get().musicEntity != null;
            if (hasMusicEntity) {
                cutViewWrapper.voiceCutView.setVisibility(View.VISIBLE);
                // 更新position
                long position = callback.isActivityValid() ? callback.activityRef.get().getMusicPlayPosition() : 0L;
                // A position of -1 means no play position is known, so the music is bound from its
                // start. If the activity stopped being valid after the check above, position falls
                // back to 0 and binding starts at 0.
                if (-1 != position) {
                    cutViewWrapper.voiceCutView.bindMusicAtPosition(musicInfo, FeatureToggle2.getAudioDuration(musicInfo.musicPath),
                            0, true, position, callback.getVideoDuration());
                } else {
                    cutViewWrapper.voiceCutView.bindMusic(musicInfo, FeatureToggle2.getAudioDuration(musicInfo.musicPath),
                            0, true, callback.getVideoDuration());
                }

                cutViewWrapper.coverView.setVisibility(View.VISIBLE);
            }
        }
    }
}
