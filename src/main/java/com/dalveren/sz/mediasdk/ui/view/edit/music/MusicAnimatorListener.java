/*
 * Bridges an animator to an EditMusicView: at animation start it works out how far into the
 * selected music the current edit position lies, then shows the owner's trim view with that
 * offset. At animation end it records a music-edit tracking event. Cancel and repeat are ignored.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.music;

import android.animation.Animator;
import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class MusicAnimatorListener implements Animator.AnimatorListener {

  public final EditMusicView owner;
  public final MusicInfo musicInfo;

  public MusicAnimatorListener(EditMusicView owner, MusicInfo musicInfo) {
    this.owner = owner;
    this.musicInfo = musicInfo;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Maximum duration is looked up by the music file path, not taken from musicInfo.duration,
    // which is only sent to tracking.
    long musicMaxDuration = FeatureToggle2.getMusicDuration(musicInfo.musicPath);
    long musicOffset = 0L;
    final int editEntityPosition = owner.editLayer.getCurrentPosition();
    // With trim params, the offset is the layer position minus the music's start offset in the
    // video, floored at 0. For example, 5000 and 2000 give 3000.
    if (musicInfo.trimAudioParams != null) {
      if (musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo() >= editEntityPosition) {
        musicOffset = 0;
      } else {
        musicOffset =
            editEntityPosition - musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
      }
    } else if (owner.bottomBarEntity.getTrimmerEntity() != null
        && owner.bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
      musicOffset =
          editEntityPosition - owner.bottomBarEntity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
    } else {
      // With no trim data at all, the raw layer position is used as the offset.
      musicOffset = editEntityPosition;
    }
    owner.trimView.setTrimRange(musicInfo,
                                musicMaxDuration,
                                musicOffset,
                                false,
                                owner.getEditDuration(),
                                owner.getMinDurationSec(),
                                owner.getVideoDuration());
    owner.trimView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    owner.getBiTrack().trackEditMusic(owner.jobId,
                                           owner.getPosition(),
                                           musicInfo.musicId,
                                           musicInfo.title,
                                           musicInfo.duration,
                                           "media_edit_music",
                                           FeatureToggle2.getMusicSourceInfo(musicInfo.musicPath));
  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }
}
