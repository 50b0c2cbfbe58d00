/*
 * Video edit page fragment that owns one business video player and serves as the playback
 * controller for the edit layer. initPlayer builds the player, cover image and listeners from the
 * context's bottom-bar entity. applyEditEntity then pushes volume, voice effect and sticker
 * settings into the edit layer and player, and applyBottomBarEntity re-syncs the player, cover and
 * GIF stickers when the entity changes. Event bus messages arrive only between onResume and
 * onPause. Several controller methods use the player without a null check and expect initPlayer to
 * have created it.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.bgm.audioplayer.AudioPlayParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicSelectEvent;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.EditMusicView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.PlaybackCompleteRunnable;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressManager;
import com.dalveren.sz.player.component.PreviewImageView;
import com.dalveren.sz.player.controller.PlayerComponentContainer;
import com.dalveren.sz.player.singlton.PlayerHolder;
import com.dalveren.sz.player.singlton.SingletonPlayerManager;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZMediaVideoEditFragment extends EditFragment implements EditPlaybackController {

    /**
     * Threshold for the stored video height; at or below it, the container falls back to
     * match-parent.
     */
    public static final int DEFAULT_INT = 0;

    public PreviewImageView coverComponent;

    /**
     * Null until initPlayer succeeds; the null-checked methods do nothing before then.
     */
    public SSZBusinessVideoPlayer videoPlayer;

    /**
     * Held only to pass on to the edit layer in applyEditEntity, so it must be set before that
     * call to reach the layer.
     */
    public StickerCompressManager stickerCompressManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_sdk_fragment_edit_video_page, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause pairs with registering on resume, so the subscribers below fire
        // only while the fragment is resumed and registration stays balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Returns false when there is no player yet, and true only when the player handle key starts
     * with "SSP/". The result is passed to buildRenderable when building the effect info.
     */
    public boolean isSspPlayer() {
        if (null == videoPlayer) {
            return false;
        }
        String playerKey = videoPlayer.playerHandle.key;
        LinkedHashMap<String, PlayerHolder> players = SingletonPlayerManager.players;
        return playerKey != null && playerKey.startsWith("SSP/");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteChangeMessage(MuteChangeMessage message) {
        if (null != videoPlayer) {
            // Unmuting restores the entity's volume rather than full volume: an entity volume of
            // 0.4 gives 0.4. Without an entity, the volume falls back to 1.
            float mVolume = 1;
            if (null != this.context.bottomBarEntity) {
                mVolume = this.context.bottomBarEntity.getVolume();
            }
            videoPlayer.setVolume("TRACK_VIDEO", message.mute ? 0f : mVolume);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDownloadMusicResultEvent(MusicSelectEvent event) {
        if (null != editLayer) {
            MusicInfo musicInfo = event.musicInfo;
            // The selected music's path goes through resolveMusicPath before the edit layer
            // receives it along with the music info.
            editLayer.onMusicSelected(musicInfo, FeatureToggle2.resolveMusicPath(musicInfo.musicPath));
        }
    }

    @Override
    public void play() {
        if ((null != videoPlayer)) {
            videoPlayer.start();
        }
    }

    @Override
    public void pause() {
        if ((null != videoPlayer)) {
            videoPlayer.pause();
        }
    }

    @Override
    public void applyBottomBarEntity() {
        MediaEditBottomBarEntity entity = this.context.bottomBarEntity;
        if (entity == null) {
            return;
        }
        MediaViewUtils.applyEntityToPlayer(videoPlayer, entity);
        if (null != videoPlayer) {
            // The start position is refreshed from the context, and the player then pauses and
            // seeks there, so each entity change leaves playback stopped at the clip start.
            videoPlayer.config.startPosition = context.getStartTime();
            videoPlayer.setEffectInfo(MediaViewUtils.buildRenderable(entity, isSspPlayer()));
            videoPlayer.pause();
            videoPlayer.seekTo(context.getStartTime());
        }
        if (coverComponent != null) {
            coverComponent.loadImageFromPath(entity.getCoverPath());
        }

        if (null != editLayer) {
            editLayer.setEntity(entity);
            // 同步已初始化的GIF贴纸的裁剪参数
            List<StickerVm> stickers = editLayer.stickerInstance.getStickers();
            if (stickers != null) {
                for (StickerVm vm : stickers) {
                    View stickerView = vm.getStickerView();
                    TrimVideoParams params = editLayer.stickerTrimParams.get(vm);
                    if (stickerView != null && vm.hasInit && StickerType.Gif.code == vm.getType()) {
                        editLayer.seekGifToTrimStart(params,
                                (SSZMediaGifImageView) vm.getStickerView().findViewById(R.id.gif_image));
                    }
                }
            }
        }

    }

    @Override
    public void pauseAll() {
        // Stops both the video and GIF sticker animation, whereas pause touches only the video.
        if (null != videoPlayer) {
            videoPlayer.pause();
        }
        if (editLayer != null) {
            editLayer.setGifPlaying(false);
        }
    }

    @Override
    public void initPlayer() {
        ViewGroup view = (ViewGroup) getView();
        Context context = getContext();
        MediaEditBottomBarEntity entity = this.context.bottomBarEntity;
        // Setup runs only when the fragment has a view, a context and a bottom-bar entity;
        // otherwise videoPlayer keeps its previous value.
        if (null != view && context != null && null != entity) {
            videoPlayer = new SSZBusinessVideoPlayer(this, MediaViewUtils.getPlayerTag(this.context.sourceId));
            getLifecycle().addObserver(videoPlayer);

            FrameLayout videoContainer = view.findViewById(R.id.video_container);
            videoPlayer.setContainer(videoContainer);
            videoPlayer.applyDataSource(this.context.bottomBarEntity.getPath());
            // Looping is off, and the start position makes the first playback begin at the
            // context's start time instead of 0.
            videoPlayer.setLooping(false);
            videoPlayer.config.startPosition = this.context.getStartTime();

            PlayerComponentContainer componentContainer = new PlayerComponentContainer(context);
            coverComponent = new PreviewImageView(context);
            coverComponent.loadImageFromPath(this.context.bottomBarEntity.getCoverPath());
            componentContainer.addComponent(coverComponent);
            videoPlayer.setController(componentContainer);

            // The state listener calls resumeAfterPrepared on state 5.
            videoPlayer.stateListener = new VideoPlayerListener(this);
            videoPlayer.businessListener = new OverscrollListener(this);
            videoPlayer.setEffectInfo(MediaViewUtils.buildRenderable(entity, isSspPlayer()));
        }

        MediaViewUtils.applyEntityToPlayer(videoPlayer, this.context.bottomBarEntity);
    }

    @Override
    public void resetPlayback() {
        //恢复播放之后startTime可能不是0，需要seek到这个时间点
        if (null != videoPlayer) {
            videoPlayer.pause();
            videoPlayer.seekTo(context.getStartTime());
        }
    }

    @Override
    public long getPlaybackPosition() {
        // Throws if called before initPlayer has created the player.
        return videoPlayer.getCurrentPosition();
    }

    @Override
    public void seekVideo(int startTime) {
        videoPlayer.seekTo(startTime);
    }

    @Override
    public void setVideoResumed(boolean resumed) {
        if(null == videoPlayer){
            return;
        }
        if (resumed) {
            videoPlayer.onResume();
        } else {
            videoPlayer.onPause();
        }
    }

    @Override
    public boolean isVideoPlaying() {
        return null != videoPlayer && videoPlayer.isPlaying();
    }

    @Override
    public void setBgmAudio(AudioPlayParams params) {
        AudioSegment audioSegment;
        // Null params clears the background music by passing a null segment. Otherwise the segment
        // takes the path, the trim range and the timeline range, and then the volume.
        if (null == params) {
            audioSegment = null;
        } else {
            audioSegment = new AudioSegment(params.path,
                    params.trimStart,
                    params.trimEnd,
                    params.startTime,
                    params.endTime);
            audioSegment.volume = params.volume;
        }
        videoPlayer.setBGM(audioSegment);
    }

    @Override
    public void applyEffectEntity(MediaEditBottomBarEntity bottomBarEntity) {
        // Unlike setBgmAudio, here the helper derives the segment from the whole entity.
        AudioSegment audioSegment = MediaViewUtils.buildMusicAudioData(bottomBarEntity);
        videoPlayer.setBGM(audioSegment);
    }

    @Override
    public void applyEditEntity() {
        // The superclass runs first; the rest needs both an entity and an edit layer and returns
        // early without either.
        super.applyEditEntity();

        MediaEditBottomBarEntity entity = context.bottomBarEntity;
        if (entity == null) {
            return;
        }
        if (editLayer == null) {
            return;
        }
        editLayer.setDefaultSelectedVoiceEffect(entity.getVoiceEffectType());
        editLayer.setStickerCompressManager(stickerCompressManager);
        editLayer.setSourceView(videoPlayer);
        // A negative volume skips both the layer's original volume and the player volume. Even
        // when the volume is valid, the video track is set here only when keepVideoSound is false.
        if (entity.getVolume() >= 0) {
            editLayer.setOriginalVolume(entity.getVolume());
            if (!entity.isKeepVideoSound()) {
                float params = entity.getVolume();
                videoPlayer.setVolume("TRACK_VIDEO", params);
            }
        }
        // Reapplying the entity after the layer setup pauses the player and seeks it back to the
        // start time.
        applyBottomBarEntity();

        // Only types above 0 reach the player, so a type of 0 leaves its voice effect unchanged.
        if (entity.getVoiceEffectType() > 0) {
            int audioEffectType = entity.getVoiceEffectType();
            videoPlayer.setVoiceEffect(audioEffectType);
        }
    }

    @Override
    public void setVideoVolume(float volume) {
        // The track name selects the stream: the video track here, and the background music track
        // in setBgmVolume.
        videoPlayer.setVolume("TRACK_VIDEO", volume);
    }

    @Override
    public void setBgmVolume(float volume) {
        videoPlayer.setVolume("TRACK_BGM", volume);
    }

    @Override
    public void setStickerCompressManager(StickerCompressManager stickerCompressManager) {
        this.stickerCompressManager = stickerCompressManager;
    }

    /**
     * Seeks to the start time and queues the after-prepared task on the edit layer. If the music
     * trim view is showing, it then runs the music view's playback-complete runnable on the main
     * thread, directly when already on it and otherwise posted as a SafeRunnable.
     */
    public static void resumeAfterPrepared(SSZMediaVideoEditFragment fragment) {
        fragment.videoPlayer.seekTo(fragment.context.getStartTime());
        if (null != fragment.editLayer) {
            fragment.editLayer.post(new AfterPreparedTask(fragment));
            EditMusicView musicView = fragment.editLayer.musicView;
            if (musicView.trimView.getVisibility() == View.VISIBLE) {
                EditLayer musicEditLayer = musicView.editLayer;
                PlaybackCompleteRunnable runnable = new PlaybackCompleteRunnable(musicView);
                // Throws NullPointerException if the music view has no edit layer, before the
                // runnable is run or posted.
                Objects.requireNonNull(musicEditLayer);
                // 在主线程上执行
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run();
                } else {
                    ThreadHelper threadHelper = ThreadHelper.getInstance();
                    SafeRunnable safeRunnable = new SafeRunnable(runnable);
                    threadHelper.mainHandler.post(safeRunnable);
                }
            }
        }
    }

    @Override
    public void setVideoContainerLayout(FrameLayout rootView) {
        super.setVideoContainerLayout(rootView);
        FrameLayout.LayoutParams layoutParams;
        // Above 0, the stored width and height are used as-is. Otherwise the container matches
        // its parent in both directions.
        if (this.context.videoHeight > DEFAULT_INT) {
            layoutParams = new FrameLayout.LayoutParams(this.context.videoWidth, this.context.videoHeight);
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }
        rootView.findViewById(R.id.video_container).setLayoutParams(layoutParams);
    }

}
