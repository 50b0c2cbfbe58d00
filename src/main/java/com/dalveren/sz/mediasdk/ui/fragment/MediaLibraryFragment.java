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

/**
 * Album screen with a single gallery page and no bottom bar. Selection decisions go to the
 * MediaSelectionManager host that is set up in onCreate.
 */
public class MediaLibraryFragment extends BaseAlbumFragment {
    public static final int DEFAULT_INT;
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
     * In this class this value is only used as the second argument to FeatureToggle2.ellipsize for
     * album titles.
     */
    public int maxSelectCount = 10;
    /**
     * A value of -1 means no index is recorded. refreshData only overwrites it while it is -1, so
     * the first missing entry it finds wins.
     */
    public int lastChangedIndex = -1;

    static {
        DEFAULT_INT = 0;
    }

    /**
     * Reads gallery.currentIndex, so gallery must already have been built in onCreate.
     */
    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        this.mediaListFragment = GalleryPageFragment.newInstance(this.gallery.currentIndex, this.config, this.mediaType);
        GalleryPageFragment.GalleryPageCallback galleryPageCallback = new GalleryPageFragment.GalleryPageCallback() {
            @Override
            public void onMediaSelected(int i, SSZLocalMedia sSZLocalMedia) {
            }

            @Override
            public void onMediaLoad() {
                MediaLibraryFragment.this.mediaLoader.loadMedia(false);
            }

            @Override
            public void onFirstMedia(SSZLocalMedia sSZLocalMedia) {
            }

            @Override
            public void onMediaUnselected(int i, SSZLocalMedia sSZLocalMedia) {
            }

            // If no host is attached, nothing reports as selected and every new selection is
            // refused, because checkBeforeSelect returns false.
            @Override
            public boolean checkIsContain(String str) {
                MediaSelectionManager.SelectionHost<MediaEditBottomBarEntity> host = MediaLibraryFragment.this.gallery.host;
                if (host != null) {
                    return host.isValidPath(str);
                }
                return false;
            }

            @Override
            public int getMediaIndex(String str) {
                MediaSelectionManager.SelectionHost<MediaEditBottomBarEntity> host = MediaLibraryFragment.this.gallery.host;
                if (host != null) {
                    return host.getMediaType(str);
                }
                return -1;
            }

            @Override
            public void onFolderSelected(SSZLocalMediaFolder sSZLocalMediaFolder, List<SSZLocalMedia> list, int i, SSZLocalMedia sSZLocalMedia) {
                MediaSelectionManager.SelectionHost<MediaEditBottomBarEntity> host = MediaLibraryFragment.this.gallery.host;
                if (host != null) {
                    host.onFolderSelected(sSZLocalMediaFolder, list, sSZLocalMedia, i);
                }
            }

            @Override
            public boolean checkBeforeSelect(SSZLocalMedia sSZLocalMedia) {
                MediaSelectionManager.SelectionHost<MediaEditBottomBarEntity> host = MediaLibraryFragment.this.gallery.host;
                if (host != null) {
                    return host.isSelected(sSZLocalMedia);
                }
                return false;
            }

            @Override
            public long getGalleryViewMinDuration() {
                return MediaLibraryFragment.this.minDuration;
            }

            // Fixed at 600000 ms (600 s), the same upper bound that isMediaValid enforces. Change
            // both together.
            @Override
            public long getGalleryViewMaxDuration() {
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
        // The gallery page is the first and only page.
        arrayList.add(0, this.mediaListFragment);
        return arrayList;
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
        this.localMediaList = new ArrayList<>();
        this.templateEntities = new ArrayList<>();
    }

    /**
     * The folder window receives the cursor before it is moved. The return value of moveToFirst is
     * not checked, so the cursor must have at least one row before the first folder is read from
     * it.
     */
    @Override
    public void onCursorLoaded(Cursor cursor) {
        this.folderWindow.setCursor(cursor);
        cursor.moveToFirst();
        this.mediaListFragment.setCurrentFolder(SSZLocalMediaFolder.valueOf(cursor));
    }

    @Override
    public void onLoadError() {
        this.mediaListFragment.showLoadError(true);
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> list) {
        // The folder window's title is the type title (photo, video or gallery), not a folder
        // name.
        this.folderWindow.setFolders((ArrayList) list, FeatureToggle2.ellipsize(getTitleForType(this.mediaType), this.maxSelectCount));
        // A null or empty list leaves the title state unchanged. Nothing in this class enables the
        // title again.
        if (list != null && list.size() > 0 && list.get(0).getImageNum() == 0) {
            this.topBar.setTitleEnable(false);
        }
    }

    @Override
    public void onLoaded(String str, List<SSZLocalMedia> list) {
        this.topBar.getAlbumTitleTv().setText(FeatureToggle2.ellipsize(str, this.maxSelectCount));
        this.mediaListFragment.setMediaList(list);
    }

    @Override
    public void onMediaLoadedInFolder(String str, List<SSZLocalMedia> list, int i) {
        this.topBar.getAlbumTitleTv().setText(FeatureToggle2.ellipsize(str, this.maxSelectCount));
        this.mediaListFragment.setFolderMediaList(list, i);
    }

    @Override
    public void onLoadFinished() {
        this.mediaListFragment.refreshMediaList();
    }

    @Override
    public void showLoading(boolean z) {
        this.mediaListFragment.onBeginLoad(z);
    }

    @Override
    public void setupViews() {
        // This screen supplies no bottom bar view, so the container is hidden.
        FrameLayout frameLayout = this.bottomContainer;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Photo mode is checked before video mode. Any other type falls back to the generic gallery
     * title.
     */
    public String getTitleForType(int i) {
        if (MediaViewUtils.isPhotoOnly(i)) {
            return AppTools.getString(R.string.media_sdk_title_photo);
        }
        if (MediaViewUtils.isVideoOnly(i)) {
            return AppTools.getString(R.string.media_sdk_title_video);
        }
        return AppTools.getString(R.string.media_sdk_title_gallery);
    }

    /**
     * Clears the path instead of removing the entry, so localMediaList and templateEntities stay
     * aligned by index. templateEntities must be at least as long as the found index. The same
     * list reference is then handed to the gallery and the page. lastChangedIndex becomes -1 when
     * the path is not found.
     */
    public final void removeMedia(SSZLocalMedia sSZLocalMedia) {
        int indexOfPath = indexOfPath(sSZLocalMedia.getPath());
        int indexOfPath2 = indexOfPath(sSZLocalMedia.getPath());
        if (indexOfPath2 != -1) {
            this.localMediaList.get(indexOfPath2).setPath("");
            this.templateEntities.get(indexOfPath2).getData().setPath("");
        }
        MediaSelectionManager<MediaEditBottomBarEntity> selectionManager = this.gallery;
        List<SSZLocalMedia> list = this.localMediaList;
        selectionManager.selectedMedia = list;
        selectionManager.selectedMedia = list;
        this.mediaListFragment.setSelectedMedia(list);
        this.mediaListFragment.refreshSelectedState();
        this.lastChangedIndex = indexOfPath;
    }

    /**
     * Returns the first match. Returns -1 for a null or empty path, for an empty list, or when
     * there is no match.
     */
    public final int indexOfPath(String str) {
        if (TextUtils.isEmpty(str) || this.localMediaList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < this.localMediaList.size(); i++) {
            if (str.equals(this.localMediaList.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void refreshData() {
        // Runs off the main thread. It walks templateEntities by index and reads localMediaList at
        // the same index, so localMediaList must be at least as long. Paths are blanked rather
        // than entries removed, which keeps the indices paired.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // Clear paths of entries whose files no longer exist on disk
                for (int i = 0; i < MediaLibraryFragment.this.templateEntities.size(); i++) {
                    SSZMediaTemplateEntity sSZMediaTemplateEntity = MediaLibraryFragment.this.templateEntities.get(i);
                    if (!(sSZMediaTemplateEntity == null || sSZMediaTemplateEntity.getData() == null || TextUtils.isEmpty(sSZMediaTemplateEntity.getData().getPath()) || FeatureToggle2.isFileExists(new File(sSZMediaTemplateEntity.getData().getPath())))) {
                        MediaLibraryFragment.this.templateEntities.get(i).getData().setPath("");
                        MediaLibraryFragment mediaLibraryFragment = MediaLibraryFragment.this;
                        int i2 = mediaLibraryFragment.lastChangedIndex;
                        if (i2 == -1) {
                            i2 = i;
                        }
                        mediaLibraryFragment.lastChangedIndex = i2;
                    }
                    SSZLocalMedia sSZLocalMedia = MediaLibraryFragment.this.localMediaList.get(i);
                    if (sSZLocalMedia != null && !TextUtils.isEmpty(sSZLocalMedia.getPath()) && !FeatureToggle2.isFileExists(new File(sSZLocalMedia.getPath()))) {
                        MediaLibraryFragment.this.localMediaList.get(i).setPath("");
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Missing arguments leave mediaType and minDuration at 0, because Bundle getters default
        // to 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.fromSource = arguments.getInt("from_source");
            this.minDuration = arguments.getLong("min_duration");
            arguments.getLong("max_duration");
            this.mediaType = arguments.getInt("media_type");
        }
        // Arguments and gallery are set up before super.onCreate. Any callback reached from the
        // base class therefore already sees them.
        this.gallery = new MediaSelectionManager<>();
        this.gallery.currentIndex = 0;
        this.gallery.progressListener = new MediaEditLimitCallback(this);
        this.gallery.host = new TemplateGalleryListener(this);
        GalleryItemListener selectListener = new GalleryItemListener(this);
        // Keeps the same listener from being registered twice.
        if (!this.gallery.callbacks.contains(selectListener)) {
            this.gallery.callbacks.add(selectListener);
        }
        super.onCreate(bundle);
    }

    /**
     * Creates topBar and folderWindow, which the loader callbacks use later. Those callbacks must
     * not run before this method.
     */
    @Override
    public View getTopBarView() {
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
                // A mediaType of 1 is reported as "photo" and any other value as "video".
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
     * them throws NullPointerException.
     */
    @Override
    public void onDestroy() {
        List<SSZLocalMedia> list = this.localMediaList;
        if (list != null) {
            list.clear();
            this.localMediaList = null;
        }
        List<SSZMediaTemplateEntity> list2 = this.templateEntities;
        if (list2 != null) {
            list2.clear();
            this.templateEntities = null;
        }
        this.gallery.release();
        this.gallery = null;
        super.onDestroy();
    }

    /**
     * Checks run in order: the file must exist, a video's status must be 1, and a video's duration
     * must lie in [minDuration, 600000] ms. Images pass once the file exists. For example,
     * minDuration 3000 reports onProgressUpdate(3, 600) in seconds.
     */
    public static boolean isMediaValid(MediaLibraryFragment mediaLibraryFragment, SSZLocalMedia sSZLocalMedia) {
        if (!new File(sSZLocalMedia.getPath()).exists()) {
            mediaLibraryFragment.showToast(AppTools.getString(R.string.media_sdk_toast_file_deleted));
            return false;
        }
        // getPictureType must not be null. Videos are recognised by the "video" MIME prefix.
        boolean startsWith = sSZLocalMedia.getPictureType().startsWith("video");
        if (startsWith) {
            int checkMediaStatus = MediaViewUtils.checkMediaStatus(sSZLocalMedia.getPath());
            if (checkMediaStatus != 1) {
                mediaLibraryFragment.showFormatToast(checkMediaStatus);
                return false;
            }
        }
        long duration = sSZLocalMedia.getDuration();
        // Videos must lie between the minimum duration and 600 seconds
        if (!startsWith || (duration >= mediaLibraryFragment.minDuration && duration <= 600000L)) {
            return true;
        }
        mediaLibraryFragment.gallery.onProgressUpdate(mediaLibraryFragment.minDuration / 1000L, 600L);
        return false;
    }
}
