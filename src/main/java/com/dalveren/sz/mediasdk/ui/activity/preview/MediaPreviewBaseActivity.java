/*
 * Runs a full-screen, swipeable media preview in which subclasses own the selected and checked
 * lists, while this base class handles paging, the check badge, validation toasts, tracking and
 * the returned result. onCreate reads config, music, folder, media and start position from the
 * "SMediaPreview" bundle. It then sets up a ViewPager2 whose pages come, in order of preference,
 * from the selected list, a loader cursor or the single launch media, and starts a MediaLoader
 * when a folder was given. The loaded cursor arrives in onLoadFinished and rebuilds the pages.
 * Page changes go through PreviewPageChangeCallback, which updates currentMedia and currentIndex
 * and moves video playback between pages.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaLoader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.uti.ReportTask;
import com.dalveren.sz.mediasdk.ui.view.preview.MediaPreviewFragment;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class MediaPreviewBaseActivity extends BaseActivity implements NotchListener,
        MediaLoader.Callback {
    public static final int START_INDEX = 0;
    public SSZMediaGlobalConfig config;
    public LinearLayout backLayout;
    public RobotoTextView checkNumberText;
    public RobotoTextView toastText;
    public LinearLayout toastLayout;
    public ImageView uncheckedIcon;
    public RobotoTextView nextText;
    public ImageView backIcon;
    public MediaLoader mediaLoader;
    public ViewPager2 viewPager;
    public PreviewPagerAdapter pagerAdapter;
    public MusicInfo musicInfo;
    /**
     * Position of the page last handled by the page-change callback; it still holds the old page
     * while a new one is being selected, which is how that page's player gets paused.
     */
    public int currentIndex;
    /**
     * Media on the current page; check state and tracking use it whenever the selected list is
     * empty.
     */
    public SSZLocalMedia currentMedia;
    public SSZLocalMediaFolder localFolder;
    public SSZLocalMedia localMedia;
    /**
     * Start position from the launch bundle; without a list or cursor only the page at this
     * position shows localMedia.
     */
    public int defaultPosition;
    public TrackEventListener tracker;
    /**
     * Set by NextClickListener when handleNextClick accepts the click, and cleared again in
     * onPause.
     */
    public boolean nextClicked;
    /**
     * Lets onResume skip its refresh the first time, since onCreate has already set up the same
     * state.
     */
    public boolean firstResume = true;
    public View titleBarContainer;

    /**
     * Posted by showToast and removed in onDestroy, so it does not run after the screen is gone.
     */
    public final Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            toastLayout.setVisibility(View.GONE);
        }
    };

    public abstract void bindViews();

    public abstract void setupListeners();

    public abstract void onItemClick(View view, SSZLocalMedia media);

    public abstract void onItemCheck(View view, SSZLocalMedia media);

    public abstract void onPageSelected(int position);

    public abstract boolean handleNextClick(View view);

    public abstract boolean isDataReady();

    public abstract List<SSZLocalMedia> getMediaList();

    public abstract List<SSZLocalMedia> getSelectedMedia();

    public abstract int getSelectedCount();

    public String getTrackingSource() {
        return "";
    }

    public void onPrepareResult(Intent result) {
    }

    public void onRefreshData() {
    }

    @Override
    public boolean releaseResource(boolean fromFeedBack) {
        return true;
    }

    public void onNotchUpdate() {
    }

    @Override
    public String getJobId() {
        // Empty job id while config is still null, which is the case before onCreate has read the
        // launch bundle.
        return config != null ? config.getJobId() : "";
    }

    @Override
    public boolean isNotchAdaptDisabled() {
        return false;
    }

    @Override
    public void adaptNotchLayout(NotchInfo notchInfo) {
        // Moves the title bar down by the notch height so it clears the cutout under the
        // full-screen layout set in setupStatusBar.
        MediaViewUtils.setTopMargin(notchInfo.notchHeight, titleBarContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_media_preview);

        // bindViews runs before the launch data is read, so config, localFolder and localMedia are
        // still null at that point.
        bindViews();
        Intent intent = getIntent();
        Bundle data = intent.getBundleExtra("SMediaPreview");
        if (data != null) {
            config = data.getParcelable("config");
            if (data.containsKey("music_info")) {
                musicInfo = data.getParcelable("music_info");
            }
            if (data.containsKey("local_folder")) {
                localFolder = data.getParcelable("local_folder");
            }
            if (data.containsKey("local_media")) {
                localMedia = data.getParcelable("local_media");
            }
        }
        // A missing config falls back to a default instance, so later config.getJobId() and
        // getAlbumConfig() calls have an object to work on.
        if (config == null) {
            config = new SSZMediaGlobalConfig();
        }

        tracker = TrackEventSender.tracker;

        viewPager = findViewById(R.id.vp_preview);
        backIcon = findViewById(R.id.iv_back);
        backLayout = findViewById(R.id.lyt_back);
        checkNumberText = findViewById(R.id.tv_check_no);
        toastText = findViewById(R.id.tv_toast);
        toastLayout = findViewById(R.id.toast_layout);
        uncheckedIcon = findViewById(R.id.iv_unchecked);
        nextText = findViewById(R.id.tv_next);
        titleBarContainer = findViewById(R.id.cl_title_bar_container);

        getSupportFragmentManager();
        // The adapter is attached before any cursor exists, so its first item count comes from the
        // selected list or the folder's image count.
        pagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        viewPager.registerOnPageChangeCallback(new PreviewPageChangeCallback(this));

        data = getIntent().getBundleExtra("SMediaPreview");
        if (data != null) {
            // Both the saved start position and the current index take the bundle value,
            // defaulting to START_INDEX (0).
            defaultPosition = currentIndex = data.getInt("default_position", START_INDEX);
        }
        // Jumps to the start page without animation.
        viewPager.setCurrentItem(currentIndex, false);
        // With no selected list the screen previews the single launch media, so it becomes the
        // current one.
        if (getSelectedMedia().isEmpty()) {
            currentMedia = localMedia;
        }

        // Reports the opening view with isAdd true; the guard in trackSelection drops it when
        // there are no items.
        trackSelection(true, currentIndex);
        updateNextButton();

        // Only a folder triggers loading; without one the pages stay on the selected list or the
        // launch media.
        if (localFolder != null) {
            mediaLoader = new MediaLoader();
            mediaLoader.init(this, this);
            // The loader type is copied from the folder before load is called.
            mediaLoader.loaderType = localFolder.getLoaderType();
            mediaLoader.load(localFolder);
        }

        backIcon.setOnClickListener(new ExitClickListener(this));
        backLayout.setOnClickListener(new BackPressClickListener(this));
        uncheckedIcon.setOnClickListener(new AddSelectClickListener(this));
        checkNumberText.setOnClickListener(new RemoveSelectClickListener(this));
        nextText.setOnClickListener(new NextClickListener(this));

        setupListeners();

        // Registers for notch updates, which reach adaptNotchLayout; they are refreshed again
        // whenever the window regains focus.
        NotchManager.getInstance().register(this, this);
        setupStatusBar();
    }

    /** The preview is drawn under a see-through status bar; the title bar keeps clear of it by the notch margin. */
    public final void setupStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Notch info is refreshed on each focus gain so the title bar margin follows the
            // current window.
            NotchManager.getInstance().refresh(this, this);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Clears the Next flag on the way out so a later return starts with it unset.
        if (nextClicked) {
            nextClicked = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes, after returning from another screen, the button label, check badge and
        // subclass data are refreshed for the page now shown.
        if (!firstResume) {
            isDataReady();
            updateNextButton();
            updateCheckState(viewPager.getCurrentItem());
            onRefreshData();
        }
        firstResume = false;
    }

    @Override
    public void onDestroy() {
        // Drops a pending toast hide so it cannot touch the layout after destroy.
        toastLayout.removeCallbacks(hideToastRunnable);
        if (mediaLoader != null) {
            // Destroys the loader by its id and clears the loader's callback field so it no longer
            // refers to this activity.
            LoaderManager loaderManager = mediaLoader.loaderManager;
            if (loaderManager != null) {
                loaderManager.destroyLoader(mediaLoader.loaderId);
            }
            mediaLoader.callback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor leaves the previous one in place, and the same cursor delivered again when
        // the screen restarts keeps the pages already built.
        if (pagerAdapter != null && data != null && data != pagerAdapter.cursor) {
            pagerAdapter.cursor = data;
            // Pages built before this cursor are replaced so they read the loaded rows.
            pagerAdapter.dataVersion++;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On RESULT_OK from request 105 the result is forwarded, the selection emptied and the
        // preview closed; any other result code keeps the screen open and re-reports its current
        // page.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                clearSelection();
                finish();
            } else {
                updateNextButton();
                trackSelection(false, viewPager.getCurrentItem());
                trackPageView(viewPager.getCurrentItem());
            }
        } else if (requestCode == 104 && data != null && resultCode == RESULT_OK) {
            // Request 104 is forwarded only with data and RESULT_OK, and unlike 105 it leaves the
            // selection lists as they are.
            setResult(RESULT_OK, data);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Past the last item nothing is returned; the lists are cleared and the screen closes with
        // no result set here.
        if (viewPager.getCurrentItem() >= getMediaCount()) {
            clearSelection();
            super.onBackPressed();
        } else {
            trackCurrentMediaView();
            Intent data = new Intent();
            // The checked list is copied before clearSelection empties it, so the result keeps the
            // items: two checked items still reach "preview_result_selected_list" as two entries.
            ArrayList<SSZLocalMedia> selectedList = new ArrayList<>();

            if (!getMediaList().isEmpty()) {
                selectedList.addAll(getMediaList());
            }

            data.putParcelableArrayListExtra("preview_result_selected_list", selectedList);
            // Subclasses can add extras before the result is set; the code is RESULT_CANCELED even
            // though the result carries the list.
            onPrepareResult(data);
            setResult(RESULT_CANCELED, data);
            clearSelection();
            super.onBackPressed();
        }
    }

    /**
     * Empties the subclass-owned lists in place, so any other holder of those same list objects
     * sees them empty too.
     */
    public final void clearSelection() {
        getSelectedMedia().clear();
        getMediaList().clear();
    }

    /**
     * An index past the item count leaves the current check view as it is.
     */
    public void updateCheckState(int index) {
        if (index >= getMediaCount()) {
            return;
        }

        // The page's media comes from the selected list by index, or is currentMedia when that
        // list is empty.
        SSZLocalMedia media = !getSelectedMedia().isEmpty()
                ? getSelectedMedia().get(index)
                : currentMedia;

        if (media == null) {
            return;
        }

        // The badge is the 1-based place of the media's path in the checked list: a path at index
        // 2 shows "3", and a path not in the list shows the empty check icon.
        if (indexOfPath(media.getPath()) != -1) {
            showCheckNumber(String.valueOf(indexOfPath(media.getPath()) + 1));
        } else {
            showUncheckedIcon();
        }
    }

    /**
     * Linear scan of the checked list by path that returns the first match, and -1 when the list
     * is null or nothing matches; entries with an empty path are never matched.
     */
    public int indexOfPath(String path) {
        List<SSZLocalMedia> data = getMediaList();
        if (data == null) {
            return -1;
        }
        int size = getMediaList().size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(getMediaList().get(i).getPath()) && getMediaList().get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Item count used by the guards: the selected list size when it has items, else the folder's
     * image count cut to int, else 0. Unlike the adapter's count it never reads the cursor.
     */
    public final int getMediaCount() {
        if (!getSelectedMedia().isEmpty()) {
            return getSelectedMedia().size();
        } else if (localFolder != null) {
            return (int) localFolder.getImageNum();
        }
        return 0;
    }

    /**
     * With 3 checked the label reads the Next string followed by " (3)"; with 0 the count suffix
     * is dropped.
     */
    public void updateNextButton() {
        int selectedCount = getSelectedCount();

        if (selectedCount > 0) {
            nextText.setText(AppTools.getString(R.string.media_sdk_btn_name_next) + " (" + selectedCount + ")");
        } else {
            nextText.setText(AppTools.getString(R.string.media_sdk_btn_name_next));
        }
    }

    /**
     * Enabling and disabling also swap the background and text colour, so the button's look
     * matches its state.
     */
    public void setNextButtonEnabled(boolean enabled) {
        if (enabled) {
            nextText.setEnabled(true);
            nextText.setBackground(AppTools.getDrawable(R.drawable.media_sdk_next_btn_selector));
            nextText.setTextColor(AppTools.getColor(R.color.white));
        } else {
            nextText.setEnabled(false);
            nextText.setBackground(AppTools.getDrawable(R.drawable.media_sdk_bg_color_gray_rect));
            nextText.setTextColor(AppTools.getColor((R.color.media_sdk_black_25)));
        }
    }

    public void showToast(String text) {
        toastText.setText(text);
        toastLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide before posting a new one restarts the 1500 ms timer, so the
        // toast stays up 1.5 s after the last call.
        toastLayout.removeCallbacks(hideToastRunnable);
        toastLayout.postDelayed(hideToastRunnable, 1500L);
    }

    public void showCheckNumber(String num) {
        uncheckedIcon.setVisibility(View.GONE);
        checkNumberText.setVisibility(View.VISIBLE);
        checkNumberText.setText(num);
    }

    public void showUncheckedIcon() {
        uncheckedIcon.setVisibility(View.VISIBLE);
        checkNumberText.setVisibility(View.GONE);
    }

    /**
     * Checks an item in a fixed order and stops at the first failure, showing its toast: file
     * exists, count limit, then for videos status, duration, size and aspect ratio. The count
     * limit applies only when selectImage is -1; null media returns false.
     */
    public boolean isMediaValid(SSZLocalMedia media, int selectImage) {
        if (media == null) {
            return false;
        }

        File file = new File(media.getPath());
        if (!file.exists()) {
            showToast(AppTools.getString(R.string.media_sdk_toast_file_deleted));
            return false;
        }

        long minDuration = config.getAlbumConfig().getMinDuration();
        long maxDuration = config.getAlbumConfig().getMaxDuration();
        int maxVideoSize = config.getAlbumConfig().getVideoMaxSize();
        int medialimit = config.getAlbumConfig().getMaxCount();
        // Queues a background report task for each item that passed the file check, before any
        // limit is tested.
        bolts.Task.callInBackground(new ReportTask(media.getPath(), media.getWidth(), media.getHeight()));

        // media type code 2 is video
        boolean isVideo = MediaSdkUtils.getMediaTypeCode(media.getPictureType()) == 2;

        // With a max count of 9, 9 already selected and selectImage -1, the item is rejected with
        // the count toast.
        if (selectImage == -1 && getSelectedCount() >= medialimit) {
            showMaxCountToast(medialimit);
            return false;
        }

        if (isVideo) {
            int state = MediaViewUtils.checkMediaStatus(media.getPath());
            // Only status 1 passes; 2 and 3 each have a toast, and any other value is rejected
            // with no toast.
            if (state != 1) {
                showFormatToast(state);
                return false;
            }
        }

        // When trimming is supported for this job the upper bound becomes 600000 ms, so a 90000 ms
        // clip rejected under a 60000 ms limit is accepted.
        if (MediaViewUtils.isSupportTrim(config.getJobId())) {
            maxDuration = 600000L;
        }
        if (isVideo && (media.getDuration() < minDuration || media.getDuration() > maxDuration)) {
            showDurationLimitToast(minDuration, maxDuration);
            return false;
        }
        // A size limit of 0 or less turns the size check off.
        if (isVideo && maxVideoSize > 0 && FeatureToggle2.getFileSize(media.getPath()) > maxVideoSize) {
            showToast(AppTools.getStringFormat(R.string.media_sdk_toast_video_maxsize, maxVideoSize));
            return false;
        }
        if (isVideo && MediaViewUtils.isAbnormalRatio(media, config != null ? config.getJobId() : "")) {
            showToast(AppTools.getString(R.string.media_sdk_toast_video_abnormal_ratio));
            return false;
        }

        return true;
    }

    public void showFormatToast(int state) {
        if (state == 2) {
            showToast(AppTools.getString(R.string.media_sdk_toast_video_format));
        } else if (state == 3) {
            showToast(AppTools.getString(R.string.media_sdk_toast_video_abnormal_format));
        }
    }

    /**
     * Bounds arrive in ms and are shown in whole seconds by integer division, so 3500 ms shows as
     * 3.
     */
    public void showDurationLimitToast(long min, long max) {
        showToast(AppTools.getStringFormat(R.string.media_sdk_toast_video_durationlimit, min / 1000, max / 1000));
    }

    public void showMaxCountToast(int max) {
        String tipTxt;
        // The wording follows the configured media type: photo-only, video-only or mixed.
        if (MediaViewUtils.isPhotoOnly(config.getAlbumConfig().getMediaType())) {
            tipTxt = AppTools.getStringFormat(R.string.media_sdk_toast_upload_photoslimit, max);
        } else if (MediaViewUtils.isVideoOnly(config.getAlbumConfig().getMediaType())) {
            tipTxt = AppTools.getStringFormat(R.string.media_sdk_toast_upload_videoslimit, max);
        } else {
            tipTxt = AppTools.getStringFormat(R.string.media_sdk_toast_upload_medialimit, max);
        }
        showToast(tipTxt);
    }


    public String getMediaTypeName(SSZLocalMedia media) {
        // Any picture type not starting with "image" counts as video.
        return media.getPictureType().startsWith("image") ? "photo" : "video";
    }

    public void trackCurrentMediaView() {
        String mediaType = getMediaTypeName(currentMedia);
        tracker.reportFullScreenBackClick(config.getJobId(), mediaType, "");
    }

    public void trackSelection(boolean isAdd, int index) {
        // Keeps the index within the item count so get(index) stays in range; with no items
        // nothing is reported.
        if (getMediaCount() <= 0 || index >= getMediaCount()) {
            return;
        }

        SSZLocalMedia media = !getSelectedMedia().isEmpty()
                ? getSelectedMedia().get(index)
                : currentMedia;

        String mediaType = getMediaTypeName(media);
        tracker.reportFullScreenView(config.getJobId(), mediaType, isAdd, "");
    }

    public final void trackPageView(int position) {
        if (getMediaCount() <= 0 || position >= getMediaCount()) {
            return;
        }

        SSZLocalMedia media = !getSelectedMedia().isEmpty()
                ? getSelectedMedia().get(position)
                : currentMedia;

        String mediaType = getMediaTypeName(media);
        // Reports a swipe with the subclass's tracking source, which is empty unless overridden.
        tracker.reportPreviewSwipe(config.getJobId(), mediaType, getTrackingSource());
    }

    /**
     * Builds one JSON object per checked item holding its media type, duration and a scale value.
     */
    public JsonArray buildMediaJsonArray() {
        JsonArray jsonArray = new JsonArray();

        List<SSZLocalMedia> selectedList = getMediaList();

        for (SSZLocalMedia media : selectedList) {
            JsonObject jsonBuilder = new JsonObject();
            // media_type
            String media_type = media.getPictureType().startsWith("image") ? "image" : "video";
            jsonBuilder.addProperty("media_type", media_type);
            // video_duration
            jsonBuilder.addProperty("video_duration", media.getDuration());
            // media_scale
            if (media.getPictureType().startsWith("video") && media.getRotation() < 0) {
                // A video with a negative rotation gets its rotation read from the file and stored
                // on the item, so later calls reuse it.
                media.setRotation(MediaSdkUtils.getMediaInfo(media.getPath()).rotation);
            }
            String media_scale = FeatureToggle2.getMediaScale(
                    media.getPictureType(), media.getWidth(), media.getHeight(), media.getRotation());
            jsonBuilder.addProperty("media_scale", media_scale);

            jsonArray.add(jsonBuilder);
        }

        return jsonArray;
    }

    /**
     * Supplies one MediaPreviewFragment per page and keeps weak references to them by position, so
     * the page-change callback can reach a page's video player without holding on to fragments the
     * adapter has released.
     */
    public class PreviewPagerAdapter extends FragmentStateAdapter {

        public final SparseArray<WeakReference<MediaPreviewFragment>> fragmentRefs = new SparseArray<>();
        public Cursor cursor;
        /**
         * Bumped on each new cursor; it forms the high half of every item id, so ids made under an
         * older cursor stop matching.
         */
        private int dataVersion;

        public PreviewPagerAdapter() {
            super(MediaPreviewBaseActivity.this);
        }

        @Override
        public Fragment createFragment(int position) {
            // Media is chosen in the same priority as getItemCount; without a list or cursor only
            // defaultPosition gets localMedia and the other pages get null.
            SSZLocalMedia media = null;
            List<SSZLocalMedia> selectedList = getSelectedMedia();
            if (selectedList.size() > 0) {
                media = selectedList.get(position);
            } else if (cursor != null) {
                // The cursor is moved to the row before valueOf reads it.
                cursor.moveToPosition(position);
                media = SSZLocalMedia.valueOf(cursor);
            } else {
                if (defaultPosition == position) {
                    media = localMedia;
                }
            }

            MediaPreviewFragment fragment = new MediaPreviewFragment();
            Bundle args = new Bundle();
            args.putParcelable("SSZPreviewFragment", media);
            args.putInt("KEY_POSITION", position);
            fragment.setArguments(args);
            // Overwrites any earlier reference kept for the same position.
            fragmentRefs.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        @Override
        public int getItemCount() {
            List<SSZLocalMedia> selectedList = getSelectedMedia();
            if (selectedList.size() > 0) {
                return selectedList.size();
            } else if (cursor != null) {
                return cursor.getCount();
            } else if (localFolder != null) {
                return (int) localFolder.getImageNum();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // Packs dataVersion into the high 32 bits and the position into the low ones: version
            // 1 and position 3 give 0x100000003.
            return ((long) dataVersion << 32) | position;
        }

        @Override
        public boolean containsItem(long itemId) {
            // Reverses getItemId: 0x100000003 yields position 3 and version 1, and it is kept only
            // while dataVersion is still 1 and 3 is below the item count, so a version bump drops
            // every older page.
            int position = (int) (itemId & 0xFFFFFFFFL);
            return (int) (itemId >>> 32) == dataVersion && position >= 0 && position < getItemCount();
        }

        /**
         * Null when no fragment was made for the position or it has since been collected.
         */
        public MediaPreviewFragment getFragmentAt(int position) {
            WeakReference<MediaPreviewFragment> weakRef = fragmentRefs.get(position);
            return weakRef != null ? weakRef.get() : null;
        }
    }
}
