/*
 * Handles the music panel's trim button. It checks that a music is selected and that its file
 * still exists, then hides the panel, slides the trim view up and reports the button click. The
 * selected item is found through the library adapter's playing position. The edit screen is
 * reached through the library callback, the panel view and its musicPanelCallback, each held
 * weakly, with casts to MusicPanelView.MusicLibCallback and EditMusicView.WeakMusicPanelListener.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.edit.music.EditMusicView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicAnimatorListener;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class MusicTrimClickListener implements View.OnClickListener {

    public final MusicLibPanelView musicLibPanel;

    public MusicTrimClickListener(MusicLibPanelView musicLibPanelView) {
        this.musicLibPanel = musicLibPanelView;
    }


    @Override
    public void onClick(View v) {
        handleMusicTrim();
    }


    private void handleMusicTrim() {
        String TAG = "MusicLibPanelView";
        FeatureToggle2.logInfo(TAG, "handleMusicTrim");
        MusicListAdapter adapter = this.musicLibPanel.musicAdapter;
        if (adapter == null) {
            FeatureToggle2.logWarn(TAG, " handleMusicTrim: null == mAdapter return");
            return;
        }
        // 1. 获取当前正在播放的位置
        int playingPosition = adapter.playingPosition;
        // Position -1 and position 0 both count as no music selected.
        if (playingPosition == -1 || playingPosition == 0) {
            // 当前没有选择音乐, 不做操作
            FeatureToggle2.logWarn(TAG, " handleMusicTrim: 当前没有选择music return");
            return;
        }

        // The item at the playing position is assumed to be a MusicInfo; any other item type
        // throws ClassCastException.
        MusicInfo musicInfo = (MusicInfo) adapter.getItems().get(playingPosition);
        // When the file is gone, the item leaves the list unless it also belongs to the global
        // list. Selection and playback positions are then cleared and the list is redrawn. The
        // callback is told that no music is selected, and a null music event is posted before the
        // invalid-file toast.
        if (!this.musicLibPanel.musicManager.checkIsExist(musicInfo)) {
            // 音乐文件不存在, 删除相关音频, 并且更新状态
            // 对于全局音乐不删除列表
            if (!this.musicLibPanel.allMusicList.contains(musicInfo)) {
                adapter.getItems().remove(musicInfo);
            }
            adapter.clearPlayingPosition();
            adapter.clearSelectedPosition();
            adapter.notifyDataSetChanged();
            if (musicLibPanel.callback != null) {
                musicLibPanel.callback.onMusicSelect(null, -1);
            }
            musicLibPanel.postMusicEvent(null);
            ToastUtils.showToast(musicLibPanel.getContext(),
                    AppTools.getString(R.string.media_sdk_music_doc_invalid),
                    Toast.LENGTH_SHORT,
                    false);
            FeatureToggle2.logWarn(TAG, " handleMusicTrim: 音乐文件不存在 return");
            return;
        }
        // An empty path is filled from the music manager's local path before the state update and
        // the trim view use it.
        if (TextUtils.isEmpty(musicInfo.musicPath)) {
            musicInfo.musicPath = musicLibPanel.musicManager.getMusicLocalPath(musicInfo);
        }
        musicLibPanel.updateMusicState(musicInfo);
        // The click is reported after this block even when the callback chain or the edit screen
        // is gone.
        if (this.musicLibPanel.callback != null) {
            MusicPanelView.MusicLibCallback libCallback = (MusicPanelView.MusicLibCallback) this.musicLibPanel.callback;
            FeatureToggle2.logInfo("MusicPanelView", "handleTurn2Trim: " + musicInfo.toString());
            if (libCallback.viewRef.get() != null && libCallback.viewRef.get().musicPanelCallback != null) {
                EditMusicView.WeakMusicPanelListener listener
                        = (EditMusicView.WeakMusicPanelListener) libCallback.viewRef.get().musicPanelCallback;
                if (listener.outerRef.get() != null) {
                    EditMusicView editMusicView = listener.outerRef.get();
                    editMusicView.setPanelVisible(false);
                    FeatureToggle2.logInfo("SSZEditMusicView", "showMusicTrimView");
                    // The animator is built once and reused; it moves the trim view from 148 dp
                    // below its place to 0 over 300 ms.
                    if (editMusicView.trimAnimator == null) {
                        editMusicView.trimAnimator = ObjectAnimator.ofFloat(editMusicView.trimView, "translationY",
                                FeatureToggle2.dpToPx(editMusicView.context, 148), 0.0F);
                        editMusicView.trimAnimator.setDuration(300L);
                    }
                    // Old listeners are dropped so only the listener for this music fires. A
                    // running animation is not restarted, though its listener has already been
                    // replaced.
                    editMusicView.trimAnimator.removeAllListeners();
                    editMusicView.trimAnimator.addListener(new MusicAnimatorListener(editMusicView, musicInfo));
                    if (!editMusicView.trimAnimator.isRunning()) {
                        editMusicView.trimAnimator.start();
                    }
                }
            }
        }
        // 点击剪切按钮
        MediaTrackReporter.InstanceHolder.INSTANCE
                .reportMusicCutButtonClick(
                        SSZMediaManager.getInstance().getBusinessId(musicLibPanel.jobId),
                        "video_edit_page",
                        TrackUtils.getPrePageTagWithPreActivity(musicLibPanel.jobId, musicLibPanel.editMediaParams == null ? "" : musicLibPanel.editMediaParams.getRouteSubPageName()),
                        musicLibPanel.jobId,
                        "",
                        musicInfo.musicId,
                        musicInfo.title,
                        musicInfo.isLocalMusic ? "0" : musicInfo.authorId,
                        String.valueOf(musicInfo.rank),
                        TrackUtils.getSourceType(musicInfo.isLocalMusic)
                );
    }
}
