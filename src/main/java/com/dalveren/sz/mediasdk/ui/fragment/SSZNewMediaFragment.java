/*
 * Runs an album screen where the user picks local photos and videos and moves on to an editing
 * screen. The base class asks this fragment for its top bar, bottom strip and one
 * GalleryPageFragment, then reports loader results, which fill the folder popup and the album
 * page. Taps on the album page come in through MediaAlbumCallBack and are passed to
 * galleryView.host. selectedMediaList is the shared pick list, read by the bottom strip and the
 * album page. Next, a single-item pick or a finished trim runs the picks through
 * LowResolutionHelper and then starts SSZMediaEditActivity. onCreate, getFragments and setupViews
 * must run before the callbacks that read the objects they build.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.export.MediaExporter;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.MediaFragmentListener;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionHelper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.SelectMediaBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;
import com.dalveren.sz.mediasdk.ui.view.tool.GalleryEntranceView;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.topbar.PickTopBar;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZNewMediaFragment extends BaseAlbumFragment implements
    SSZMediaActivity.PreviewResultListener {

    private static final String TAG = "SSZNewMediaFragment";
    /**
     * Passed to bottomBar.setNextText when the bottom strip is built.
     */
    public static final int defaultPosition = 0;

    public PickTopBar topBar;
    public SelectMediaBottomBarView bottomBar;
    public GalleryPageFragment albumFragment;
    /**
     * Folder names shown in the top bar title are cut to this many characters by
     * FeatureToggle2.truncateText.
     */
    public int titleLength = 10;
    /**
     * Created in onCreate before anything else here reads it, and never replaced. Its host
     * receives pick events, its progressListener receives limit events, and selectedMedia mirrors
     * selectedMediaList after each refreshGallery.
     */
    public MediaSelectionManager<MediaEditBottomBarEntity> galleryView;
    /**
     * Replaced by a fresh ArrayList in getFragments, and otherwise changed only in place.
     * onPreviewResult relies on this when it casts the field to ArrayList.
     */
    public List<SSZLocalMedia> selectedMediaList;
    public FolderPopupWindow folderWindow;

    /**
     * Set or cleared by onMusicResultEvent and passed to the edit screen. When a trim finishes,
     * its audio offset is moved to the trim start.
     */
    public MusicInfo musicInfo;
    public FragmentListener fragmentListener;

    public interface FragmentListener {

    }

    @Override
    public void showLoading(boolean empty) {
        FeatureToggle2.log(TAG, "Override beginLoadCallBack: " + empty);
        albumFragment.onBeginLoad(empty);
        bottomBar.disableNextButton();
    }

    @Override
    public void refreshData() {
        // The copy is taken on the calling thread, so the background loop never walks a list that
        // the main thread may be changing.
        final List<SSZLocalMedia> snapshot = new ArrayList<>(selectedMediaList);
        runInBackground(() -> {
            final List<SSZLocalMedia> missing = new ArrayList<>();
            for (SSZLocalMedia entity : snapshot) {
                File file = new File(entity.getPath());
                if (!file.exists()) {
                    // Picks whose file has vanished while the screen was away are dropped. They
                    // are removed on the main thread, where the list is read and changed.
                    missing.add(entity);
                }
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // removeAll compares list entries with equals against the collected items. If
                    // no file is missing, this removes nothing, yet the strip and gallery are
                    // still redrawn.
                    selectedMediaList.removeAll(missing);
                    bottomBar.setMediaList(selectedMediaList, config);
                    refreshGallery();
                }
            });
        });
    }

    @Override
    public View getBottomBarView() {
        bottomBar = new SelectMediaBottomBarView(getContext());
        bottomBar.setGlobalConfig(config);
        bottomBar.setOnBottomEventCallBack(new SelectMediaBottomBarView.OnBottomEventListener() {
            @Override
            public void onMediaItemClick(int position, MediaEditBottomBarEntity entity) {
                // The strip highlights the tapped item itself; the album has nothing to add.
            }

            @Override
            public void onRemoveMediaItem(int position, MediaEditBottomBarEntity entity) {
                removeMedia(entity);
            }

            @Override
            public void onNextClick() {
                FeatureToggle2.log(TAG, "OnBottomEventCallBack onNextClick.");

                // Builds one JSON object per pick for the V1 tracker: its media type, its duration
                // and a scale computed from width, height and rotation.
                JsonArray jsonArray = new JsonArray();
                for (SSZLocalMedia item : selectedMediaList) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("media_type", item.getPictureType().startsWith("image") ? "image" : "video");
                    jsonObject.addProperty("video_duration", item.getDuration());
                    // A negative rotation on a video is treated as not yet known. It is read from
                    // the file once and stored on the item, so later calls reuse it.
                    if (item.getPictureType().startsWith("video") && item.getRotation() < 0) {
                        item.setRotation(MediaSdkUtils.getMediaInfo(item.getPath()).rotation);
                    }
                    jsonObject.addProperty("media_scale", FeatureToggle2.getMediaScale(item.getPictureType(), item.getWidth(), item.getHeight(), item.getRotation()));
                    jsonArray.add(jsonObject);
                }
                MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                String businessId = config.getGeneralConfig().getBusinessId();
                String subPageName = TrackUtils.getPrePageTagWithPreActivity(config.getJobId(), preSubPageName);
                String jobId = config.getJobId();
                // The reporter's track type may allow V1, V2, both or neither. Each check is
                // separate, so both events can be sent for one click.
                if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
                    TrackEventSender.tracker.reportLibraryNextClick(jobId, jsonArray, "");
                }
                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                    reporter.trackerV2.trackNextButtonClick(MediaViewUtils.buildTrackEvent(businessId, "video_library_page",
                        subPageName, jobId));
                }
                // The hand-off uses the album page's own selectedList, not selectedMediaList.
                jumpToEditPage(albumFragment.selectedList);
            }
        });
        // With a limit of one pick, the bottom strip is hidden. The album then offers no Next
        // button of its own.
        if (config.getAlbumConfig().getMaxCount() == 1) {
            bottomBar.setVisibility(View.GONE);
        }
        bottomBar.setNextText(defaultPosition);
        bottomBar.refreshBottomBar();
        return bottomBar;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        selectedMediaList = new ArrayList<>();
        albumFragment = GalleryPageFragment
            .newInstance(galleryView.currentIndex, config, config.getAlbumConfig().getMediaType());
        albumFragment.callback = new MediaAlbumCallBack();
        list.add(albumFragment);
        return list;
    }

    /**
     * Connects the album page to this fragment's config, pick list and galleryView. Each selection
     * query or event goes to galleryView.host, and returns false or does nothing while that host
     * is null.
     */
    private class MediaAlbumCallBack implements GalleryPageFragment.GalleryPageCallback {

        @Override
        public long getGalleryViewMinDuration() {
            return config.getAlbumConfig().getMinDuration();
        }

        @Override
        public long getGalleryViewMaxDuration() {
            return config.getAlbumConfig().getMaxDuration();
        }

        /**
         * The count comes from galleryView, not from the size of selectedMediaList.
         */
        @Override
        public int getTotalSelectCount() {
            return galleryView.getSelectedCount();
        }

        @Override
        public int getMaxSelectNum() {
            return galleryView.getMaxCount();
        }

        @Override
        public boolean checkIsContain(String path) {
            FeatureToggle2.log(TAG, "MediaAlbumCallBack checkIsContain: " + path);
            return galleryView.host != null && galleryView.host.isValidPath(path);
        }

        @Override
        public boolean checkBeforeSelect(SSZLocalMedia entity) {
            FeatureToggle2.log(TAG, "MediaAlbumCallBack checkBeforeSelect: " + entity.toString());
            return galleryView.host != null && galleryView.host.isSelected(entity);
        }

        @Override
        public void onMediaSelected(int index, SSZLocalMedia entity) {
            FeatureToggle2.log(TAG, "MediaAlbumCallBack onMediaAlbumSelectMedia index: " + index + " SSZLocalMedia: " + entity.toString());
            if (galleryView.host != null) {
                // A path already picked is handed on again: the host adds it only once.
                galleryView.host.onItemSelected(index, entity);
            }
        }

        @Override
        public void onMediaUnselected(int index, SSZLocalMedia entity) {
            FeatureToggle2.log(TAG, "MediaAlbumCallBack onMediaAlbumUnSelectMedia index: " + index + " SSZLocalMedia: " + entity.toString());

            if (galleryView.host != null) {
                galleryView.host.onItemDeselected(index, entity);
            }
        }

        @Override
        public void onMediaLoad() {
            FeatureToggle2.log(TAG, "MediaAlbumCallBack onMediaAlbumLoad");

            if (!loading) {
                mediaLoader.load(false);
            }
        }

        @Override
        public void onFirstMedia(SSZLocalMedia item) {
            if (fragmentListener != null) {
                FeatureToggle2.log(TAG, "MediaAlbumCallBack onMediaAlbumGetFirstMedia SSZLocalMedia: " + item.toString());
                SSZMediaTakeFragment takeFragment =
                    ((MediaFragmentListener) fragmentListener).activity.takeFragmentHost.takeFragment;
                if (takeFragment != null) {
                    SSZMediaToolPanel toolPanel = takeFragment.toolPanel;
                    GalleryEntranceView galleryToolHelper = toolPanel != null ? toolPanel.getGalleryToolHelper() : null;
                    if (galleryToolHelper != null) {
                        Context context = galleryToolHelper.container.getContext();
                        if (item.getPictureType().startsWith("image")) {
                            // Show the first image as a 140x140 thumbnail on the gallery entrance
                            com.squareup.picasso.RequestCreator request = MediaPicasso.getPicasso(context).load(FeatureToggle2.toImageUri(item.getPath()));
                            request.resize(140, 140);
                            request.centerCrop();
                            // onlyScaleDown keeps an image smaller than 140x140 at its own size
                            // instead of enlarging it.
                            request.onlyScaleDown();
                            request.into(galleryToolHelper.albumIcon, null);
                        } else {
                            // Videos are loaded under a "video:" prefixed path, so the frame is
                            // produced by the loader returned by MediaPicasso rather than decoded
                            // as an image.
                            MediaPicasso.getPicasso(context).load("video:" + item.getPath())
                                .into(galleryToolHelper.albumIcon, null);
                        }
                    }
                }
            }
        }

        @Override
        public int getMediaIndex(String path) {
            if (!TextUtils.isEmpty(path)) {
                int size = selectedMediaList.size();
                for (int i = 0; i < size; i++) {
                    if (selectedMediaList.get(i).getPath().equals(path)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @Override
        public void onFolderSelected(SSZLocalMediaFolder folder, List<SSZLocalMedia> mediaList, int position, SSZLocalMedia item) {
            if (galleryView.host != null) {
                galleryView.host.onFolderSelected(folder, selectedMediaList, item, position);
            }
        }

        @Override
        public String getTemplateId() {
            return "";
        }
    }

    @Override
    public View getTopBarView() {
        topBar = new PickTopBar(getContext());
        topBar.setGlobalConfig(config);
        topBar.setMediaPickTopBarCallback(new MediaPickTopBarCallback(this));
        return topBar;
    }

    /** The album page's top bar: close and folder-title clicks act on this fragment. */
    public static class MediaPickTopBarCallback implements PickTopBar.PickTopBarCallback {
        public final SSZNewMediaFragment fragment;

        public MediaPickTopBarCallback(SSZNewMediaFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void loadInitialData() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).previewListeners.add(this);
        }
        TrimmerManager.getInstance().register(1, trimCallback);

        // Entry is reported here only for integration type 2. For that type, the later ternary
        // always picks the empty string.
        if (config.getGeneralConfig().getIntegrationType() == 2) {
            MediaTrackReporter.InstanceHolder.INSTANCE.reportEnterVideoLibrary(config.getGeneralConfig().getBusinessId(),
                "video_library_page", TrackUtils.getPrePageTagWithPreActivity(config.getJobId(), preSubPageName), config.getJobId(), false, true,
                MediaViewUtils.isMixedMediaType(config.getAlbumConfig().getMediaType()) ? 0 :
                    config.getAlbumConfig().getMediaType(),
                config.getGeneralConfig().getIntegrationType() == 2 ? "" : "media_create", "");
        }
    }

    @Override
    public void setupViews() {
        folderWindow = new FolderPopupWindow(getContext());
        folderWindow.listener = new FolderSelectHandler(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCursorLoaded(Cursor mediaData) {
        folderWindow.setCursor(mediaData);
        mediaData.moveToFirst();
        albumFragment.setCurrentFolder(SSZLocalMediaFolder.valueOf(mediaData));
    }

    @Override
    public void onLoadError() {
        albumFragment.showLoadError(true);
        bottomBar.disableNextButton();
    }

    @Override
    public void onLoaded(String folderName, List<SSZLocalMedia> mediaList) {
        if (folderName != null) {
            FeatureToggle2.log(TAG, "Override onLoadCallBack: " + folderName);
        } else {
            FeatureToggle2.log(TAG, "Override onLoadCallBack: null");
        }
        albumFragment.setMediaList(mediaList);
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> folderList) {
        FeatureToggle2.log(TAG, "Override onLoadFolderCallBack.");
        // The list must really be an ArrayList, or the cast throws. A null list passes the cast
        // and skips the title check below.
        folderWindow.setFolders((ArrayList<SSZLocalMediaFolder>) folderList,
            config.getAlbumConfig().getAlbumFolderName());

        // If the first folder holds zero images, the title is disabled, so the folder popup cannot
        // be opened from it.
        if (folderList != null && folderList.size() > 0
            && folderList.get(0).getImageNum() == 0) {
            topBar.setTitleEnable(false);
        }
    }

    @Override
    public void onMediaLoadedInFolder(String displayName, List<SSZLocalMedia> mediaList, int scrollPosition) {
        if (displayName != null) {
            FeatureToggle2.log(TAG, "Override onLoadPartCallBack: " + displayName);
        } else {
            FeatureToggle2.log(TAG, "Override onLoadPartCallBack: null");
        }
        // A long folder name is cut to titleLength characters before it is shown. The album page
        // then moves to scrollPosition in the new list.
        topBar.getTitleTv().setText(FeatureToggle2.truncateText(displayName, titleLength));
        albumFragment.setFolderMediaList(mediaList, scrollPosition);
    }

    @Override
    public void onLoadFinished() {
        if (bottomBar != null) {
            bottomBar.disableNextButton();
        }
        if (albumFragment != null) {
            albumFragment.refreshMediaList();
        }
    }

    /**
     * Loads media at most once for each album page, when storage read permission is granted or the
     * page has forceLoad set. loadTriggered is set before the load call, so a second call does
     * nothing even while the first load is still running.
     */
    public void checkPermissionAndLoad() {
        if (albumFragment != null) {
            int hasPermission = ContextCompat.checkSelfPermission(albumFragment.getContext(), "android.permission.READ_EXTERNAL_STORAGE");
            boolean hasHasPermission = hasPermission == PackageManager.PERMISSION_GRANTED;
            if (hasHasPermission || albumFragment.forceLoad) {
                if (!albumFragment.loadTriggered && albumFragment.callback != null) {
                    albumFragment.loadTriggered = true;
                    albumFragment.callback.onMediaLoad();
                }
            }
        }
    }

    /**
     * Runs its checks in order and stops at the first failure: the file exists, the pick limit,
     * the video's status, its duration, the size of type-code-2 media, and the video's aspect
     * ratio. A path that is already picked passes the limit check even when the list is full, so
     * re-selecting never counts as a new pick.
     */
    public final boolean canSelectMedia(SSZLocalMedia item) {
        if (!new File(item.getPath()).exists()) {
            showToast(AppTools.getString(R.string.media_sdk_toast_file_deleted));
            return false;
        }
        int maxCount = config.getAlbumConfig().getMaxCount();
        boolean isRepeat = false;
        for (SSZLocalMedia medias : selectedMediaList) {
            if (item.getPath().equals(medias.getPath())) {
                isRepeat = true;
                break;
            }
        }
        if (!isRepeat && selectedMediaList.size() >= maxCount) {
            if (galleryView.progressListener != null) {
                galleryView.progressListener.onStateChanged(maxCount);
            }
            return false;
        }

        boolean isVideo = item.getPictureType().startsWith("video");
        if (isVideo) {
            int errCode = MediaViewUtils.checkMediaStatus(item.getPath());
            // Only a status of 1 lets a video through. Any other code is turned into a format
            // message.
            if (errCode != 1) {
                showFormatToast(errCode);
                return false;
            }
        }
        long minDuration = config.getAlbumConfig().getMinDuration();
        long maxDuration = config.getAlbumConfig().getMaxDuration();
        int size = config.getAlbumConfig().getVideoMaxSize();
        // When trimming is supported for this job, the upper duration bound becomes 600000 no
        // matter what the config says, because an over-long video can be trimmed later.
        if (MediaViewUtils.isSupportTrim(config.getJobId())) {
            maxDuration = 600000;
        }
        // Only videos are checked. With minDuration 3000 and maxDuration 60000, a 2000 video fails
        // and the manager gets 3 and 60, since both bounds are divided by 1000.
        if (isVideo && (item.getDuration() < minDuration || item.getDuration() > maxDuration)) {
            galleryView.onProgressUpdate(minDuration / 1000, maxDuration / 1000);
            return false;
        }
        // A size of zero or less turns this check off.
        if (MediaSdkUtils.getMediaTypeCode(item.getPictureType()) == 2
            && size > 0 && FeatureToggle2.getFileSize(item.getPath()) > size) {
            if (galleryView.progressListener != null) {
                galleryView.progressListener.onPageSelected(size);
            }
            return false;
        }
        if (isVideo && MediaViewUtils.isAbnormalRatio(item, config.getJobId())) {
            showToast(AppTools.getString(R.string.media_sdk_toast_video_abnormal_ratio));
            return false;
        }
        return true;
    }

    /**
     * Removes only the first pick whose path matches. If no path matches, the list is unchanged,
     * yet the unselect event is still reported and both views are refreshed.
     */
    public final void removeMedia(MediaEditBottomBarEntity item) {
        String photoOrVideo = item.getPictureType().startsWith("image") ? "photo" : "video";
        tracker.reportSelectedMediaUnselect(config.getJobId(), photoOrVideo, "");
        String path = item.getPath();
        Iterator<SSZLocalMedia> iterator = selectedMediaList.iterator();

        while (iterator.hasNext()) {
            SSZLocalMedia mediaItem = iterator.next();

            if (mediaItem.getPath().equals(path)) {
                iterator.remove();
                break;
            }
        }
        refreshGallery();
        bottomBar.setMediaList(selectedMediaList, config);
    }

    /**
     * Counts the picks needing a low-resolution copy, so the helper knows how many exports to
     * expect. The count is zero for a null or empty list. The edit screen starts from onComplete,
     * not directly from here.
     */
    public final void jumpToEditPage(ArrayList<SSZLocalMedia> selectedList) {
        FeatureToggle2.log(TAG, "Fragment jump2EditPage.");
        int size = 0;
        if (selectedList != null && selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                if (MediaViewUtils.needLowResolution(selectedList.get(i), false)) {
                    size++;
                }
            }
        }
        LowResolutionHelper helper = new LowResolutionHelper(SSZNewMediaFragment.this.getContext(), size);
        helper.listener = new LowResolutionHelper.ExportListener() {
            @Override
            public void onPrepare(Queue<MediaExporter> exporterQueue, Queue<String> pathQueue) {
                // A path and its exporter are queued together, and only when an exporter was
                // created. Both queues therefore stay the same length and in the same order, so
                // each path lines up with its exporter.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index = 0; index < selectedList.size(); index++) {
                        MediaExporter mediaExporter = MediaViewUtils.createExporter(selectedList.get(index), false, helper);
                        if (mediaExporter != null) {
                            boolean insertPathSuccess = pathQueue.offer(selectedList.get(index).getPath());
                            FeatureToggle2.log("LowResolutionHelper", "LowResolutionHelper Path Queue insert success: " + insertPathSuccess);
                            boolean insertExporterSuccess = exporterQueue.offer(mediaExporter);
                            FeatureToggle2.log("LowResolutionHelper", "LowResolutionHelper Engine Queue insert success: " + insertExporterSuccess);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                // No trim parameters are passed on this route. Only the trimmer callback below
                // supplies them.
                SSZMediaEditActivity.start(
                    getActivity(), selectedList, config, null, musicInfo, TAG);
            }
        };
        helper.start();
    }

    /**
     * The manager is pointed at the same list object as this fragment, not given a copy. The album
     * page is then handed that list and redraws its selected marks.
     */
    public final void refreshGallery() {
        galleryView.selectedMedia = selectedMediaList;
        albumFragment.setSelectedMedia(galleryView.selectedMedia);
        albumFragment.refreshSelectedState();
    }

    /**
     * Registered under key 1 in loadInitialData. Acts only when the result is an SSZLocalMedia and
     * the entity's source is 1. Whether it acts or not, it returns true.
     */
    public TrimmerManager.TrimCallback trimCallback = new TrimmerManager.TrimCallback() {
        @Override
        public boolean onFinish(FragmentActivity activity, SSZTrimmerEntity entity, Object media) {
            FeatureToggle2.log(TAG, "callBackFinish Source: " + media.toString());
            if (media instanceof SSZLocalMedia && entity != null
                && entity.getFromSource() == 1) {
                if (entity.getTrimVideoParams() != null) {
                    TrimVideoParams trimVideoParams = entity.getTrimVideoParams();
                    // The chosen start and end become the new range, and the normalized line, min,
                    // max and scroll values are reset. The edit screen then treats the trimmed
                    // part as the whole clip.
                    trimVideoParams.setLeftRange(trimVideoParams.getChooseLeftTime());
                    trimVideoParams.setRightRange(trimVideoParams.getChooseRightTime());

                    trimVideoParams.setNormalizedLineValue(0);
                    trimVideoParams.setNormalizedMinValue(0);
                    trimVideoParams.setNormalizedMaxValue(1);
                    trimVideoParams.setScrollPosition(0);
                    trimVideoParams.setScrollPosition(0);
                    if (musicInfo != null && musicInfo.trimAudioParams != null) {
                        // Music timing is moved to the trim start, so audio and the trimmed video
                        // begin together.
                        musicInfo.trimAudioParams.setMusicPlayTimeOffsetVideo(trimVideoParams.getChooseLeftTime());
                    }
                    final ArrayList<SSZLocalMedia> selectedList = new ArrayList<>(1);
                    selectedList.add((SSZLocalMedia) media);
                    int size = 0;
                    if (selectedList != null && selectedList.size() > 0) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            if (MediaViewUtils.needLowResolution(selectedList.get(i), false)) {
                                size++;
                            }
                        }
                    }
                    // The activity at the top of the stack is used when there is one. This
                    // fragment's context may belong to a screen that is no longer in front after
                    // trimming.
                    Context context = ActivityStack.InstanceHolder.INSTANCE.getTopActivity();
                    if (context == null) {
                        context = SSZNewMediaFragment.this.getContext();
                    }
                    LowResolutionHelper helper = new LowResolutionHelper(context, size);
                    helper.listener = new LowResolutionHelper.ExportListener() {
                        @Override
                        public void onPrepare(Queue<MediaExporter> exporterQueue, Queue<String> pathQueue) {
                            if (selectedList != null && selectedList.size() > 0) {
                                for (int index = 0; index < selectedList.size(); index++) {
                                    MediaExporter mediaExporter = MediaViewUtils.createExporter(selectedList.get(index), false, helper);
                                    if (mediaExporter != null) {
                                        boolean insertPathSuccess = pathQueue.offer(selectedList.get(index).getPath());
                                        FeatureToggle2.log(TAG, "LowResolutionHelper Path Queue insert success: " + insertPathSuccess);
                                        boolean insertExporterSuccess = exporterQueue.offer(mediaExporter);
                                        FeatureToggle2.log(TAG, "LowResolutionHelper Engine Queue insert success: " + insertExporterSuccess);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // This route starts from the activity given to onFinish and passes the
                            // trim parameters. The edit-page route passes the fragment's activity
                            // and null instead.
                            SSZMediaEditActivity.start(activity, selectedList, config, trimVideoParams, musicInfo, "");
                        }
                    };
                    helper.start();
                }
            }
            return true;
        }

        @Override
        public void onCreate(FragmentActivity activity) {
            FeatureToggle2.log(TAG, "callBackFinish callBackOnCreate.");
        }
    };

    /**
     * Sends a V2 page-view event for the library page with an empty template id. Unlike
     * onNextClick, it reads the business id through MediaViewUtils from the job id.
     */
    public void trackPageShow() {
        java.util.Map<String, Object> event = MediaViewUtils.buildTrackEvent(MediaViewUtils.getBusinessId(config.getJobId()),
            "video_library_page", TrackUtils.getPrePageTagWithPreActivity(config.getJobId(), preSubPageName), config.getJobId());
        event.put("template_id", "");
        MediaTrackReporter.InstanceHolder.INSTANCE.trackerV2.trackPageView(event);
    }

    /**
     * Does nothing while tracker or config is null. isToDetail sets the two flags in opposite
     * ways. Any visible tip on the album page is hidden on the way out.
     */
    public void trackPageExit(boolean isToDetail) {
        if (tracker != null && config != null) {
            MediaTrackReporter.InstanceHolder.INSTANCE.reportEnterVideoLibrary(config.getGeneralConfig().getBusinessId(),
                "video_library_page", TrackUtils.getPrePageTagWithPreActivity(config.getJobId(), preSubPageName), config.getJobId(), isToDetail, !isToDetail,
                MediaViewUtils.isMixedMediaType(config.getAlbumConfig().getMediaType()) ? 0 :
                    config.getAlbumConfig().getMediaType(),
                config.getGeneralConfig().getIntegrationType() == 2 ? "" : "media_create", "");
            if (albumFragment != null) {
                if (albumFragment.tipView != null && albumFragment.tipView.getVisibility() == View.VISIBLE) {
                    albumFragment.tipView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reports a select click and sends just this one item to the edit flow. The item is not added
     * to selectedMediaList.
     */
    public final void turnToMediaEditPage(SSZLocalMedia item) {
        FeatureToggle2.log(TAG, "turn2MediaEditPage :" + item.toString());

        String mediaType = getMediaTypeName(item.getPictureType());
        tracker.reportMediaSelectClick(config.getJobId(), mediaType, "true", "");
        ArrayList<SSZLocalMedia> selectedList = new ArrayList<>(1);
        selectedList.add(item);
        jumpToEditPage(selectedList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FeatureToggle2.log(TAG, "Fragment onCreate.");

        // galleryView and its listeners are built before super.onCreate, because getFragments and
        // every album callback read galleryView.
        galleryView = new MediaSelectionManager<>();
        galleryView.currentIndex = 0;
        galleryView.progressListener = new SelectLimitListener(this);
        galleryView.host = new MediaGalleryCallback(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FeatureToggle2.log(TAG, "Fragment onDestroyView.");

        EventBus.getDefault().unregister(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).previewListeners.remove(this);
        }
        TrimmerManager.getInstance().unregister(1, this.trimCallback);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(MusicPlayEvent event) {
        // Only events whose startPosition is 1 change the music. A null musicInfo in such an event
        // clears any music kept earlier.
        int flag = event.startPosition;
        if (flag == 1) {
            if (event.musicInfo != null) {
                musicInfo = event.musicInfo;
                FeatureToggle2.log(TAG, "Fragment get MusicInfo: " + musicInfo.toString());
            } else {
                musicInfo = null;
                FeatureToggle2.log(TAG, "Fragment get MusicInfo: null");
            }
        }
    }

    @Override
    public void onPreviewResult(ArrayList<SSZLocalMedia> selectedMediaList) {
        if (selectedMediaList != null) {
            // The list is refilled in place rather than replaced, so galleryView.selectedMedia and
            // other holders of the same list see the new picks. A null result leaves the picks
            // unchanged.
            this.selectedMediaList.clear();
            this.selectedMediaList.addAll(selectedMediaList);
            refreshGallery();
            bottomBar.setMediaList((ArrayList<SSZLocalMedia>) this.selectedMediaList, config);
        }
    }
}
