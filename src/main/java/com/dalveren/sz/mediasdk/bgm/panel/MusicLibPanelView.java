/*
 * Shows a horizontal list of background music rows and moves each tapped row through download,
 * analysis and playback. initMusicList creates the MusicHelper and starts the list fetch. The
 * helper's results come back through MusicManagerListener into the handle methods, which update
 * each MusicInfo.state and redraw rows in MusicListAdapter. Row taps arrive through
 * AdapterListener and branch on that state: 0 downloads, 4 analyzes and 6 applies, while download
 * and analysis results continue the same chain for the selected row. Picks reach the owner through
 * Callback2, the player through EventBus MusicPlayEvent posts and tracking through mTrackReporter,
 * and reportMusicChange classifies the outcome against originalMusic when the panel closes.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicListCallback;
import com.dalveren.sz.mediasdk.bgm.MusicDownloadCallback;
import com.dalveren.sz.mediasdk.bgm.MusicHelper.MusicHelperListener;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.music.EditMusicView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.MusicClickTracker;
import com.dalveren.sz.mediasdk.util.track.MusicCreateEntranceClickTask;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Row positions live in the adapter, not here: playingPosition is the applied row,
 * selectedPosition the tapped row and previousSelectedPosition the row tapped before. The handlers
 * below read and write those fields, plus previousPlayingPosition, directly, and treat -1 as no
 * row.
 */
public class MusicLibPanelView extends RelativeLayout {

    public String sortOrder = "hot";

    public boolean autoLoad = true;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Forwards row taps from the adapter to the panel through a WeakReference, so the adapter
     * holding this listener does not keep the view reachable. A tap that arrives after the view is
     * gone does nothing.
     */
    public static class AdapterListener implements MusicListAdapter.ItemActionListener {

        public final WeakReference<MusicLibPanelView> ownerRef;

        public AdapterListener(final MusicLibPanelView wrappedView) {
            ownerRef = new WeakReference<>(wrappedView);
        }

        @Override
        public void onAllMusicSelected() {
            FeatureToggle2.logInfo(TAG, "handleTurnToLibPage");
            if (ownerRef.get() != null) {
                ownerRef.get().handleTurnToLibPage();
            }
        }

        @Override
        public void onMusicItemSelected(MusicListAdapter.MusicViewHolder holder) {
            if (ownerRef.get() != null) {
                ownerRef.get().handleMusicSelect(holder);
            }
        }
    }

    public EditMediaParams editMediaParams;
    /**
     * Lets the failed-state view restart the fetch. Like the other listeners, it holds the panel
     * only weakly.
     */
    public static class RetryListener implements LoadingFailedView.LoadingFailedCallback {

        public final WeakReference<MusicLibPanelView> ownerRef;

        public RetryListener(final MusicLibPanelView wrappedView) {
            ownerRef = new WeakReference<>(wrappedView);
        }

        @Override
        public void onRetry() {
            if (ownerRef.get() != null) {
                ownerRef.get().handleRetryOnFailedView();
            }
        }
    }

    /**
     * Receives list, download and analysis results from MusicHelper and passes them to the panel's
     * handle methods. The positions it carries are used by those handlers as indexes into the
     * adapter's current item list.
     */
    public static class MusicManagerListener implements MusicHelperListener {

        public final WeakReference<MusicLibPanelView> ownerRef;

        public MusicManagerListener(final MusicLibPanelView ownerView) {
            ownerRef = new WeakReference<>(ownerView);
        }

        @Override
        public void onError(int errCode, String msg) {
            if (msg != null) {
                FeatureToggle2.logInfo(TAG, "onGetMusicListError: code = " + errCode + ", hint = " + msg);
            } else {
                FeatureToggle2.logInfo(TAG, "onGetMusicListError: code = " + errCode + ", hint = " + "null");
            }
            if (ownerRef.get() != null) {
                ownerRef.get().handleOnGetMusicListError();
            }
        }

        @Override
        public void onMusicListLoaded(SSZMusicResponse.MusicItem musicItemList) {
            FeatureToggle2.logInfo(TAG, "onGetMusicListSuccess: " + musicItemList.toString());
            if (ownerRef.get() != null) {
                ownerRef.get().handleOnGetMusicListSuccess(musicItemList);
            }
        }

        @Override
        public void onDownloadStateChanged(int state, int position) {
            if (ownerRef.get() != null) {
                ownerRef.get().handleOnDownloadStateChange(state, position);
            }
        }

        @Override
        public void onDownloadProgress(long totalSize, long downloadSize, int position) {
            if (ownerRef.get() != null) {
                ownerRef.get().handleOnDownloading(totalSize, downloadSize, position);
            }
        }

        /**
         * errCode is only logged: the handler marks the row analyzed whatever the code is.
         */
        @Override
        public void onAnalyzeResult(int errCode, final int position) {
            FeatureToggle2.logInfo(TAG, "onMusicAnalyzedDone ErrCode = " + errCode + ", position: " + position);
            if (ownerRef.get() != null) {
                ownerRef.get().handleAnalyzedDone(position);
            }
        }
    }

    private static final String TAG = "MusicLibPanelView";
    public ImageView trimView;
    public RecyclerView musicRecycler;
    public SSZMediaLoadingView loadingView;
    public FrameLayout containerLayout;
    public LoadingFailedView loadingFailedView;
    public TextView titleView;
    public MusicListAdapter musicAdapter;
    /**
     * List handed to the adapter. refreshMusicList replaces it with a fresh copy of allMusicList,
     * so both lists hold the same MusicInfo objects.
     */
    public List<MusicInfo> musicList;
    /**
     * Fetched tracks with a synthetic "all music" entry at index 0, so track rows start at index
     * 1. Rows not in this list, such as a pending local file, must pass file-existence checks
     * before use.
     */
    public List<MusicInfo> allMusicList;
    /**
     * Page index passed to every tracking call; set by setPageIndex.
     */
    public int pageIndex;
    /**
     * Music to compare against when the panel closes: reportMusicChange picks "add", "edit" or
     * "cancel" from it and the playing row.
     */
    public MusicInfo originalMusic;

    /**
     * Must be a MusicPanelView.MusicLibCallback, because every use below casts it to that class;
     * any other Callback2 implementation would throw ClassCastException.
     */
    public Callback2 callback;
    /**
     * Created by initMusicList; the methods that read it assume that call came first.
     */
    public com.dalveren.sz.mediasdk.bgm.MusicHelper musicManager;
    public String jobId;

    public MusicLibPanelView(Context context) {
        super(context, null, 0);
        MediaViewUtils.init(getContext());
        // Inflates with attach set to true, so the lookups below run on the content now inside
        // this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_layout_music_panel_lib, this, true);
        trimView = view.findViewById(R.id.iv_trimmer);
        musicRecycler = view.findViewById(R.id.rv_music);
        loadingView = view.findViewById(R.id.loading);
        loadingView.setTvColor(R.color.media_sdk_a5ffffff);
        containerLayout = view.findViewById(R.id.fl_container);
        loadingFailedView = view.findViewById(R.id.v_loading_failed);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(AppTools.getString(R.string.media_sdk_music_panel_musictab_title));
        loadingFailedView.setLoadingFailedCallback(new RetryListener(this));
        // Measures one list item off-screen, so the container can be sized to a single row before
        // any data arrives.
        View musicView = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_item_music_panel, null, false);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST);
        musicView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        musicView.measure(widthMeasureSpec, heightMeasureSpec);
        int musicHeight = musicView.getMeasuredHeight();
        // Container height is one item plus 10 dp above and below. For example, a 120 px item at
        // density 3 gives 30 * 2 + 120 = 180 px.
        int layoutHeight = FeatureToggle2.dpToPx(getContext(), 10.0F) * 2 + musicHeight;
        ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
        layoutParams.height = layoutHeight;
        containerLayout.setLayoutParams(layoutParams);
        FeatureToggle2.setViewVisible(containerLayout, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        musicRecycler.setLayoutManager(layoutManager);
        musicRecycler.setHasFixedSize(true);
        musicRecycler.setItemViewCacheSize(5);
        me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(musicRecycler, 1);
        musicAdapter = new MusicListAdapter(getContext());
        // The listener is set before setAdapter, so taps on the first bound rows already reach
        // this view.
        musicAdapter.listener2 = new AdapterListener(this);
        musicRecycler.setAdapter(musicAdapter);

        trimView.setOnClickListener(new MusicTrimClickListener(this));
        musicRecycler.addOnScrollListener(new MusicLibScrollListener(this));
    }

    /**
     * Looks up the job by jobId and returns its business id, or "" when no job with that id is
     * registered.
     */
    private String getBusinessId() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
            return job.getGlobalConfig().getGeneralConfig().getBusinessId();
        }
        return "";
    }

    /**
     * Starts the list fetch for jobId. The callback is built on musicManager, so the helper must
     * exist before this runs; handleRetryOnFailedView sends the same request.
     */
    private void getData() {
        FeatureToggle2.logInfo(TAG, " getData: 加载music列表");
        MediaSdkUtils.fetchMusicList(jobId,
                "",
                1,
                20,
                new MusicListCallback(musicManager));
    }

    /**
     * Raises a row's state but never lowers it, because Math.max keeps progress already recorded.
     * Local files count as at least 4, while remote ones take the helper's file state. For
     * example, a row already at 6 stays 6 whatever lower value the helper returns, so an analyzed
     * track is not analyzed again.
     */
    public final void updateMusicState(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        if (musicInfo.isLocalMusic) {
            musicInfo.state = Math.max(musicInfo.state, 4);
        } else {
            musicInfo.state = Math.max(musicInfo.state, musicManager.getMusicFileState(musicInfo));
        }
    }

    /**
     * Shows the trim button only when the track is longer than the editor's minimum duration. The
     * minimum comes from EditMusicView through callback, MusicPanelView and musicPanelCallback; if
     * any link is missing it stays 0. Example: a 10 s minimum and a 9500 ms track gives 9500 >
     * 10000, which is false, so the button is hidden, while a 12000 ms track shows it.
     */
    public final void checkTrimVisibility(MusicInfo musicInfo) {
        if (musicInfo == null) {
            trimView.setVisibility(INVISIBLE);
            FeatureToggle2.logInfo(TAG, " checkTrimVisibleState: musicInfo == null 隐藏trim");
            return;
        }
        long duration = FeatureToggle2.getMediaDurationMs(musicInfo.musicPath);
        int trimMinDuration = 0;
        if (callback != null) {
            MusicPanelView.MusicLibCallback musicLibCallback = (MusicPanelView.MusicLibCallback) callback;
            if (musicLibCallback.viewRef.get() != null && musicLibCallback.viewRef.get().musicPanelCallback != null) {
                EditMusicView.WeakMusicPanelListener weakMusicPanelListener = (EditMusicView.WeakMusicPanelListener) musicLibCallback.viewRef.get().musicPanelCallback;
                if (weakMusicPanelListener.outerRef.get() != null) {
                    trimMinDuration = weakMusicPanelListener.outerRef.get().getMinDurationSec();
                }
            }
        }
        FeatureToggle2.logInfo(TAG, "handleMusicSelect: durationSeconds = " + duration / 1000 + " trimMinDuration = " + trimMinDuration);
        trimView.setVisibility(duration > trimMinDuration * 1000L ? VISIBLE : INVISIBLE);
    }

    /**
     * Called when analysis of the row at position ends. The row is marked 6 first, even while the
     * panel is hidden, so a later tap goes straight to the apply branch of handleMusicSelect
     * instead of analyzing again.
     */
    public final void handleAnalyzedDone(final int position) {
        final List<MusicInfo> musicList = musicAdapter.getItems();
        musicList.get(position).state = 6;
        if (this.getVisibility() != View.VISIBLE) {
            FeatureToggle2.logInfo(TAG, "handleAnalyzedDone: panel gone return");
            return;
        }

        // Only a row the user still has selected is applied. If the user tapped another row during
        // analysis, this row is just redrawn as ready.
        if (musicAdapter.selectedPosition == position) {
            MusicInfo musicInfo = musicList.get(position);
            // Keeps the old playing row so both rows can be redrawn.
            musicAdapter.previousPlayingPosition = musicAdapter.playingPosition;
            musicAdapter.playingPosition = position;
            musicAdapter.notifyItemChanged(position);
            // With no row playing before, the pick is tracked as a fresh selection; otherwise the
            // old playing row is redrawn so it loses its playing look.
            if (musicAdapter.previousPlayingPosition == -1) {
                onMusicSelected(musicInfo.musicId, position);
            } else {
                musicAdapter.notifyItemChanged(musicAdapter.previousPlayingPosition);
            }

            if (callback != null) {
                ((MusicPanelView.MusicLibCallback) callback).onMusicSelect(musicInfo, position);
            }
            postMusicEvent(musicInfo);
            checkTrimVisibility(musicInfo);
            notifySelectionChanged();
            reportMusicUse(musicInfo.musicId, musicAdapter.selectedPosition);
        } else {
            musicAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Runs as the panel closes. It drops the playing row if its file has vanished and adopts
     * pendingMusic as selectedMusic. It then clears the selection, hides the panel and sends one
     * tracking report when the playing music differs from originalMusic.
     */
    public void reportMusicChange() {
        if (musicAdapter != null && -1 != musicAdapter.playingPosition) {
            List<MusicInfo> musicList = musicAdapter.getItems();
            MusicInfo currMusic = musicList.get(musicAdapter.playingPosition);
            // If the applied file is gone from disk, the user sees a toast and the owner and
            // player receive null. The row itself is removed only when it is not a fetched track.
            if (!musicManager.checkIsExist(currMusic)) {
                if (!allMusicList.contains(currMusic)) {
                    musicAdapter.getItems().remove(currMusic);
                }
                musicAdapter.clearSelectedPosition();
                musicAdapter.clearPlayingPosition();
                musicAdapter.notifyDataSetChanged();
                if (callback != null) {
                    ((MusicPanelView.MusicLibCallback) callback).onMusicSelect(null, -1);
                }
                postMusicEvent(null);
                ToastUtils.show(getContext(), AppTools.getString(R.string.media_sdk_music_doc_invalid), 0, false);
            }
        }

        // pendingMusic takes precedence when set; a null pendingMusic leaves selectedMusic
        // unchanged.
        selectedMusic = pendingMusic == null ? selectedMusic : pendingMusic;
        boolean needReport = false;
        musicAdapter.clearSelectedPosition();
        setVisibility(GONE);

        if (musicAdapter == null) {
            FeatureToggle2.logWarn(TAG, " checkMusicChange: adapter == null return");
        } else if (musicAdapter.playingPosition >= 0) {
            MusicInfo musicInfo = musicAdapter.getItems().get(musicAdapter.playingPosition);
            if (originalMusic != null && musicInfo != null) {
                if (TextUtils.isEmpty(originalMusic.musicId) || TextUtils.isEmpty(musicInfo.musicId)) {
                    needReport = true;
                } else {
                    needReport = !originalMusic.musicId.equals(musicInfo.musicId);
                }
            } else if (originalMusic != null || musicInfo == null) {
                if (originalMusic != null && musicInfo == null) {
                    needReport = true;
                }
            } else {
                needReport = true;
            }
            FeatureToggle2.log(TAG, " checkMusicChange: result = " + needReport);
        } else {
            // With nothing playing, the user removed the music, which counts only if there was an
            // original.
            FeatureToggle2.logWarn(TAG, " checkMusicChange: 没有音乐选中 return");
            if (originalMusic != null) {
                needReport = true;
            }
        }

        if (needReport) {
            String op = "";
            MusicInfo musicInfo = null;

            // No original means the music was added and the playing music is reported. An original
            // with nothing playing means it was cancelled and the original is reported. Otherwise
            // it was edited and the playing music is reported.
            if (originalMusic == null) {
                musicInfo = musicAdapter.getItems().get(musicAdapter.playingPosition);
                op = "add";
            } else if (musicAdapter != null && musicAdapter.playingPosition < 0) {
                musicInfo = originalMusic;
                op = "cancel";
            } else {
                musicInfo = musicAdapter.getItems().get(musicAdapter.playingPosition);
                op = "edit";
            }

            if (callback != null) {
                MusicPanelView.MusicLibCallback musicLibCallback = (MusicPanelView.MusicLibCallback) callback;
                if (musicLibCallback.viewRef != null && musicLibCallback.viewRef.get().musicPanelCallback != null) {
                    EditMusicView.WeakMusicPanelListener weakMusicPanelListener = (EditMusicView.WeakMusicPanelListener) musicLibCallback.viewRef.get().musicPanelCallback;
                    if (weakMusicPanelListener.outerRef.get() != null) {
                        EditMediaParams editMediaParams = weakMusicPanelListener.outerRef.get().editMediaParams;
                        // Sends the trimmed flag as 1 or 0, the end point and the start point. The
                        // end point is selectionStart + trimDuration, or the full duration when
                        // untrimmed; for example, start 3000 with trim 15000 reports 18000 and
                        // 3000. The MD5 of the music file is also sent.
                        MediaTrackReporter.InstanceHolder.INSTANCE.reportMusicInfo(
                                weakMusicPanelListener.outerRef.get().routeSubPageName,
                                "music_library_page",
                                TrackUtils.getPrePageTagWithPreActivity(weakMusicPanelListener.outerRef.get().jobId, editMediaParams == null ? "" : editMediaParams.getRouteSubPageName()),
                                weakMusicPanelListener.outerRef.get().jobId,
                                musicInfo.musicId,
                                musicInfo.trimAudioParams == null ? 0 : 1,
                                musicInfo.trimAudioParams == null
                                        ? musicInfo.duration
                                        : (int) (musicInfo.trimAudioParams.getSelectionStart() + musicInfo.trimAudioParams.getTrimDuration()),
                                musicInfo.trimAudioParams == null ? 0 : (int) musicInfo.trimAudioParams.getSelectionStart(),
                                FeatureToggle2.getFileMd5(musicInfo.musicPath),
                                op,
                                ""
                        );
                    }
                }
            }
        }
    }

    /**
     * Opens the full music library when the "all music" entry is tapped. It hides the editor's
     * panel, starts SSZMusicChooseActivity for a result from the editor's activity and tracks the
     * click. Nothing happens unless callback, its MusicPanelView, the editor listener and a job
     * for the editor's jobId all exist.
     */
    private void handleTurnToLibPage() {
        FeatureToggle2.logInfo(TAG, "handleTurnToLibPage");
        if (callback != null) {
            MusicPanelView.MusicLibCallback musicLibCallback = (MusicPanelView.MusicLibCallback) callback;
            FeatureToggle2.logInfo("MusicPanelView", "handleTurn2All");
            if (musicLibCallback.viewRef.get() != null && musicLibCallback.viewRef.get().musicPanelCallback != null) {
                EditMusicView.WeakMusicPanelListener weakMusicPanelListener = (EditMusicView.WeakMusicPanelListener) musicLibCallback.viewRef.get().musicPanelCallback;
                if (weakMusicPanelListener.outerRef.get() != null) {
                    EditMusicView editMusicView = weakMusicPanelListener.outerRef.get();
                    SSZMediaJob job = SSZMediaManager.getInstance().getJob(editMusicView.jobId);
                    if (job != null) {
                        editMusicView.setPanelVisible(false);
                        TrimVideoParams trimVideoParams = editMusicView.bottomBarEntity.getTrimmerEntity() == null ? null
                                : editMusicView.bottomBarEntity.getTrimmerEntity().getTrimVideoParams();
                        // The editor's context must be an Activity for this cast to succeed. The
                        // result for request code 111 goes to that activity, not to this view.
                        Activity activity = (Activity) editMusicView.context;
                        SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
                        MusicInfo musicInfo = editMusicView.bottomBarEntity.getMusicInfo();
                        // Sent 1-based: bottom bar position 0 is sent as 1.
                        int indexNumber = editMusicView.bottomBarEntity.getPosition() + 1;
                        long videoDuration = editMusicView.bottomBarEntity.getDuration();
                        Intent intent = new Intent(activity, SSZMusicChooseActivity.class);
                        intent.putExtra("globalConfig", globalConfig);
                        intent.putExtra("musicInfo", (Parcelable) musicInfo);
                        intent.putExtra("target", 2);
                        intent.putExtra("indexNumber", indexNumber);
                        intent.putExtra("trimVideoParams", (Serializable) trimVideoParams);
                        intent.putExtra("videoDuration", videoDuration);
                        activity.startActivityForResult(intent, 111);
                        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                        String editJobId = editMusicView.jobId;
                        int mediaIndex = editMusicView.getPosition();
                        String routeSubPageName = editMusicView.routeSubPageName;
                        EditMediaParams editParams = editMusicView.editMediaParams;
                        String prePageTag = TrackUtils.getPrePageTagWithPreActivity(editMusicView.jobId,
                                editParams == null ? "" : editParams.getRouteSubPageName());
                        // The click goes out as two tracker tasks on the shared reporter: a music
                        // click for the editor's job and media index, and an entrance click
                        // labelled "click_all_music".
                        reporter.dispatch(new MusicClickTracker(reporter, editJobId, mediaIndex),
                                new MusicCreateEntranceClickTask(reporter, routeSubPageName, "video_edit_page", prePageTag,
                                        editMusicView.jobId, "click_all_music"));
                    }
                }
            }
        }
    }

    /**
     * Handles a tap on a track row. A tap on the previously selected row acts as a toggle;
     * otherwise the row's state decides. State 0 starts a download, 2 or 5 only redraw while work
     * runs, 4 starts analysis and 6 applies the music. Download and analysis results re-enter
     * through handleOnDownloadStateChange and handleAnalyzedDone.
     */
    private void handleMusicSelect(MusicListAdapter.MusicViewHolder musicViewHolder) {
        if (musicViewHolder.musicInfo == null) {
            return;
        }
        int position = musicViewHolder.getAdapterPosition();
        int previousPosition = musicAdapter.previousSelectedPosition;
        int playingPosition = musicAdapter.playingPosition;
        // Same row as the previous tap: a playing row is removed and its trim reset, while a row
        // still loading falls back to the playing row as the selection.
        if (previousPosition == position) {
            if (playingPosition == position) {
                musicAdapter.clearPlayingPosition();
                musicAdapter.clearSelectedPosition();
                musicViewHolder.musicInfo.trimAudioParams = null;
                if (-1 == musicAdapter.playingPosition) {
                    trimView.setVisibility(INVISIBLE);
                }
                // The owner and player are told only about cancelling a row that was applied, that
                // is, one in state 6.
                if (this.callback != null && musicViewHolder.musicInfo.state == 6) {
                    ((MusicPanelView.MusicLibCallback) callback).onMusicCancelSelect(musicViewHolder.musicInfo);
                    notifySelectionChanged();
                    postMusicEvent(null);
                }
                musicAdapter.notifyItemChanged(position);
            } else {
                musicAdapter.selectedPosition = playingPosition;
                musicAdapter.previousSelectedPosition = playingPosition;
            }
            return;
        }

        // Tracks outside the fetched list must exist on disk. A missing one is dropped from the
        // list with a toast, and selection and playback are cleared.
        if (!allMusicList.contains(musicViewHolder.musicInfo) && !musicManager.checkIsExist(musicViewHolder.musicInfo)) {
            // 音乐文件不存在
            musicAdapter.getItems().remove(position);
            musicAdapter.clearPlayingPosition();
            musicAdapter.clearSelectedPosition();
            musicAdapter.notifyDataSetChanged();
            if (callback != null) {
                ((MusicPanelView.MusicLibCallback) callback).onMusicSelect(null, -1);
            }
            postMusicEvent(null);
            ToastUtils.show(getContext(), AppTools.getString(R.string.media_sdk_music_doc_invalid), 0, false);
            FeatureToggle2.logWarn(TAG, " handleMusicSelect: 音乐不存在");
            return;
        }
        // Fills the local path before the state check, so the later steps use the downloaded file.
        if (TextUtils.isEmpty(musicViewHolder.musicInfo.musicPath)) {
            musicViewHolder.musicInfo.musicPath = musicManager.getMusicLocalPath(musicViewHolder.musicInfo);
        }
        updateMusicState(musicViewHolder.musicInfo);
        switch (musicViewHolder.musicInfo.state) {
            case 0:
                FeatureToggle2.logInfo(TAG, " handleMusicSelect: 未下载音乐 下载音乐");
                musicManager.startDownload(musicViewHolder.musicInfo,
                        new MusicDownloadCallback(musicManager,
                                position,
                                musicViewHolder.musicInfo));
                break;

            case 2:
            case 5:
                FeatureToggle2.logInfo(TAG, " handleMusicSelect: 下载音乐中/计算响度中");
                musicAdapter.notifyItemChanged(position);
                break;

            case 4:
                FeatureToggle2.logInfo(TAG, " handleMusicSelect: 已下载音乐 计算响度");
                musicViewHolder.musicInfo.state = 5;
                musicAdapter.notifyItemChanged(position);
                // State becomes 5 before analysis starts, so another tap on this row takes the 2/5
                // branch instead of starting a second analysis.
                musicManager.analyzeMusic(musicViewHolder.musicInfo, position);
                break;

            case 6:
                // An analyzed track whose file was deleted is downloaded again instead of applied.
                if (!musicManager.checkIsExist(musicViewHolder.musicInfo)) {
                    musicManager.startDownload(musicViewHolder.musicInfo,
                            new MusicDownloadCallback(musicManager,
                                    position,
                                    musicViewHolder.musicInfo));
                } else {
                    FeatureToggle2.logInfo(TAG, " handleMusicSelect: 计算响度完成 应用 ");
                    musicAdapter.previousPlayingPosition = musicAdapter.playingPosition;
                    musicAdapter.playingPosition = position;
                    musicAdapter.notifyItemChanged(position);
                    musicAdapter.notifyItemChanged(musicAdapter.previousPlayingPosition);
                    reportMusicUse(musicViewHolder.musicInfo.musicId, musicAdapter.selectedPosition);
                    reportMusicSelect(musicAdapter.playingPosition, musicViewHolder.musicInfo.musicId);
                    // A remote track's rank is its index in allMusicList minus 1, because index 0
                    // is the "all music" entry; a track at index 3 gets rank 2. The rank is
                    // computed only while it is still -1.
                    if (allMusicList != null && !musicViewHolder.musicInfo.isLocalMusic && -1 == musicViewHolder.musicInfo.rank) {
                        int rank = allMusicList.indexOf(musicViewHolder.musicInfo);
                        FeatureToggle2.logInfo(TAG, "handleMusicSelect: rank = " + rank);
                        musicViewHolder.musicInfo.rank = rank - 1;
                    }
                    if (callback != null) {
                        ((MusicPanelView.MusicLibCallback) callback).onMusicSelect(musicViewHolder.musicInfo, position);
                    }
                    checkTrimVisibility(musicViewHolder.musicInfo);
                    notifySelectionChanged();
                    postMusicEvent(musicViewHolder.musicInfo);
                }
                break;

            default:
                break;
        }

        // Redraws the row that played before this tap if the tap changed the playing row.
        if (playingPosition >= 0 && playingPosition != musicAdapter.playingPosition) {
            musicAdapter.notifyItemChanged(playingPosition);
        }
    }

    /**
     * Stores the new state on the row and redraws it. More happens only for the selected row while
     * the panel is visible. For state 4, it sets the local path, posts a MusicSelectEvent, sets
     * state 5 and starts analysis, so a downloaded pick continues into handleAnalyzedDone without
     * another tap. For -1, it shows a network error toast and posts the selected row.
     */
    private void handleOnDownloadStateChange(int state, final int position) {
        final List<MusicInfo> musicList = musicAdapter.getItems();
        MusicInfo musicInfo = musicList.get(position);
        if (musicInfo == null) {
            return;
        }
        musicInfo.state = state;
        musicAdapter.notifyItemChanged(position);

        if (musicAdapter.selectedPosition != position) {
            return;
        }
        if (this.getVisibility() != View.VISIBLE) {
            FeatureToggle2.logInfo(TAG, "handleOnDownloadStateChange: panel gone return");
            return;
        }
        if (4 == state) {
            MusicInfo musicInfo1 = musicAdapter.getItems().get(position);
            musicInfo1.musicPath = musicManager.getMusicLocalPath(musicInfo1);
            EventBus.getDefault().post(new MusicSelectEvent(musicInfo1));
            musicInfo.state = 5;
            musicManager.analyzeMusic(musicInfo, position);
        }
        if (-1 == state) {
            ToastUtils.showError(getContext(), R.string.media_sdk_toast_network_error);
            EventBus.getDefault().post(new MusicSelectEvent(musicAdapter.getItems().get(musicAdapter.selectedPosition)));
        }
    }

    /**
     * Progress only switches the row to state 2 once; later calls return early, so the row is
     * redrawn once per download rather than on every call. The byte counts are not used here.
     */
    private void handleOnDownloading(long totalSize, long downloadSize, final int position) {
        final List<MusicInfo> musicList = musicAdapter.getItems();
        if (musicList.get(position).state == 2) {
            FeatureToggle2.logInfo(TAG, "handleOnDownloading " + " position:" + position + ", state is in progress return");
            return;
        }
        musicList.get(position).state = 2;
        musicAdapter.notifyItemChanged(position);
    }

    /**
     * Keeps the fetched list as allMusicList and inserts a synthetic entry (itemType 0, "all
     * music" title) at index 0, which changes the response list in place. It then builds the
     * adapter list and swaps the loading view for the list.
     */
    private void handleOnGetMusicListSuccess(SSZMusicResponse.MusicItem musicItemList) {
        FeatureToggle2.logInfo(TAG, "handleOnGetMusicListSuccess: " + musicItemList.toString());
        hasLoaded = true;
        // Tracks that the list was shown, with the current page index.
        mTrackReporter.trackMusicListShow(jobId, pageIndex);
        MusicInfo musicItemAll = new MusicInfo();
        musicItemAll.itemType = 0;
        musicItemAll.title = AppTools.getString(R.string.media_sdk_music_allmusic);
        allMusicList = musicItemList.list;
        allMusicList.add(0, musicItemAll);

        refreshMusicList();

        loadingView.setVisibility(GONE);
        musicRecycler.setVisibility(VISIBLE);
    }

    /**
     * Shows the failed view; its retry reaches handleRetryOnFailedView through RetryListener.
     */
    private void handleOnGetMusicListError() {
        musicRecycler.setVisibility(GONE);
        loadingFailedView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    /**
     * Shows the spinner and repeats getData's request; results arrive through the same helper
     * listener.
     */
    private void handleRetryOnFailedView() {
        loadingView.setVisibility(VISIBLE);
        loadingFailedView.setVisibility(GONE);
        MediaSdkUtils.fetchMusicList(jobId,
                "",
                1,
                20,
                new MusicListCallback(musicManager));
    }

    /**
     * Entry point for loading. It empties musicList, replaces the helper with a new one wired to a
     * fresh MusicManagerListener, and fetches. Call it after setJobId, since the fetch uses jobId.
     */
    public void initMusicList() {
        if (musicList == null) {
            musicList = new ArrayList<>();
        } else {
            musicList.clear();
        }
        musicManager = new com.dalveren.sz.mediasdk.bgm.MusicHelper();
        musicManager.callback = new MusicManagerListener(this);

        getData();
    }

    /**
     * Rebuilds the adapter list from allMusicList and places pendingMusic. A pending track that is
     * available becomes the playing and selected row at index 1, just after the "all music" entry,
     * and its volume goes to the owner. A missing one gets a toast and nothing plays. Without
     * pendingMusic, the adapter's previous playing index is kept.
     */
    public final void refreshMusicList() {
        int playingPosition = musicAdapter.playingPosition;
        musicList.clear();
        musicList = new ArrayList<>(allMusicList);
        if (pendingMusic != null) {
            if (pendingMusic.isLocalMusic && !musicManager.checkIsExist(pendingMusic)) {
                // 本地音频已被删除
                musicList.remove(pendingMusic);
                musicAdapter.clearSelectedPosition();
                musicAdapter.notifyDataSetChanged();
                if (callback != null) {
                    ((MusicPanelView.MusicLibCallback) callback).onMusicSelect(null, -1);
                }
                postMusicEvent(null);
                ToastUtils.show(getContext(), AppTools.getString(R.string.media_sdk_music_doc_invalid), 0, false);
                playingPosition = -1;
            } else if (pendingMusic.isLocalMusic || musicManager.checkIsExist(pendingMusic)) {
                playingPosition = 1;
                // Removes a matching entry before inserting at 1, so the track is not listed twice
                // when it is also among the fetched tracks. For example, a track fetched at index
                // 5 ends up at index 1, and the rows between shift down by one.
                musicList.remove(pendingMusic);
                musicList.add(playingPosition, pendingMusic);
                if (callback != null) {
                    float volume = pendingMusic.volume;
                    ((MusicPanelView.MusicLibCallback) callback).onProgressChanged(true, volume);
                }
            } else {
                playingPosition = -1;
                musicAdapter.clearSelectedPosition();
                musicAdapter.notifyDataSetChanged();
                if (callback != null) {
                    ((MusicPanelView.MusicLibCallback) callback).onMusicSelect(null, -1);
                }
                postMusicEvent(null);
                ToastUtils.show(getContext(), AppTools.getString(R.string.media_sdk_music_doc_invalid), 0, false);
            }
        }
        // Each row's state is raised from disk before display, so tracks already downloaded show
        // that way.
        for (MusicInfo musicInfo : musicList) {
            updateMusicState(musicInfo);
        }
        // Any placed track shows the trim button here, without the duration comparison of
        // checkTrimVisibility.
        if (-1 != playingPosition) {
            trimView.setVisibility(View.VISIBLE);
        }
        // Playing, selected and previously selected all point at the same row, so the next tap on
        // it is handled as a toggle by handleMusicSelect.
        musicAdapter.setPlayingPosition(playingPosition);
        musicAdapter.selectedPosition = playingPosition;
        musicAdapter.previousSelectedPosition = playingPosition;
        musicAdapter.setItems(musicList);
        musicAdapter.notifyDataSetChanged();
    }

    /** True until the panel gave the volume seek bars their first values. */
    public boolean needInitVolume = true;

    /** Marks the row at position as selected and playing when it holds the music with this id. */
    public void selectMusic(int position, String musicId) {
        List<MusicInfo> items = musicAdapter.getItems();
        // The id check makes a stale position do nothing: the row must still hold that music.
        if (position < 0 || position >= items.size() || musicId == null || !musicId.equals(items.get(position).musicId)) {
            return;
        }
        musicAdapter.setPlayingPosition(position);
        musicAdapter.selectedPosition = position;
        musicAdapter.previousSelectedPosition = position;
        musicAdapter.notifyDataSetChanged();
        notifySelectionChanged();
    }

    /** Forgets both the chosen and the not yet confirmed music. */
    public void resetSelectedState() {
        selectedMusic = null;
        pendingMusic = null;
    }

    /** Tells the player which music the panel now has: null stops the music. */
    public void updateSelectedMusic(MusicInfo musicInfo) {
        selectedMusic = musicInfo;
        postMusicEvent(musicInfo);
    }

    /**
     * Tells the owner whether a row is playing, as the first argument; the second argument is
     * always true.
     */
    public final void notifySelectionChanged() {
        int playingPosition = musicAdapter.playingPosition;
        if (callback != null) {
            ((MusicPanelView.MusicLibCallback) callback).onSeekEnableChanged(-1 != playingPosition, true);
        }
    }

    /**
     * Tracks a selection made when analysis finishes, with the row position and page index.
     */
    private void onMusicSelected(String musicId, int position) {
        mTrackReporter.trackMusicSelect(this.jobId,
                musicId,
                position,
                this.pageIndex);
    }

    /**
     * The first parameter is sent as the position argument; handleMusicSelect passes the playing
     * row.
     */
    public final void reportMusicSelect(int pageIndex, String musicId) {
        mTrackReporter.trackMusicSelect(this.jobId,
                musicId,
                pageIndex,
                this.pageIndex);
    }

    /**
     * Tracks that a music was applied; callers pass the adapter's selectedPosition.
     */
    private void reportMusicUse(String musicId, int position) {
        mTrackReporter.trackMusicUse(this.jobId,
                musicId,
                position,
                pageIndex);
    }

    /**
     * Every player notification from this view goes through here with a fixed second argument of
     * 2; null means no music.
     */
    public final void postMusicEvent(MusicInfo musicInfo) {
        MusicPlayEvent musicPlayEvent = new MusicPlayEvent(musicInfo, 2);
        EventBus.getDefault().post(musicPlayEvent);
    }

    public Object lock = new Object();
    /**
     * Shared tracker used by all tracking calls in this view.
     */
    public TrackEventListener mTrackReporter = TrackEventSender.tracker;

    /**
     * What the panel tells its owner (MusicPanelView.MusicLibCallback): a music picked at a row
     * (null clears it), and a volume bar's progress and enabled state.
     */
    public interface Callback2 {
        void onMusicSelect(MusicInfo musicInfo, int position);

        void onProgressChanged(boolean musicProgress, float progress);

        void onSeekEnableChanged(boolean musicProgress, boolean enable);
    }

    /**
     * Attaches trim parameters to the playing row. With no playing row the index lookup throws;
     * the exception is caught and logged, and the result is dropped.
     */
    public void setTrimResult(TrimAudioParams trimAudioParams) {
        try {
            musicAdapter.getItems().get(musicAdapter.playingPosition).trimAudioParams = trimAudioParams;
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "setTrimResult Trim error:" + e.toString());
        }
    }

    /**
     * The object passed must be a MusicPanelView.MusicLibCallback, because of the casts above.
     */
    public void setMusicLibPanelViewCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
        FeatureToggle2.log(TAG, " setPageIndex: index:" + index);
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
        FeatureToggle2.log(TAG, " setJobId: jobId:" + jobId);
    }

    /**
     * Track the owner wants shown as chosen: refreshMusicList moves it to row 1, and
     * reportMusicChange copies it to selectedMusic.
     */
    public MusicInfo pendingMusic;
    public MusicInfo selectedMusic;
    /**
     * Set after the first successful fetch and never cleared in this view.
     */
    public boolean hasLoaded = false;

    public void setEditMediaParams(EditMediaParams editMediaParams) {
        this.editMediaParams = editMediaParams;

    }
}
