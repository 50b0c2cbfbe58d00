/*
 * Drives a media-template picker page in which each rule in the library parameters gets one slot,
 * and the user fills slots by picking photos or videos from an album grid. onCreate builds the
 * MediaSelectionManager and its callbacks. The overridden base-class hooks then create the top
 * bar, the bottom bar of template slots and the pager fragments, load the empty slots, and feed
 * album and folder data into the GalleryPageFragment. A pick in the grid is routed by the vendor
 * types of the current slot's rule to checks that run before the media is accepted.
 * selectedMediaList and templateEntityList are kept index-aligned, one entry per rule, and are
 * shared with the gallery manager, the bottom bar and the fullscreen preview.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateRuleEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZMediaTemplateFullscreenPreviewActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.TemplateBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderListAdapter;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;
import com.dalveren.sz.mediasdk.ui.view.topbar.TemplateTopBar;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.extension.HeadMaskRenderer;
import com.dalveren.sz.videoengine.extension.HumanMaskRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaTemplatePickFragment extends BaseAlbumFragment implements SSZMediaTemplateAlbumActivity.ISelectMediaChangeListener {
    public static final String tag = MediaTemplatePickFragment.class.getSimpleName();
    public SSZLibraryParams libraryParams;
    public ArrayList<SSZMediaGalleryFragmentEntity> fragmentEntityList;
    public TemplateTopBar topBar;
    public TemplateBottomBarView bottomBar;
    public MediaSelectionManager<MediaEditBottomBarEntity> galleryManager;
    public GalleryPageFragment albumView;
    public FolderPopupWindow folderWindow;
    /**
     * One entry per template rule, in rule order. An empty path marks an unfilled slot rather than
     * removing the entry, so indexes stay aligned with templateEntityList. refreshMediaSelection
     * hands this same list object to the gallery manager.
     */
    public List<SSZLocalMedia> selectedMediaList;
    /**
     * Parallel to selectedMediaList: entry i wraps rule i of libraryParams' source and holds the
     * media bound to that slot in its data.
     */
    public List<SSZMediaTemplateEntity> templateEntityList;
    /**
     * Character limit passed to FeatureToggle2.ellipsize for the album and folder titles shown in
     * the top bar.
     */
    public int titleMaxLength = 10;
    /**
     * Index of the template slot that new picks fill. onMediaSelected only acts while it is below
     * templateEntityList's size, and it is also sent to the bottom bar and to the preview screen.
     */
    public int currentIndex = 0;
    public String templateId = "";
    public LoadingDialog loadingDialog;
    /**
     * -1 means unset, and the gallery's minimum duration then falls back to the longest rule
     * duration from getMaxSourceDuration.
     */
    public long minDuration = -1L;

    @Override
    public void showLoading(boolean byUser) {
        FeatureToggle2.log(tag, "Override beginLoadCallBack byUser: " + byUser);
        albumView.onBeginLoad(byUser);
    }

    @Override
    public int getMediaType2() {
        // A missing libraryParams reads as type 0, which, like any value other than 1 or 2, maps
        // to 3.
        int type = libraryParams != null ? libraryParams.getMediaType() : 0;
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public void refreshData() {
        // The ArrayList copies hold the same entity objects. Clearing a path through them in the
        // background therefore also changes the entries of templateEntityList and
        // selectedMediaList; only the list structure is isolated from concurrent changes.
        final List<SSZMediaTemplateEntity> templates = new ArrayList<>(templateEntityList);
        final List<SSZLocalMedia> medias = new ArrayList<>(selectedMediaList);
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The loop indexes the copy of selectedMediaList with the
                // same i as the copy of templateEntityList, so both lists must keep one entry per
                // rule, as loadInitialData builds them.
                for (int i = 0; i < templates.size(); i++) {
                    SSZMediaTemplateEntity templateEntity = templates.get(i);
                    if (templateEntity != null && templateEntity.getData() != null
                            && !TextUtils.isEmpty(templateEntity.getData().getPath())) {
                        File file = new File(templateEntity.getData().getPath());
                        if (!FeatureToggle2.fileExists(file)) {
                            templates.get(i).getData().setPath("");
                            // currentIndex moves to the first slot whose file has vanished only
                            // when it is -1. Any other value is kept: with currentIndex 2 and a
                            // missing file at slot 0, it stays 2.
                            currentIndex = currentIndex == -1 ? i : currentIndex;
                        }
                    }
                    SSZLocalMedia localMedia = medias.get(i);
                    if (localMedia != null && !TextUtils.isEmpty(localMedia.getPath())) {
                        File file = new File(localMedia.getPath());
                        if (!FeatureToggle2.fileExists(file)) {
                            medias.get(i).setPath("");
                        }
                    }
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be destroyed while the file checks run. onDestroy nulls
                        // both fields, so in that case the UI update is skipped.
                        if (templateEntityList == null || galleryManager == null) {
                            return;
                        }
                        refreshMediaSelection();
                        bottomBar.setTemplateResources(templateEntityList);
                        bottomBar.onItemSelected(currentIndex);
                    }
                });
            }
        });
    }

    @Override
    public View getBottomBarView() {
        // Creates a new bar on each call and wires it to the shared gallery manager.
        // loadInitialData later calls setTemplateResources on this instance, so the bar has to
        // exist before that.
        bottomBar = new TemplateBottomBarView(getContext());
        bottomBar.setGalleryManager(galleryManager);
        bottomBar.setTemplateResources(templateEntityList);
        bottomBar.setMediaType(getMediaType2());
        bottomBar.setGlobalConfig(config);
        return bottomBar;
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // Builds the pager pages from the fragment_list argument read in onCreate. An empty or
        // missing list yields only the album page.
        ArrayList<SSZMediaGalleryFragmentEntity> fragmentList = fragmentEntityList;
        ArrayList<Fragment> mFragments = new ArrayList<>();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (SSZMediaGalleryFragmentEntity entity : fragmentList) {
                Fragment fragment = null;
                //通过反射构造cls传递进的fragment
                FragmentManager fragmentManager = getChildFragmentManager();
                Class<Fragment> cls = entity.getClazz();
                Bundle argument = entity.getArgument();

                // A child fragment of the same class, such as one the FragmentManager restored
                // after recreation, is reused instead of creating a second instance. The first
                // match wins.
                for (Fragment fragmentByTag : fragmentManager.getFragments()) {
                    if (fragmentByTag.getClass() == cls) {
                        fragment = fragmentByTag;
                        break;
                    }
                }
                // Otherwise the class is instantiated through its no-argument constructor and
                // given the entity's arguments. If reflection fails, the exception is only printed
                // and fragment stays null.
                if (fragment == null) {
                    //反射创建实例
                    try {
                        fragment = cls.newInstance();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    }
                    if (fragment != null) {
                        fragment.setArguments(argument);
                    }
                }
                // Pages implementing ManagerListener are handed the shared galleryManager, whether
                // they were reused or newly created.
                if (fragment instanceof MediaSelectionManager.ManagerListener) {
                    (((MediaSelectionManager.ManagerListener) fragment)).onSelectorAttached(galleryManager);
                }
                mFragments.add(fragment);
            }
        }
        // the album view fragment goes first
        albumView = GalleryPageFragment.newInstance(galleryManager.currentIndex, config, getMediaType2());
        albumView.callback = new GalleryPageFragment.GalleryPageCallback() {
            @Override
            public long getGalleryViewMaxDuration() {
                // Fixed upper bound on the selectable duration, independent of the template rules.
                return 600000L;
            }

            @Override
            public long getGalleryViewMinDuration() {
                // Example: rules with durations 3000, 8000 and 5000, with minDuration still -1,
                // give a minimum of 8000.
                return minDuration == -1L ? getMaxSourceDuration() : minDuration;
            }

            @Override
            public int getMaxSelectNum() {
                return galleryManager.getMaxCount();
            }

            @Override
            public int getTotalSelectCount() {
                return galleryManager.getSelectedCount();
            }

            @Override
            public void onMediaSelected(int position, SSZLocalMedia localMedia) {
                FeatureToggle2.i(tag, "MediaAlbumCallBack onMediaAlbumSelectMedia index: " + position + " SSZLocalMedia: " + localMedia.toString());
                // A tap counts as added only when the host already reports the media as selected.
                // Otherwise the host is asked to preview it and the routing below is skipped. With
                // no host, added stays false and nothing happens.
                boolean added = false;
                if (galleryManager.host != null) {
                    if (galleryManager.host.isSelected(localMedia)) {
                        added = true;
                    } else {
                        galleryManager.host.onMediaPreview(localMedia);
                        added = false;
                    }
                }

                // The routing also needs currentIndex to point at an existing slot, because the
                // rule of that slot decides which checks run.
                if (added && currentIndex < templateEntityList.size()) {
                    String vendorTypes = templateEntityList.get(currentIndex).getRule().getVendorType();
                    // Each flag is a substring test of the rule's vendor type string against one
                    // digit, so one string can set several flags at once.
                    boolean containsMorphSeg = vendorTypes.contains(String.valueOf(5));
                    boolean containsMorph = vendorTypes.contains(String.valueOf(4));
                    boolean containsSeg = vendorTypes.contains(String.valueOf(3));
                    boolean containsBGM = vendorTypes.contains(String.valueOf(2));
                    // Branches go from most to least combined. Morph-type rules go to
                    // checkMorphResource when containsMorphSeg holds and to
                    // checkMorphResourceWithFlags otherwise. The first flag is set when
                    // containsSeg holds and the second when containsBGM holds. Example: a vendor
                    // type containing the digits 4, 3 and 2 takes this branch and calls
                    // checkMorphResourceWithFlags(position, localMedia, true, true).
                    if ((containsMorph || containsMorphSeg) && containsSeg && containsBGM) {
                        if (containsMorphSeg) {
                            checkMorphResource(position, localMedia, true, true);

                        } else if (containsMorph) {
                            checkMorphResourceWithFlags(position, localMedia, true, true);
                        }
                    } else if ((containsMorph || containsMorphSeg) && containsSeg) {
                        if (containsMorphSeg) {
                            checkMorphResource(position, localMedia, true, false);

                        } else if (containsMorph) {
                            checkMorphResourceWithFlags(position, localMedia, true, false);
                        }
                    } else if ((containsMorph || containsMorphSeg) && containsBGM) {
                        if (containsMorphSeg) {
                            checkMorphResource(position, localMedia, false, true);

                        } else if (containsMorph) {
                            checkMorphResourceWithFlags(position, localMedia, false, true);
                        }
                    } else if (containsSeg && containsBGM) {
                        // Seg plus BGM on an image runs handleMediaSelection off the main thread
                        // with both flags true, which takes its head-detection branch. Videos skip
                        // the checks and are selected directly.
                        if (localMedia.isImage()) {
                            runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    handleMediaSelection(position, localMedia, true, true);
                                }
                            });
                        } else {
                            runOnMainThread(new GallerySelectRunnable(MediaTemplatePickFragment.this, position, localMedia));
                        }
                    } else if (containsMorphSeg) {
                        checkMorphResource(position, localMedia, false, false);

                    } else if (containsMorph) {
                        checkMorphResourceWithFlags(position, localMedia, false, false);
                    } else if (containsSeg) {
                        if (localMedia.isImage()) {
                            // Called directly on the callback's thread. With isMorph false and bgm
                            // true, handleMediaSelection only queues TemplateCheckRunnable in the
                            // background.
                            handleMediaSelection(position, localMedia, false, true);
                        } else {
                            runOnMainThread(new GallerySelectRunnable(MediaTemplatePickFragment.this, position, localMedia));
                        }
                    } else if (containsBGM) {
                        if (localMedia.isImage()) {
                            // BGM alone on an image goes to handleImageSelection with bgm true,
                            // which queues MediaBitmapTask in the background.
                            handleImageSelection(position, localMedia, true);
                        } else {
                            runOnMainThread(new GallerySelectRunnable(MediaTemplatePickFragment.this, position, localMedia));
                        }
                    } else {
                        // A rule matching none of the four digits is selected on the main thread
                        // without any check. Videos under a non-morph rule also reach
                        // GallerySelectRunnable directly in the branches above.
                        runOnMainThread(new GallerySelectRunnable(MediaTemplatePickFragment.this, position, localMedia));
                    }
                }
            }

            @Override
            public void onFirstMedia(SSZLocalMedia item) {
                FeatureToggle2.i(tag, "MediaAlbumCallBack onFirstMedia: " + item);
            }

            public void onSelectedOverLimit(SSZLocalMedia localMedia) {

            }

            @Override
            public int getMediaIndex(String path) {
                // Returns -1 when no host is attached.
                return galleryManager.host != null ? galleryManager.host.getMediaType(path) : -1;
            }

            @Override
            public boolean checkIsContain(String path) {
                FeatureToggle2.log(tag, "MediaAlbumCallBack checkIsContain: " + path);
                // Both this and checkBeforeSelect report false when no host is attached.
                return galleryManager.host != null && galleryManager.host.isValidPath(path);
            }

            @Override
            public boolean checkBeforeSelect(SSZLocalMedia localMedia) {
                FeatureToggle2.i(tag, "MediaAlbumCallBack checkBeforeSelect: " + localMedia.toString());
                return galleryManager.host != null && galleryManager.host.isSelected(localMedia);
            }

            @Override
            public void onMediaUnselected(int index, SSZLocalMedia localMedia) {
                FeatureToggle2.i(tag, "MediaAlbumCallBack onMediaAlbumUnSelectMedia index: " + index + " SSZLocalMedia: " + localMedia.toString());
                if (galleryManager.host != null) {
                    // Unselecting is forwarded to the host's onItemSelected with the same index
                    // and media. Without a host, the tap is ignored.
                    galleryManager.host.onItemSelected(index, localMedia);
                }
            }

            @Override
            public void onMediaLoad() {
                // 执行加载更多
                mediaLoader.loadMore(false);
            }

            @Override
            public void onFolderSelected(SSZLocalMediaFolder folder, List<SSZLocalMedia> localMediaList, int position, SSZLocalMedia localMedia) {
                if (galleryManager.host != null) {
                    // The host takes the media before the position, the reverse of this callback's
                    // parameter order.
                    galleryManager.host.onFolderSelected(folder, localMediaList, localMedia, position);
                }
            }


            @Override
            public String getTemplateId() {
                return templateId;
            }
        };
        mFragments.add(0, albumView);

        return mFragments;
    }

    @Override
    public View getTopBarView() {
        topBar = new TemplateTopBar(getContext());
        // Multi mode is on exactly when fragment_list supplied pages besides the album page.
        topBar.setMultiMode(fragmentEntityList != null && fragmentEntityList.size() > 0);
        topBar.setDefaultTitle(MediaViewUtils.getGalleryTitle(getMediaType2()));
        topBar.setMediaTemplatePickTopBarEventListener(new TemplateTopBar.TemplateTopBarEventListener() {
            @Override
            public void onProductClick() {
                // Page 1 is the first fragment from fragment_list, because getFragments inserts
                // the album page at index 0.
                viewPager.setCurrentItem(1);
            }

            @Override
            public void onAlbumClick() {
                // A tap while another page is showing only returns to the album. A tap while the
                // album is showing toggles the folder list, and only once the loader reports
                // isLoaded.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                } else if (mediaLoader.isLoaded) {
                    if (folderWindow.isShowing()) {
                        folderWindow.dismiss();
                    } else {
                        // The content view is measured against the window's own size before
                        // showing. The adapter's highlighted folder is then synced with the
                        // window's selection, and the list drops down under the album title,
                        // shifted by the negative dp24 and dp5 dimensions.
                        folderWindow.getContentView().measure(
                                MediaViewUtils.makeMeasureSpec(folderWindow.getWidth()),
                                MediaViewUtils.makeMeasureSpec(folderWindow.getHeight())
                        );
                        int paddingOffset = -AppTools.getDimension(R.dimen.dp5);
                        FolderListAdapter adapter = folderWindow.adapter;
                        if (adapter != null) {
                            adapter.selected = folderWindow.selected;
                            adapter.notifyDataSetChanged();
                        }
                        PopupWindowCompat.showAsDropDown(folderWindow, topBar.getAlbumTitleTv(),
                                -AppTools.getDimension(R.dimen.dp24), paddingOffset, Gravity.START);
                    }
                    // Reported both when the folder list opens and when it closes, but not when
                    // the tap only switched pages.
                    tracker.reportLibraryFolderChanged(config.getJobId(), false, templateId);
                }
            }

            @Override
            public void onClose() {
                FeatureToggle2.i(tag, "MediaTemplatePickTopBarEventListener onClose.");
                tracker.reportLibraryExitClick(config.getJobId(), "close", templateId);
                MediaTrackReporter.InstanceHolder.INSTANCE.reportVideoLibraryBackClick(
                        MediaViewUtils.getBusinessId(config.getJobId()),
                        "video_library_page", TrackUtils.getPrePageTagWithPreActivity(config.getJobId(), preSubPageName), config.getJobId(), ""
                );
                // Finishes the hosting activity, not just this fragment, after the two exit events
                // are reported.
                getActivity().finish();
            }
        });
        // The folder window is created here, so onCursorLoaded, onFoldersLoaded and onAlbumClick
        // rely on getTopBarView having run first.
        folderWindow = new FolderPopupWindow(getContext());
        folderWindow.listener = new FolderPopupClickCallback(this);
        return topBar;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        if (cursor != null) {
            // The first cursor row becomes the album's current folder, and the same cursor is
            // handed to the folder window.
            cursor.moveToFirst();
            folderWindow.setCursor(cursor);
            albumView.setCurrentFolder(SSZLocalMediaFolder.valueOf(cursor));
        }
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onLoadError() {
        albumView.showLoadError(true);
    }

    @Override
    public void loadInitialData() {
        FragmentActivity activity = getActivity();
        // Registered so the activity can push selection changes to onSelectedChanged. onDestroy
        // removes it again.
        if (activity instanceof SSZMediaTemplateAlbumActivity) {
            ((SSZMediaTemplateAlbumActivity) activity).selectMediaChangeListeners.add(this);
        }
        // With integration type 2, the page view is reported here as well as in onCreate.
        if (config.getGeneralConfig().getIntegrationType() == 2) {
            trackPageView(false);
        }
        // one empty media and one template entity per rule
        selectedMediaList = new ArrayList<>();
        templateEntityList = new ArrayList<>();
        // Without libraryParams, both lists stay empty and the bottom bar is not updated. Example:
        // a source of three rules gives three blank SSZLocalMedia and three entities, each
        // carrying its rule.
        if (libraryParams != null) {
            ArrayList<SSZMediaTemplateRuleEntity> source = libraryParams.getSource();
            for (int i = 0; i < source.size(); i++) {
                selectedMediaList.add(new SSZLocalMedia());
                SSZMediaTemplateEntity mediaTemplateEntity = new SSZMediaTemplateEntity();
                mediaTemplateEntity.setRule(source.get(i));
                templateEntityList.add(mediaTemplateEntity);
            }
            // bottomBar has to exist already; getBottomBarView creates it.
            bottomBar.setTemplateResources(templateEntityList);
        }
    }

    @Override
    public void onLoaded(String mediaName, List<SSZLocalMedia> mediaList) {
        if (mediaName != null) {
            FeatureToggle2.log(tag, "Override onLoadCallBack: " + mediaName);
        } else {
            FeatureToggle2.i(tag,"Override onLoadCallBack: mediaName = null");
        }
        topBar.getAlbumTitleTv().setText(FeatureToggle2.ellipsize(mediaName, titleMaxLength));
        albumView.setMediaList(mediaList);
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> folderList) {
        FeatureToggle2.i(tag,"Override onLoadFolderCallback.");
        folderWindow.setFolders((ArrayList<SSZLocalMediaFolder>) folderList,
                FeatureToggle2.ellipsize(MediaViewUtils.getGalleryTitle(getMediaType2()), titleMaxLength));
        // The title is disabled when the first folder reports zero images. An empty or null list
        // leaves it enabled.
        if (folderList != null && folderList.size() > 0 && folderList.get(0).getImageNum() == 0) {
            topBar.setTitleEnable(false);
        }
    }

    @Override
    public void onMediaLoadedInFolder(String mediaName, List<SSZLocalMedia> mediaList, int showCount) {
        if (mediaName != null) {
            FeatureToggle2.log(tag, "Override onLoadPartCallBack: " + mediaName);
        } else {
            FeatureToggle2.i(tag,"Override onLoadPartCallBack: mediaName = null");
        }
        topBar.getAlbumTitleTv().setText(FeatureToggle2.ellipsize(mediaName, titleMaxLength));
        // The folder's media replace the list; showCount is the position the grid scrolls to.
        albumView.setFolderMediaList(mediaList, showCount);
    }

    @Override
    public void onLoadFinished() {
        albumView.refreshMediaList();
    }

    /**
     * Runs on the caller's thread and may load and scan a full bitmap. With isMorph, an image with
     * a detected head goes on to handleImageSelection with bgm false, which loads it again for
     * body detection; without a head, a toast task is posted. Without isMorph, bgm hands the work
     * to TemplateCheckRunnable in the background; otherwise a detected head selects the media. A
     * null bitmap ends the morph branch with no visible result.
     */
    public final void handleMediaSelection(int index, SSZLocalMedia localMedia, boolean isMorph, boolean bgm) {
        if (isMorph) {
            Bitmap bitmap = BitmapLoader.loadBitmap(localMedia.getPath());
            if (bitmap != null) {
                boolean isHasFace = HeadMaskRenderer.detectHead(bitmap);
                if (isHasFace) {
                    handleImageSelection(index, localMedia, false);
                } else {
                    runOnMainThread(new TemplateHumanHeadToastTask(this));
                }
            }
        } else {
            if (bgm) {
                runInBackground(new TemplateCheckRunnable(this, localMedia, index));
            } else {
                Bitmap bitmap = BitmapLoader.loadBitmap(localMedia.getPath());
                if (bitmap != null) {
                    boolean isHasFace = HeadMaskRenderer.detectHead(bitmap);
                    if (isHasFace) {
                        runOnMainThread(new GallerySelectRunnable(this, index, localMedia));
                    } else {
                        runOnMainThread(new HumanHeadToastTask(this));
                    }
                }
                // Posted even when the bitmap failed to load or no head was found, so the gallery
                // is refreshed after every non-bgm check.
                runOnMainThread(new GalleryRefreshRunnable(this));
            }
        }
    }

    /**
     * With bgm, the check moves to MediaBitmapTask in the background. Otherwise the image is
     * loaded and passed to body detection on the calling thread, and it is selected only when a
     * human is found. A null bitmap gives neither a selection nor a toast.
     */
    public final void handleImageSelection(final int index, final SSZLocalMedia localMedia, boolean bgm) {
        if (bgm) {
            runInBackground(new MediaBitmapTask(this, localMedia, index));
        } else {
            Bitmap bitmap = BitmapLoader.loadBitmap(localMedia.getPath());

            if (bitmap != null) {
                boolean isHasFace = HumanMaskRenderer.detectHuman(bitmap);
                if (isHasFace) {
                    runOnMainThread(new GallerySelectRunnable(this, index, localMedia));
                } else {
                    runOnMainThread(new HumanBodyToastRunnable(this));
                }
            }
        }
    }

    /**
     * Rejects null and non-image media with only a log entry, so the tap has no visible result.
     * Images go to SaveMediaTask in the background with both flags passed through unchanged.
     */
    public final void checkMorphResource(final int index, final SSZLocalMedia localMedia, final boolean bgm, boolean morphSeg) {
        if (localMedia == null) {
            FeatureToggle2.logError(tag, " checkResForMorph: localMedia null");
            return;
        }
        if (!localMedia.isImage()) {
            FeatureToggle2.logError(tag, " checkResForMorph: morph不支持选择非图片");
            return;
        }
        runInBackground(new SaveMediaTask(this, localMedia, bgm, index, morphSeg));
    }

    /**
     * Same guards as checkMorphResource, but images are handed to MediaProcessTask instead.
     */
    public final void checkMorphResourceWithFlags(final int index, final SSZLocalMedia localMedia, final boolean bgm, boolean morphSeg) {
        if (localMedia == null) {
            FeatureToggle2.logError(tag, " checkResForMorph: localMedia null");
            return;
        }
        if (!localMedia.isImage()) {
            FeatureToggle2.logError(tag, " checkResForMorph: morph不支持选择非图片");
            return;
        }

        runInBackground(new MediaProcessTask(this, localMedia, bgm, index, morphSeg));
    }

    /**
     * Returns 0 for a null bitmap. Otherwise it returns the int from ChatNetworkUtils.detectFace,
     * using the model path from MagicPathUtils and the hasHead flag.
     */
    public final int compressBitmap(Bitmap bitmap, boolean hasHead) {
        if (bitmap == null) {
            return 0;
        }
        return ChatNetworkUtils.detectFace(bitmap, MagicPathUtils.getModelPath(), hasHead);
    }

    /**
     * Largest duration among the source rules. It is 0 without params or source, and
     * Long.MIN_VALUE when the source list is empty. Example: durations 3000, 8000 and 5000 raise
     * the maximum from MIN_VALUE to 3000, then to 8000, and 5000 leaves it there.
     */
    public final long getMaxSourceDuration() {
        if (libraryParams != null && libraryParams.getSource() != null) {
            long maxValue = Long.MIN_VALUE;
            List<SSZMediaTemplateRuleEntity> source = libraryParams.getSource();
            for (SSZMediaTemplateRuleEntity item : source) {
                maxValue = item.getDuration() > maxValue ? item.getDuration() : maxValue;
            }
            return maxValue;
        }
        return 0;
    }

    /**
     * Returns the first slot whose path equals itemMediaPath, so with duplicate paths the lower
     * index wins. An empty path returns -1 instead of matching the blank unfilled slots.
     */
    public final int findMediaIndex(String itemMediaPath) {
        if (!TextUtils.isEmpty(itemMediaPath) && selectedMediaList.size() > 0) {
            for (int i = 0; i < selectedMediaList.size(); i++) {
                if (itemMediaPath.equals(selectedMediaList.get(i).getPath())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Counts filled slots only. Unfilled slots keep their entry with an empty path, so
     * selectedMediaList.size() would give the rule count instead.
     */
    public final int countSelectedMedia() {
        int count = 0;
        for (SSZLocalMedia localMedia : selectedMediaList) {
            if (!TextUtils.isEmpty(localMedia.getPath())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Bundles the slot templates, the template id and the mapped media type for the preview
     * screen.
     */
    public final SSZTemplatePreviewParams buildPreviewParams() {
        SSZTemplatePreviewParams params = new SSZTemplatePreviewParams();
        params.setTemplateEntityList(templateEntityList);
        params.setTemplateId(templateId);
        params.setMediaType(getMediaType2());
        return params;
    }

    /**
     * The static previewMedia list is overwritten with the current slots before the intent is
     * built. The preview also receives the tapped position, the active slot and the folder. It is
     * started for result with request code 100 from the hosting activity.
     */
    public final void openFullscreenPreview(SSZLocalMediaFolder folder, SSZLocalMedia media, int position) {
        tracker.reportLibraryMediaClick(config.getJobId(), getMediaTypeName(media.getPictureType()), templateId);

        SSZTemplatePreviewParams params = buildPreviewParams();
        ComponentActivity activity = getActivity();
        SSZMediaTemplateFullscreenPreviewActivity.previewMedia.clear();
        SSZMediaTemplateFullscreenPreviewActivity.previewMedia.addAll(selectedMediaList);
        Intent intent = new Intent(activity, SSZMediaTemplateFullscreenPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", config);
        bundle.putInt("default_position", position);
        bundle.putInt("current_bottom_select_index", currentIndex);
        bundle.putParcelable("template_params", params);
        bundle.putParcelable("local_folder", folder);
        bundle.putParcelable("local_media", media);
        intent.putExtra("SMediaPreview", bundle);
        activity.startActivityForResult(intent, 100);
    }

    public final void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSelectedChanged(ArrayList<SSZLocalMedia> selectMedia, int currentPosition) {
        FeatureToggle2.log(tag, "ISelectMediaChangeListener onSelectedChangedFromPreview Position: " + currentPosition);
        if (selectMedia != null) {
            selectedMediaList.clear();
            selectedMediaList.addAll(selectMedia);
            //刷新底部页面
            if (templateEntityList != null && templateEntityList.size() != 0 && selectedMediaList != null && selectedMediaList.size() != 0) {
                for (int i = 0; i < templateEntityList.size() && i < selectedMediaList.size(); i++) {
                    templateEntityList.get(i).setData(selectedMediaList.get(i));
                    if (!TextUtils.isEmpty(selectedMediaList.get(i).getPath())) {
                        templateEntityList.get(i).setAdapterType(1);
                    } else {
                        templateEntityList.get(i).setAdapterType(0);
                    }
                }
            }
            // currentIndex is updated only after the bar gets the new resources, then the bar
            // selects that slot. A null selectMedia changes nothing.
            refreshMediaSelection();
            bottomBar.setTemplateResources(templateEntityList);
            currentIndex = currentPosition;
            bottomBar.onItemSelected(currentIndex);
        }

    }

    /**
     * galleryManager.selectedMedia is assigned the same list object, so later in-place edits to
     * selectedMediaList are visible through the manager.
     */
    public final void refreshMediaSelection() {
        galleryManager.selectedMedia = selectedMediaList;
        albumView.setSelectedMedia(selectedMediaList);
        albumView.refreshSelectedState();
    }

    /**
     * @Description 从已选列表删除
     */
    public final void removeMediaByPath(String itemMediaPath) {
        // The slot is blanked instead of removed, so indexes stay aligned with templateEntityList.
        // An unknown path leaves both lists unchanged but still refreshes the gallery.
        int index = findMediaIndex(itemMediaPath);
        if (index != -1) {
            selectedMediaList.get(index).setPath("");
            templateEntityList.get(index).getData().setPath("");

        }
        galleryManager.selectedMedia = selectedMediaList;
        refreshMediaSelection();
    }

    public void hideAlbumPanel(boolean isOnPreview) {
        // isOnPreview becomes the enableBack flag of the page-view report.
        trackPageView(isOnPreview);
        // The page view is reported on every call, but the tip is hidden only while it is
        // visible.
        if (albumView != null && albumView.tipView != null && albumView.tipView.getVisibility() == View.VISIBLE) {
            albumView.tipView.setVisibility(View.GONE);
        }
    }


    public final void trackMediaEvent(SSZLocalMedia localMedia, String eventName) {
        String mediaTypeName = getMediaTypeName(localMedia.getPictureType());
        tracker.reportMediaSelectClick(config.getJobId(), mediaTypeName, eventName, templateId);
    }

    /**
     * Sends nothing when tracker is null. enableBack and its negation fill two adjacent report
     * arguments, and a missing activity gives an empty sub-page name.
     */
    public final void trackPageView(boolean enableBack) {
        if (tracker != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            String subPageName = activity == null ? "" : activity.subPageName;
            MediaTrackReporter.InstanceHolder.INSTANCE.reportEnterVideoLibrary(
                    config.getGeneralConfig().getBusinessId(),
                    "video_library_page",
                    TrackUtils.getPrePageTagWithPreActivity(config.getJobId(), subPageName),
                    config.getJobId(),
                    enableBack,
                    !enableBack,
                    libraryParams != null ? libraryParams.getMediaType() : 0,
                    "media_template",
                    templateId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FeatureToggle2.i(tag, "Fragment onCreate.");
        Bundle arguments = getArguments();
        // libraryParams and templateId come from the params argument; fragment_list is read from
        // the same arguments further down.
        if (arguments != null) {
            libraryParams = arguments.getParcelable("params");
            this.templateId = libraryParams.getTemplateId();
        }
        // The manager, its progress listener, host and bottom-bar callback, and fragment_list are
        // all set up before super.onCreate runs.
        galleryManager = new MediaSelectionManager<>();
        galleryManager.currentIndex = 1;
        galleryManager.progressListener = new MediaSelectCallback(this);
        galleryManager.host = new GalleryEventManagerCallback(this);
        GalleryBottomBarCallback callback = new GalleryBottomBarCallback(this);
        // contains uses equals, so whether this check filters anything depends on how
        // GalleryBottomBarCallback defines equality.
        if (!galleryManager.callbacks.contains(callback)) {
            galleryManager.callbacks.add(callback);
        }

        Bundle arg = getArguments();
        if (arg != null) {
            fragmentEntityList = arg.getParcelableArrayList("fragment_list");
        }
        super.onCreate(savedInstanceState);
        // Reports the page view with enableBack false on every creation.
        trackPageView(false);
    }

    @Override
    public void onDestroy() {
        FeatureToggle2.i(tag, "Fragment onDestroy.");
        // Clearing and nulling the lists makes a pending refreshData main-thread step return
        // early.
        if (selectedMediaList != null) {
            selectedMediaList.clear();
            selectedMediaList = null;
        }
        if (templateEntityList != null) {
            templateEntityList.clear();
            templateEntityList = null;
        }
        if (libraryParams != null) {
            libraryParams = null;
        }
        // The manager is released and nulled before super.onDestroy. The activity listener added
        // in loadInitialData is also removed, so the activity stops calling onSelectedChanged on
        // this fragment.
        galleryManager.release();
        galleryManager = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaTemplateAlbumActivity) {
            ((SSZMediaTemplateAlbumActivity) activity).selectMediaChangeListeners.remove(this);
        }
        super.onDestroy();
    }
}
