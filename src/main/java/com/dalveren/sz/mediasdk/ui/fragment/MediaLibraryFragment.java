/*
 * Hosts one gallery page of local media under a template top bar with a folder popup.
 * BaseAlbumFragment's load callbacks for the cursor, folders, media lists and errors are forwarded
 * to that GalleryPageFragment and the top bar title. onCreate builds a MediaSelectionManager
 * before super.onCreate; getFragments then wires the page's callback queries to the manager's
 * host. localMediaList and templateEntities are parallel lists indexed together. removeMedia and
 * refreshData blank paths in place under the fragment's monitor, and onDestroy takes the same
 * monitor before dropping them. Videos are accepted only from minDuration up to 600000.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;
import com.dalveren.sz.mediasdk.ui.view.topbar.TemplateTopBar;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaLibraryFragment extends BaseAlbumFragment {
    public static final int DEFAULT_INT;
    /**
     * From the "min_duration" argument; the lower video bound used by isMediaValid and reported to
     * the gallery page.
     */
    public long minDuration;
    public int mediaType;
    public MediaSelectionManager<MediaEditBottomBarEntity> gallery;
    public List<SSZLocalMedia> localMediaList;
    public List<SSZMediaTemplateEntity> templateEntities;
    public TemplateTopBar topBar;
    public GalleryPageFragment mediaListFragment;
    public FolderPopupWindow folderWindow;
    public int fromSource;
    /**
     * In the shown code this is used only as the length limit passed to FeatureToggle2.ellipsize
     * for album titles.
     */
    public int maxSelectCount = 10;
    /**
     * Stays -1 until set; removeMedia overwrites it each call, while refreshData fills it only
     * when it is still -1.
     */
    public int lastChangedIndex = -1;

    static {
        DEFAULT_INT = 0;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Reads gallery.currentIndex, so gallery must already exist; onCreate builds it before
        // super.onCreate.
        this.mediaListFragment = GalleryPageFragment.newInstance(this.gallery.currentIndex, this.config, this.mediaType);
        // Select, unselect and first-media events are ignored here; the queries go to gallery.host
        // and fall back to false, -1 or no action when the host is null.
        GalleryPageFragment.GalleryPageCallback galleryPageCallback = new GalleryPageFragment.GalleryPageCallback() {
            @Override
            public void onMediaSelected(int index, SSZLocalMedia media) {
            }

            @Override
            public void onMediaLoad() {
                MediaLibraryFragment.this.mediaLoader.loadMedia(false);
            }

            @Override
            public void onFirstMedia(SSZLocalMedia media) {
            }

            @Override
            public void onMediaUnselected(int index, SSZLocalMedia media) {
            }

            @Override
            public boolean checkIsContain(String path) {
                MediaSelectionManager.SelectionHost<MediaEditBottomBarEntity> host = MediaLibraryFragment.this.gallery.host;
                if (host != null) {
                    return host.isValidPath(path);
                }
                return false;
            }

            @Override
            public int getMediaIndex(String path) {
                MediaSelectionManager.SelectionHost<MediaEditBottomBarEntity> host = MediaLibraryFragment.this.gallery.host;
                if (host != null) {
                    return host.getMediaType(path);
                }
                return -1;
            }

            @Override
            public void onFolderSelected(SSZLocalMediaFolder folder, List<SSZLocalMedia> mediaList, int position, SSZLocalMedia media) {
                MediaSelectionManager.SelectionHost<MediaEditBottomBarEntity> host = MediaLibraryFragment.this.gallery.host;
                if (host != null) {
                    // The host takes media before position, the reverse of this callback's order.
                    host.onFolderSelected(folder, mediaList, media, position);
                }
            }

            @Override
            public boolean checkBeforeSelect(SSZLocalMedia media) {
                MediaSelectionManager.SelectionHost<MediaEditBottomBarEntity> host = MediaLibraryFragment.this.gallery.host;
                if (host != null) {
                    return host.isSelected(media);
                }
                return false;
            }

            @Override
            public long getGalleryViewMinDuration() {
                return MediaLibraryFragment.this.minDuration;
            }

            @Override
            public long getGalleryViewMaxDuration() {
                // Fixed upper bound, the same 600000 that isMediaValid enforces.
                return 600000L;
            }

            @Override
            public String getTemplateId() {
                return "";
            }

            @Override
            public int getMaxSelectNum() {
                return MediaLibraryFragment.this.gallery.getMaxCount();
            }

            @Override
            public int getTotalSelectCount() {
                return MediaLibraryFragment.this.gallery.getSelectedCount();
            }
        };
        this.mediaListFragment.callback = galleryPageCallback;
        fragments.add(0, this.mediaListFragment);
        return fragments;
    }

    @Override
    public int getMediaType2() {
        return this.mediaType;
    }

    @Override
    public View getBottomBarView() {
        return null;
    }

    @Override
    public void loadInitialData() {
        // Both lists start empty together, so their indexes stay aligned for removeMedia and
        // refreshData.
        this.localMediaList = new ArrayList<>();
        this.templateEntities = new ArrayList<>();
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // The folder window gets the cursor before it is moved; its first row then becomes the
        // current folder.
        this.folderWindow.setCursor(cursor);
        cursor.moveToFirst();
        this.mediaListFragment.setCurrentFolder(SSZLocalMediaFolder.valueOf(cursor));
    }

    @Override
    public void onLoadError() {
        this.mediaListFragment.showLoadError(true);
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> folders) {
        this.folderWindow.setFolders((ArrayList) folders, FeatureToggle2.ellipsize(getTitleForType(this.mediaType), this.maxSelectCount));
        // Only the first folder's image count is checked; when it is zero, the title stays
        // disabled.
        if (folders != null && folders.size() > 0 && folders.get(0).getImageNum() == 0) {
            this.topBar.setTitleEnable(false);
        }
    }

    @Override
    public void onLoaded(String albumName, List<SSZLocalMedia> mediaList) {
        this.topBar.getAlbumTitleTv().setText(FeatureToggle2.ellipsize(albumName, this.maxSelectCount));
        this.mediaListFragment.setMediaList(mediaList);
    }

    @Override
    public void onMediaLoadedInFolder(String albumName, List<SSZLocalMedia> mediaList, int folderIndex) {
        this.topBar.getAlbumTitleTv().setText(FeatureToggle2.ellipsize(albumName, this.maxSelectCount));
        this.mediaListFragment.setFolderMediaList(mediaList, folderIndex);
    }

    @Override
    public void onLoadFinished() {
        this.mediaListFragment.refreshMediaList();
    }

    @Override
    public void showLoading(boolean show) {
        this.mediaListFragment.onBeginLoad(show);
    }

    @Override
    public void setupViews() {
        // This screen supplies no bottom bar view, so the container is hidden.
        FrameLayout container = this.bottomContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public String getTitleForType(int mediaType) {
        // Photo-only is tested before video-only; any other type gets the general gallery title.
        if (MediaViewUtils.isPhotoOnly(mediaType)) {
            return AppTools.getString(R.string.media_sdk_title_photo);
        }
        if (MediaViewUtils.isVideoOnly(mediaType)) {
            return AppTools.getString(R.string.media_sdk_title_video);
        }
        return AppTools.getString(R.string.media_sdk_title_gallery);
    }

    public final synchronized void removeMedia(SSZLocalMedia media) {
        // Entries are blanked, not removed, so both lists keep their length and positions.
        // templateEntities must be at least as long as localMediaList for the matching index. E.g.
        // a match at 2 blanks index 2 in both lists and sets lastChangedIndex to 2; no match
        // leaves the lists alone and sets -1.
        int changedIndex = indexOfPath(media.getPath());
        int index = indexOfPath(media.getPath());
        if (index != -1) {
            this.localMediaList.get(index).setPath("");
            this.templateEntities.get(index).getData().setPath("");
        }
        MediaSelectionManager<MediaEditBottomBarEntity> selectionManager = this.gallery;
        List<SSZLocalMedia> mediaList = this.localMediaList;
        // The gallery and page are handed this same list object as their selected media; the page
        // then redraws its selection marks.
        selectionManager.selectedMedia = mediaList;
        selectionManager.selectedMedia = mediaList;
        this.mediaListFragment.setSelectedMedia(mediaList);
        this.mediaListFragment.refreshSelectedState();
        this.lastChangedIndex = changedIndex;
    }

    public final int indexOfPath(String path) {
        // Null or empty paths and an empty list both give -1; otherwise the first equal path wins.
        if (TextUtils.isEmpty(path) || this.localMediaList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < this.localMediaList.size(); i++) {
            if (path.equals(this.localMediaList.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void refreshData() {
        // The walk runs off the main thread, bounded by templateEntities' size, and reads
        // localMediaList at the same index, so localMediaList must be at least that long.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // Holds the fragment's lock so that removeMedia and onDestroy wait for the walk.
                synchronized (MediaLibraryFragment.this) {
                if (MediaLibraryFragment.this.templateEntities == null || MediaLibraryFragment.this.localMediaList == null) {
                    return;
                }
                // Clear paths of entries whose files no longer exist on disk
                for (int i = 0; i < MediaLibraryFragment.this.templateEntities.size(); i++) {
                    SSZMediaTemplateEntity entity = MediaLibraryFragment.this.templateEntities.get(i);
                    // A path is blanked only when the entity and its data exist, the path is
                    // non-empty and the file is gone. E.g. with lastChangedIndex -1, missing files
                    // at 2 and 4 set it to 2, and the later hit at 4 leaves it there.
                    if (!(entity == null || entity.getData() == null || TextUtils.isEmpty(entity.getData().getPath()) || FeatureToggle2.isFileExists(new File(entity.getData().getPath())))) {
                        MediaLibraryFragment.this.templateEntities.get(i).getData().setPath("");
                        MediaLibraryFragment fragment = MediaLibraryFragment.this;
                        int changedIndex = fragment.lastChangedIndex;
                        if (changedIndex == -1) {
                            changedIndex = i;
                        }
                        fragment.lastChangedIndex = changedIndex;
                    }
                    SSZLocalMedia media = MediaLibraryFragment.this.localMediaList.get(i);
                    // The local media at the same index is checked for its own missing file on its
                    // own, apart from the entity.
                    if (media != null && !TextUtils.isEmpty(media.getPath()) && !FeatureToggle2.isFileExists(new File(media.getPath()))) {
                        MediaLibraryFragment.this.localMediaList.get(i).setPath("");
                    }
                }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Bundle getters give 0 for any absent key, so a missing "min_duration" lets every video
        // length up to the cap pass.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.fromSource = arguments.getInt("from_source");
            this.minDuration = arguments.getLong("min_duration");
            arguments.getLong("max_duration");
            this.mediaType = arguments.getInt("media_type");
        }
        // The manager gets its limit callback, host and item listener before super.onCreate runs.
        this.gallery = new MediaSelectionManager<>();
        this.gallery.currentIndex = 0;
        this.gallery.progressListener = new MediaEditLimitCallback(this);
        this.gallery.host = new TemplateGalleryListener(this);
        GalleryItemListener selectListener = new GalleryItemListener(this);
        // The listener is added only if callbacks holds no equal one.
        if (!this.gallery.callbacks.contains(selectListener)) {
            this.gallery.callbacks.add(selectListener);
        }
        super.onCreate(bundle);
    }

    @Override
    public View getTopBarView() {
        // The folder window is created here too, so onCursorLoaded and onFoldersLoaded need this
        // to have run first.
        this.topBar = new TemplateTopBar(getContext());
        this.topBar.setMultiMode(false);
        this.topBar.setDefaultTitle(getTitleForType(this.mediaType));
        this.topBar.setTitleEnable(false);
        this.topBar.setMediaTemplatePickTopBarEventListener(new TemplateTopBar.TemplateTopBarEventListener() {
            @Override
            public void onAlbumClick() {
            }

            @Override
            public void onClose() {
                // The report says "photo" only when mediaType is 1, and the activity is finished
                // after reporting.
                MediaTrackReporter.InstanceHolder.INSTANCE.reportVideoLibraryBackClick(MediaViewUtils.getBusinessId(MediaLibraryFragment.this.config.getJobId()), "video_library_page", TrackUtils.getPrePageTagWithPreActivity(MediaLibraryFragment.this.config.getJobId(), MediaLibraryFragment.this.preSubPageName), MediaLibraryFragment.this.config.getJobId(), MediaLibraryFragment.this.mediaType == 1 ? "photo" : "video");
                MediaLibraryFragment.this.getActivity().finish();
            }

            @Override
            public void onProductClick() {
            }
        });
        this.topBar.setCloseIcon(R.drawable.media_sdk_ic_library_close_back);
        this.folderWindow = new FolderPopupWindow(getContext());
        this.folderWindow.listener = new AlbumSelectListener(this);
        return this.topBar;
    }

    /**
     * The lists and gallery are nulled before super.onDestroy. Any later callback that touches
     * them throws NullPointerException, except a background refresh, which finds them null and
     * stops.
     */
    @Override
    public void onDestroy() {
        // Under the monitor this waits for a running removeMedia or refreshData walk; the gallery
        // is released after the lock is dropped.
        synchronized (this) {
        List<SSZLocalMedia> mediaList = this.localMediaList;
        if (mediaList != null) {
            mediaList.clear();
            this.localMediaList = null;
        }
        List<SSZMediaTemplateEntity> entities = this.templateEntities;
        if (entities != null) {
            entities.clear();
            this.templateEntities = null;
        }
        }
        this.gallery.release();
        this.gallery = null;
        super.onDestroy();
    }

    /**
     * Checks run in order: file existence, then the decoder status for videos (1 means usable),
     * then duration. A photo that exists passes at once, while each failure shows its own message.
     */
    public static boolean isMediaValid(MediaLibraryFragment fragment, SSZLocalMedia media) {
        if (!new File(media.getPath()).exists()) {
            fragment.showToast(AppTools.getString(R.string.media_sdk_toast_file_deleted));
            return false;
        }
        boolean isVideo = media.getPictureType().startsWith("video");
        if (isVideo) {
            int mediaStatus = MediaViewUtils.checkMediaStatus(media.getPath());
            if (mediaStatus != 1) {
                fragment.showFormatToast(mediaStatus);
                return false;
            }
        }
        long duration = media.getDuration();
        // Videos must lie between the minimum duration and 600 seconds
        if (!isVideo || (duration >= fragment.minDuration && duration <= 600000L)) {
            return true;
        }
        // Bounds go out in seconds by integer division; e.g. minDuration 3500 reports 3 and 600.
        fragment.gallery.onProgressUpdate(fragment.minDuration / 1000L, 600L);
        return false;
    }
}
