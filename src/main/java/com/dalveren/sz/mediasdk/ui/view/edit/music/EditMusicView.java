/*
 * Drives the background-music editing layer: a music library panel that slides up from below, and
 * a trim view that slides down out of sight. init looks both up in the edit layer and must run
 * before any other method. showMusicPanel waits for a measured panel height, then
 * applyTrimAndShowPanel loads the bottom bar entity's music and volume into the library panel and
 * animates it in, while hideMusicPanel animates it out and posts EventBus holders. Trim confirm
 * and cancel arrive through TrimActionHandler, which updates the entity's trim parameters, hides
 * the trim view and reopens the panel. AudioPlayController routes trim-view playback requests to
 * the edit playback controller.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.music;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.MusicDownloadCallback;
import com.dalveren.sz.mediasdk.bgm.audioplayer.AudioPlayParams;
import com.dalveren.sz.mediasdk.bgm.panel.MusicLibPanelView;
import com.dalveren.sz.mediasdk.bgm.panel.MusicListAdapter;
import com.dalveren.sz.mediasdk.bgm.panel.MusicPanelView;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.BooleanHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPlaybackController;
import com.dalveren.sz.mediasdk.ui.view.edit.EditViewContext;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.ui.viewpager.NoScrollViewPager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class EditMusicView extends EditViewContext {

    private static final String SSZEditMusicView = "SSZEditMusicView";

    public MusicPanelView musicPanel;
    public BGMVoiceCutView trimView;

    public String musicId;
    public String businessId;
    /**
     * Stays true until the first slide-in ends. While it is set, the list refresh is done at the
     * end of that animation instead of before it; a show that follows a trim applies the trim
     * result instead.
     */
    public boolean isFirstShow = true;
    /**
     * This is the starting translationY of the slide-in. It stays 0 until showMusicPanel's posted
     * runnable caches the measured height, and any non-positive value makes the next
     * showMusicPanel measure again.
     */
    public int panelHeight;

    /**
     * Created on the first hideTrimView call and reused by every later call.
     */
    public ObjectAnimator trimAnimator;
    public ObjectAnimator panelAnimator;


    public EditMusicView(Context context, EditLayer editLayer) {
        super(context, editLayer);
    }

    @Override
    public void init() {
        // Every other method dereferences musicPanel or trimView, so init has to run before them.
        musicPanel = editLayer.findViewById(R.id.panel_music);
        trimView = editLayer.findViewById(R.id.cut_view_music);

        musicPanel.setMusicPanelCallback(new WeakMusicPanelListener(this));
        trimView.setTrimAction(new TrimActionHandler(this));
        // Unlike the two listeners above, the playback controller keeps a strong reference to this
        // view.
        trimView.setAudioPlayController(new AudioPlayController(this));
    }

    public void setEditMediaParams(EditMediaParams editMediaParams) {
        musicPanel.setEditMediaParams(editMediaParams);
    }


    public void hideTrimView(boolean isCancel) {
        FeatureToggle2.log(SSZEditMusicView, "hideTrimView    hideByCancel = " + isCancel);
        // Only a cancel made after the trim view reports a change restarts playback. A confirm, or
        // a cancel with nothing trimmed, leaves the controller as it is.
        if (trimView.isTrimmed() && isCancel) {
            getPickEditView().restart();
        }
        if (trimAnimator == null) {
            // Slides the trim view from its resting place to 148dp lower. When the slide ends,
            // onHidden is called and the view is set to GONE.
            trimAnimator = ObjectAnimator.ofFloat(trimView, "translationY", 0, FeatureToggle2.dp2px(context, 148));
            trimAnimator.setDuration(300L);
            trimAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    trimView.onHidden();
                    trimView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // A call made while the slide is running is ignored, so the animation is not restarted
        // half way.
        if (!trimAnimator.isRunning()) {
            trimAnimator.start();
        }
    }


    public void showMusicPanel(TrimAudioParams trimAudioParams, boolean isCancel) {
        FeatureToggle2.log(SSZEditMusicView, "showMusicPanel     showPanelByTrimBack = " + isCancel);

        if (panelHeight <= 0) {
            // The panel height is only known after layout
            musicPanel.setVisibility(View.INVISIBLE);
            // INVISIBLE, unlike GONE, keeps the panel in layout so it gets measured. The posted
            // runnable reads the height after that pass and caches it, so later calls animate at
            // once; if getHeight still returns 0, the next call measures again.
            musicPanel.post(new Runnable() {
                @Override
                public void run() {
                    panelHeight = musicPanel.getHeight();
                    applyTrimAndShowPanel(trimAudioParams, isCancel);
                }
            });
        } else {
            applyTrimAndShowPanel(trimAudioParams, isCancel);
        }
    }


    public void hideMusicPanel(boolean isCancel) {
        FeatureToggle2.log(SSZEditMusicView, "hideMusicPanel   showMusicTrimPanel = " + isCancel);
        // A fresh animator is built on every call and slides the panel down by its current height.
        // Unlike the slide-in, the distance is read now rather than taken from panelHeight.
        ObjectAnimator animator = ObjectAnimator.ofFloat(musicPanel, "translationY", 0, musicPanel.getHeight());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Only a real close, not a cancel, hides the view from getDisableMultiFingerView.
                // The next slide-in shows it again when it ends.
                if (!isCancel) {
                    if (editLayer.getDisableMultiFingerView() != null) {
                        editLayer.getDisableMultiFingerView().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewPager viewPager = musicPanel.viewPager;
                // The page is read before the panel is hidden; it decides below whether the volume
                // settings are reported.
                boolean isFirst = viewPager != null && viewPager.getCurrentItem() == 0;
                MusicPanelView panel = musicPanel;
                MusicLibPanelView libPanel = panel.musicLibPanel;
                libPanel.reportMusicChange();
                panel.setVisibility(View.GONE);

                if (!isCancel) {
                    // IntHolder(2) goes out only on a real close. BooleanHolder(true) goes out on
                    // every close and pairs with the BooleanHolder(false) posted when the slide-in
                    // starts.
                    EventBus.getDefault().post(new IntHolder(2));
                }
                EventBus.getDefault().post(new BooleanHolder(true));

                // Volume settings are reported when the panel closes away from the first page
                if (!isFirst) {
                    getPosition();
                    // Reports the current original-sound and music seek bar progress values as
                    // strings.
                    MediaTrackReporter.InstanceHolder.INSTANCE.reportCustomTrack(
                            routeSubPageName,
                            "video_edit_page",
                            TrackUtils.getPrePageTagWithPreActivity(jobId, editMediaParams == null ? "" : editMediaParams.getRouteSubPageName()),
                            jobId,
                            String.valueOf(musicPanel.getOriginalSeekBarProgress()),
                            String.valueOf(musicPanel.getMusicSeekBarProgress()));
                }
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


    /** Shows or removes the music library panel at once, without its slide animation. */
    public void setPanelVisible(boolean visible) {
        musicPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the music id from bottomBarEntity, so that entity must already be set.
     */
    public void loadInitMusicId() {
        musicId = bottomBarEntity.getMusicId();
        FeatureToggle2.log(SSZEditMusicView, " onSetData: initMusicId = " + musicId);
    }

    public void applyTrimAndShowPanel(TrimAudioParams params, boolean isCancel) {
        // The entity's volume is copied into its MusicInfo first, so the volume pushed to the
        // panel callbacks below is the current one. The selection and list are then set up before
        // the slide-in starts.
        if (bottomBarEntity.getMusicInfo() != null) {
            bottomBarEntity.getMusicInfo().volume = bottomBarEntity.getMusicVolume();
        }

        musicPanel.setJobId(jobId);
        musicPanel.setBusinessId(routeSubPageName);
        MusicPanelView panel = musicPanel;
        MusicInfo musicInfo = bottomBarEntity.getMusicInfo();
        boolean canSetOriginalVolume = bottomBarEntity.isCanSetOriginalVolume();
        MusicLibPanelView libPanel = panel.musicLibPanel;
        libPanel.originalMusic = musicInfo;
        // The initial volume state is pushed at most once. needInitVolume is cleared only when a
        // callback was there to receive it, so with no callback the step is tried again on the
        // next show.
        if (libPanel.needInitVolume) {
            MusicLibPanelView.Callback2 callback = libPanel.callback;
            if (callback != null) {
                ((MusicPanelView.MusicLibCallback) callback).onSeekEnableChanged(false, canSetOriginalVolume);
                if (musicInfo != null) {
                    MusicLibPanelView.Callback2 volumeCallback = libPanel.callback;
                    float volume = musicInfo.volume;
                    ((MusicPanelView.MusicLibCallback) volumeCallback).onProgressChanged(true, volume);
                }
                libPanel.needInitVolume = false;
            }
        }
        libPanel.selectedMusic = musicInfo;
        MusicLibPanelView.Callback2 panelCallback = libPanel.callback;
        // The seek state follows the selection. With no music this sends onSeekEnableChanged(true,
        // false) and a progress of 0.0f; with music at volume 0.5f it sends (true, true) and 0.5f.
        if (panelCallback != null) {
            boolean hasMusic = musicInfo != null;
            ((MusicPanelView.MusicLibCallback) panelCallback).onSeekEnableChanged(true, hasMusic);
            MusicInfo selected = libPanel.selectedMusic;
            float musicVolume = selected == null ? 0.0f : selected.volume;
            ((MusicPanelView.MusicLibCallback) libPanel.callback).onProgressChanged(true, musicVolume);
        }
        MusicInfo selectedMusic = libPanel.selectedMusic;
        // With a selection, the library marks that music id. With none, the adapter's selected and
        // playing rows are cleared and the list is redrawn.
        if (selectedMusic != null) {
            libPanel.selectMusic(1, selectedMusic.musicId);
        } else {
            MusicListAdapter adapter = libPanel.musicAdapter;
            if (adapter != null) {
                adapter.clearSelectedPosition();
                libPanel.musicAdapter.clearPlayingPosition();
                libPanel.musicAdapter.notifyDataSetChanged();
            }
        }

        // Before any later show, the library list is refreshed up front, but only if the hot list
        // has items. On the first show, the refresh happens when the slide-in ends.
        if (!isFirstShow) {
            MusicLibPanelView hotListPanel = musicPanel.musicLibPanel;
            List<MusicInfo> hotList = hotListPanel.allMusicList;
            if (hotList != null && hotList.size() != 0) {
                hotListPanel.refreshMusicList();
            } else {
                FeatureToggle2.printLog("MusicLibPanelView", " resetLibOrder hotList empty return");
            }
        }

        // Slides up from panelHeight below its place to 0. If panelHeight is still 0, the panel
        // appears with no slide.
        ObjectAnimator panelAnimator = ObjectAnimator.ofFloat(musicPanel, "translationY", panelHeight, 0);
        panelAnimator.setDuration(300L);
        panelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                EventBus.getDefault().post(new BooleanHolder(false));
                MusicPanelView shownPanel = musicPanel;
                // The page index is the entity position plus one, so position 0 becomes page 1. It
                // is stored in pendingIndex, reported, and passed to both sub-panels along with
                // the job id.
                int pageIndex = shownPanel.pendingIndex = bottomBarEntity.getPosition() + 1;
                shownPanel.tracker.reportMusicPanelShow(shownPanel.jobId, pageIndex, true);
                NoScrollViewPager pager = shownPanel.viewPager;
                if (pager != null) {
                    // Each show opens on the pager's first page.
                    pager.setCurrentItem(0);
                }
                shownPanel.musicVolumePanel.setJobId(shownPanel.jobId);
                shownPanel.musicVolumePanel.setPageIndexNumber(shownPanel.pendingIndex);
                shownPanel.musicLibPanel.setPageIndex(shownPanel.pendingIndex);
                shownPanel.musicLibPanel.setJobId(shownPanel.jobId);
                MusicLibPanelView shownLibPanel = shownPanel.musicLibPanel;
                shownLibPanel.setVisibility(View.VISIBLE);
                // The music list is loaded once: the recycler is scrolled to the top and
                // initMusicList is called only while hasLoaded is false.
                if (!shownLibPanel.hasLoaded) {
                    RecyclerView recyclerView = shownLibPanel.musicRecycler;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                    shownLibPanel.initMusicList();
                }
                shownPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a trim (isCancel true), the library gets the trim result; on a plain first
                // show, it refreshes its list instead. Both cases end the first-show state.
                if (isFirstShow || isCancel) {
                    MusicPanelView shownPanel = musicPanel;
                    if (isCancel) {
                        shownPanel.musicLibPanel.setTrimResult(params);
                    } else {
                        shownPanel.musicLibPanel.refreshMusicList();
                    }
                    isFirstShow = false;
                }
                // Shows the view again that a real close hid when its slide-out started.
                if (editLayer.getDisableMultiFingerView() != null) {
                    editLayer.getDisableMultiFingerView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        panelAnimator.start();
    }


    /**
     * Registered as the music panel callback in init. It keeps only a weak reference to the edit
     * view, so it does not stop that view from being collected.
     */
    public static class WeakMusicPanelListener
            implements MusicPanelView.MusicPanelCallback {
        public final WeakReference<EditMusicView> outerRef;

        public WeakMusicPanelListener(EditMusicView editMusicView) {
            outerRef = new WeakReference<>(editMusicView);
        }

    }


    /**
     * Each callback returns silently once the weakly held view has been collected; otherwise it
     * passes that view to the handle methods. The report calls also read this outer view's jobId,
     * routeSubPageName and editMediaParams directly.
     */
    public class TrimActionHandler implements BGMVoiceCutView.TrimListener {

        public final WeakReference<EditMusicView> outerRef;

        public TrimActionHandler(EditMusicView editMusicView) {
            outerRef = new WeakReference<>(editMusicView);
        }

        @Override
        public void onTrimCancel(MusicInfo musicInfo, TrimAudioParams audioParams) {
            EditMusicView musicView = outerRef.get();
            if (musicView != null) {
                FeatureToggle2.logInfo(SSZEditMusicView, "Music trim cancel");
                handleTrimCancel(audioParams, musicView, musicInfo);
            }
        }


        @Override
        public void onReDownload(MusicInfo musicInfo) {
            EditMusicView musicView = outerRef.get();
            if (musicView == null) {
                return;
            }
            MusicPanelView panel = musicView.musicPanel;
            if (musicInfo != null) {
                FeatureToggle2.logInfo("MusicPanelView",
                        "reDownloadMusic: " + musicInfo.toString());
            } else {
                FeatureToggle2.logInfo("MusicPanelView", "reDownloadMusic: null");
            }
            MusicLibPanelView libPanel = panel.musicLibPanel;
            if (musicInfo != null) {
                FeatureToggle2.logInfo("MusicLibPanelView",
                        "reDownloadMusic: " + musicInfo.toString());
            } else {
                FeatureToggle2.logInfo("MusicLibPanelView", "reDownloadMusic: null");
            }
            // The download is skipped only when musicHelper is null. The selected row goes along
            // with the request, so its download state is shown there.
            MusicHelper musicHelper = libPanel.musicManager;
            if (musicHelper == null) {
                FeatureToggle2.logInfo("MusicLibPanelView", "reDownloadMusic musicHelper is null return!");
            } else {
                int selectedRow = libPanel.musicAdapter.selectedPosition;
                musicHelper.startDownload(musicInfo, new MusicDownloadCallback(musicHelper, selectedRow, musicInfo));
            }
        }

        @Override
        public void onTrimConfirm(MusicInfo musicInfo) {
            EditMusicView musicView = outerRef.get();
            if (musicView != null) {
                FeatureToggle2.logInfo(SSZEditMusicView, "Music trim confirm");
                handleTrimConfirm(musicInfo, musicView);
            }
        }


        /**
         * On this undo path, the entity's effects are applied to the playback controller again and
         * playback restarts. The trim view is then hidden as a cancel, and the panel reopens with
         * the trim parameters stored in the entity, not the ones just abandoned.
         */
        private void handleTrimCancel(TrimAudioParams audioParams, EditMusicView musicView, MusicInfo musicInfo) {

            FeatureToggle2.logInfo(SSZEditMusicView, "handleTrimCancel");
            musicView.getPickEditView().applyEffectEntity(musicView.bottomBarEntity);
            musicView.getPickEditView().restart();
            musicView.hideTrimView(true);
            musicView.showMusicPanel(musicView.bottomBarEntity.getMusicInfo().trimAudioParams, true);

            boolean isNeedResetSelectionStart = audioParams.getNeedResetSelectionStartTime();

            boolean reset = musicView.bottomBarEntity.getMusicTrimmed();
            boolean isTrimmed = musicView.trimView.isTrimmed();
            // With a pending reset, the trim view's state wins. Otherwise an entity already marked
            // trimmed stays true, and an untrimmed one takes the trim view's state. For example,
            // an entity that is trimmed with no reset gives true, while a trimmed entity with a
            // reset pending and an untrimmed view gives false. Cancel only reports this value and
            // does not store it.
            reset = isNeedResetSelectionStart ? isTrimmed : !reset ? isTrimmed : reset;

            TrimVideoParams videoParams = null;
            if (musicView.bottomBarEntity.getTrimmerEntity() != null) {
                videoParams = musicView.bottomBarEntity.getTrimmerEntity().getTrimVideoParams();
            }

            if (videoParams != null) {

                // The abandoned audio parameters get the video trim's left time as their play
                // offset before they are reported.
                audioParams.setMusicPlayTimeOffsetVideo(videoParams.getChooseLeftTime());
            }

            MediaViewUtils.trackMusicChangedWithParams(musicView.getBiTrack(), musicView.jobId, musicView.bottomBarEntity, "music_trim_cancel", musicView.bottomBarEntity.getPosition() + 1, audioParams, videoParams, reset);

            // Local music reports the author id as "0" instead of its authorId.
            MediaTrackReporter.InstanceHolder.INSTANCE.reportMusicCutAbandon(
                    routeSubPageName,
                    "video_edit_page",
                    TrackUtils.getPrePageTagWithPreActivity(jobId, editMediaParams == null ? "" : editMediaParams.getRouteSubPageName()),
                    jobId,
                    "",
                    musicInfo.musicId,
                    musicInfo.title,
                    musicInfo.isLocalMusic ? "0" : musicInfo.authorId,
                    String.valueOf(musicInfo.rank),
                    TrackUtils.getSourceType(musicInfo.isLocalMusic),
                    musicInfo.duration,
                    "media_edit_music",
                    FeatureToggle2.getFileMd5(musicInfo.musicPath),
                    getPosition()
            );
        }


        private void handleTrimConfirm(MusicInfo musicInfo, EditMusicView musicView) {
            // The reset flag is read from the entity's previous trim audio parameters before they
            // are replaced below. The trim view is then hidden without a restart, and the panel
            // reopens with the new parameters; isCancel true makes the panel apply them as its
            // trim result.
            TrimAudioParams trimAudioParams = musicInfo.trimAudioParams;
            FeatureToggle2.logInfo(SSZEditMusicView, "handleTrimConfirm");
            boolean isNeedResetSelectionStart = false;


            if (musicView.bottomBarEntity.getTrimmerEntity() != null && musicView.bottomBarEntity.getTrimmerEntity().getTrimAudioParams() != null) {
                isNeedResetSelectionStart = musicView.bottomBarEntity.getTrimmerEntity().getTrimAudioParams().getNeedResetSelectionStartTime();
                FeatureToggle2.log(SSZEditMusicView, "handleTrimConfirm: isNeedResetSelectionStart = " + isNeedResetSelectionStart);
            }

            musicView.hideTrimView(false);
            musicView.showMusicPanel(trimAudioParams, true);

            // Saving happens only when music is selected. The new parameters go into the entity's
            // trimmer entity (created if absent), with the video trim's left time as the play
            // offset, and into the entity's MusicInfo.
            if (musicView.bottomBarEntity.getMusicInfo() != null) {
                if (musicView.bottomBarEntity.getTrimmerEntity() != null) {
                    if (musicView.bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                        trimAudioParams.setMusicPlayTimeOffsetVideo(musicView.bottomBarEntity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime());
                    }
                    musicView.bottomBarEntity.getTrimmerEntity().setTrimAudioParams(trimAudioParams);
                } else {
                    SSZTrimmerEntity entity = new SSZTrimmerEntity();
                    entity.setTrimAudioParams(trimAudioParams);
                    musicView.bottomBarEntity.setTrimmerEntity(entity);
                }
                musicView.bottomBarEntity.getMusicInfo().trimAudioParams = trimAudioParams;
                File file = new File(musicView.bottomBarEntity.getMusicInfo().musicPath);
                // The file is checked after the parameters are saved, so they are stored even when
                // the music file turns out to be missing.
                if (!file.exists()) {
                    ToastUtils.show(musicView.context, R.string.media_sdk_music_doc_invalid);
                    // The music file is gone: clear the selection in the library panel
                    MusicPanelView panel = musicView.musicPanel;
                    MusicInfo invalidMusic = musicView.bottomBarEntity.getMusicInfo();
                    MusicLibPanelView libPanel = panel.musicLibPanel;
                    libPanel.trimView.setVisibility(View.INVISIBLE);
                    libPanel.musicAdapter.clearSelectedPosition();
                    libPanel.musicAdapter.clearPlayingPosition();
                    libPanel.musicAdapter.notifyDataSetChanged();
                    MusicLibPanelView.Callback2 callback = libPanel.callback;
                    if (callback != null) {
                        ((MusicPanelView.MusicLibCallback) callback).onMusicCancelSelect(invalidMusic);
                        libPanel.resetSelectedState();
                        libPanel.updateSelectedMusic(null);
                    }
                }
            }
            // Same rule as in handleTrimCancel, but here the result is stored in the entity.
            boolean reset = musicView.bottomBarEntity.getMusicTrimmed();
            boolean isTrimmed = musicView.trimView.isTrimmed();
            reset = isNeedResetSelectionStart ? isTrimmed : !reset ? isTrimmed : reset;

            musicView.bottomBarEntity.setMusicTrimmed(reset);

            MediaViewUtils.trackMusicChanged(musicView.getBiTrack(), musicView.jobId, musicView.bottomBarEntity, "music_trim_confirm", musicView.bottomBarEntity.getPosition() + 1);
            // The reported range defaults to the whole track, 0 to duration. With trim parameters
            // it runs from start to start plus trim duration, so a start of 2000 with a duration
            // of 15000 reports 2000 to 17000.
            long selectionStart = 0;
            long selectionEnd = musicInfo.duration;
            if (musicInfo.trimAudioParams != null) {
                selectionStart = musicInfo.trimAudioParams.getSelectionStart();
                selectionEnd = musicInfo.trimAudioParams.getSelectionStart() + musicInfo.trimAudioParams.getTrimDuration();
            }

            MediaTrackReporter.InstanceHolder.INSTANCE.reportMusicCutSuccess(
                    musicView.routeSubPageName,
                    "video_edit_page",
                    TrackUtils.getPrePageTagWithPreActivity(musicView.jobId, musicView.editMediaParams == null ? "" : musicView.editMediaParams.getRouteSubPageName()),
                    musicView.jobId,
                    "",
                    musicInfo.musicId,
                    musicInfo.title,
                    musicInfo.isLocalMusic ? "0" : musicInfo.authorId,
                    String.valueOf(musicInfo.rank),
                    TrackUtils.getSourceType(musicInfo.isLocalMusic),
                    String.valueOf(selectionStart),
                    String.valueOf(selectionEnd),
                    musicInfo.musicId,
                    musicInfo.duration,
                    "media_edit_music",
                    FeatureToggle2.getFileMd5(musicInfo.musicPath),
                    musicView.getPosition()
            );
        }

    }


    /**
     * Routes trim-view playback events to the controller from getPickEditView, and each forwarding
     * method does nothing when that controller is null. It reads bottomBarEntity through its
     * strong reference to the view.
     */
    private class AudioPlayController implements BGMVoiceCutView.AudioPlayController {

        private final EditMusicView outerRef;

        AudioPlayController(EditMusicView editMusicView) {
            outerRef = editMusicView;
        }

        @Override
        public void onAudioResumed() {
            EditPlaybackController pickEditView = getPickEditView();
            if (pickEditView != null) {
                pickEditView.play();
            }
        }

        @Override
        public void onPlayAudio(String musicPath) {

        }

        @Override
        public long getCurrentPosition() {
            // 0 when no music is selected or there is no playback controller.
            long position = 0;
            EditPlaybackController pickEditView = getPickEditView();
            if (outerRef.bottomBarEntity.getMusicInfo() != null && pickEditView != null) {
                position = pickEditView.getPlaybackPosition();
            }
            return position;
        }

        @Override
        public void onAudioPaused() {
            EditPlaybackController pickEditView = getPickEditView();
            if (pickEditView != null) {
                pickEditView.pause();

            }
        }

        @Override
        public void onAudioSought(long seekTimeInMilliseconds, boolean soughtByUser) {
            FeatureToggle2.logInfo(SSZEditMusicView,  "seekTo onAudioSought: seekTimeInMilliseconds " + seekTimeInMilliseconds + " soughtByUser " + soughtByUser);

            EditPlaybackController pickEditView = getPickEditView();
            if (pickEditView != null) {
                MediaEditBottomBarEntity entity = outerRef.bottomBarEntity;
                entity.getMusicVolume();
                MusicInfo currentMusic = entity.getMusicInfo();
                long musicOffset = 0;
                TrimVideoParams trimVideoParams = null;
                AudioPlayParams params = null;
                long clipDuration;

                // The clip length is 0 with no music; otherwise it is the track's full duration,
                // replaced by the trim duration when the trimmer entity holds trim audio
                // parameters. For example, a 30000 ms track trimmed to 15000 gives 15000.
                if (currentMusic == null) {
                    clipDuration = 0;
                } else {
                    clipDuration = entity.getMusicInfo().getDurationMs();
                    TrimAudioParams trimAudioParams = entity.getTrimmerEntity() != null ? entity.getTrimmerEntity().getTrimAudioParams() : null;

                    if ((trimAudioParams != null)) {
                        clipDuration = trimAudioParams.getTrimDuration();
                    }
                }
                // The music starts at the video trim's left time, or at 0 when the video is not
                // trimmed.
                if ((entity.getTrimmerEntity() != null) && (entity.getTrimmerEntity().getTrimVideoParams() != null)) {
                    musicOffset = entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
                }

                MusicInfo musicInfo = entity.getMusicInfo();
                String musicPath;
                float loudness;
                if (musicInfo != null) {
                    musicPath = musicInfo.musicPath;
                    loudness = musicInfo.loudness;
                } else {
                    loudness = 0.0f;
                    musicPath = "";
                }

                // Without a music file there is nothing to play, so null params are passed on
                if (!TextUtils.isEmpty(musicPath)) {
                    params = new AudioPlayParams();
                    params.path = musicPath;
                    params.seekTime = seekTimeInMilliseconds;
                    params.durationMs = clipDuration;
                    params.loudness = loudness;
                    long videoDuration = entity.getDuration();

                    SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
                    if (trimmerEntity != null) {
                        trimVideoParams = trimmerEntity.getTrimVideoParams();
                    }
                    // The audio window spans the trimmed video. A video trimmed to 3000..18000
                    // gives a startTime of 3000 and an endTime of 18000; an untrimmed video runs
                    // from 0 to the entity's full duration.
                    long endTime = trimVideoParams != null ? trimVideoParams.getChooseRightTime() : videoDuration;

                    params.startTime = musicOffset;
                    params.endTime = endTime;
                }

                // This is called even when params is null, which is the no-music case.
                pickEditView.setBgmAudio(params);
                if (soughtByUser) {
                    pickEditView.restart();
                }
            }
        }

    }

    /**
     * Returns the trimmed video duration when there are video trim parameters, otherwise the
     * entity's duration, and 0 when no entity is set.
     */
    public final long getVideoDuration() {
        if (bottomBarEntity == null) return 0;
        long duration = bottomBarEntity.getDuration();
        if (bottomBarEntity.getTrimmerEntity() != null
                && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            duration = bottomBarEntity.getTrimmerEntity().getTrimVideoParams().getDuration();
        }
        return duration;
    }

    /**
     * Prefers the trimmed duration in the same way, but falls back to the edit layer's duration.
     * Unlike getVideoDuration, it needs bottomBarEntity to be set.
     */
    public final long getEditDuration() {
        long duration;
        if (bottomBarEntity.getTrimmerEntity() != null
                && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            duration = bottomBarEntity.getTrimmerEntity().getTrimVideoParams().getDuration();
        } else {
            duration = editLayer.getDuration();
        }
        return duration;
    }

    /**
     * Integer division drops the remainder, so a minimum of 2500 gives 2. The result is 0 when the
     * manager has no job for jobId.
     */
    public int getMinDurationSec() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        return job == null ? 0 : job.getGlobalConfig().getCameraConfig().getMinDuration() / 1000;
    }
}
