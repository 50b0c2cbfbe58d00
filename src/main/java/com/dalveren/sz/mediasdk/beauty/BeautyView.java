/*
 * A slide-in panel for camera beauty settings: a horizontal list of five items (smooth, brighten,
 * face, eye, contrast) whose levels are stored through MediaSdkUtils, plus a seek bar with a level
 * label and a default mark for the selected item. Level changes are persisted and reported to
 * animCallback as fractions of the seek bar maximum. An overlay map can block items by position,
 * which disables those items and the seek bar. Sliding the panel in registers a download callback
 * and snapshots the levels; sliding it out removes the callback and compares levels in the
 * background to decide whether to fire onReset.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardDialog;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.mediacamera.contracts.DownloadCallbackAdapter;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BeautyView extends FrameLayout implements BeautyPanel {

    /**
     * Assigned in a static block rather than an initializer, so it is not a compile-time constant
     * and is read at run time by other classes.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Receives lock, show/hide, reset and per-type value callbacks; every use checks it for null
     * first, and updateProgress returns at once without it.
     */
    public BeautyAnimListener animCallback;

    public View divider;
    public RecyclerView beautyRecyclerView;
    public List<BeautyItem> beautyItems;
    public BeautyListAdapter beautyAdapter;
    public View seekBarLayout;
    public IndicatorSeekBar seekBar;
    public View seekBarDefaultMark;
    public RobotoTextView levelText;
    public View levelLine;
    public TextView resetButton;
    public ImageView resetIcon;
    /**
     * Adapter positions reported by the last impression pass; each pass reports only positions not
     * in this set, then replaces the set.
     */
    public HashSet<Integer> lastImpressionSet;
    public View seekBarGesture;
    public View beautyRvGesture;
    public SSZMediaLoadingView loadingView;
    public DiscardDialog resetDialog;
    /**
     * Usable seek-bar track width in pixels; it stays 0 until WidthMeasureRunnable runs after
     * layout, and label placement is deferred while it is 0.
     */
    public int panelWidth;
    public OnBeautyPanelClickListener panelClickListener;
    /**
     * Concatenated item levels captured at the end of the slide-in animation; ReorderCheckTask
     * compares the current levels against it after slide-out.
     */
    public StringBuilder appliedBeautyNames;
    public SSZMediaCameraConfig config;
    /**
     * The value 1 is treated as the front camera when default levels are looked up; it is set by
     * updateProgress.
     */
    public int cameraMode;
    /**
     * One instance per view, so the callback that is registered with the download helper is the
     * same one that is later removed.
     */
    public CameraResultCallback cameraCallback = new CameraResultCallback(this);
    /**
     * Keyed by item position 0 to 4 (see mapBeautyType); a negative value blocks that item, and
     * null or empty means nothing is blocked.
     */
    public HashMap<Integer, Float> beautyOverlayMap;
    /**
     * Beauty type flag whose overlay entry is checked again after each setBeautyOverlayMap; only
     * values above 0 trigger that check.
     */
    public int pendingBeautyType;

    public BeautyView(Context context) {
        super(context, null, 0);
        panelWidth = 0;
        beautyItems = new ArrayList<>();
        lastImpressionSet = new HashSet<>();

        inflate(context, R.layout.media_sdk_beauty_view, this);
        seekBarLayout = findViewById(R.id.seek_bar_layout);
        seekBarDefaultMark = findViewById(R.id.seek_bar_default_mark);
        levelText = findViewById(R.id.tv_level);
        levelLine = findViewById(R.id.v_line);
        seekBar = findViewById(R.id.seek_bar);
        seekBarGesture = findViewById(R.id.seek_bar_gesture);
        resetButton = findViewById(R.id.reset_btn);
        resetIcon = findViewById(R.id.reset_iv);
        divider = findViewById(R.id.divider);
        beautyRecyclerView = findViewById(R.id.beauty_rv);
        beautyRvGesture = findViewById(R.id.beauty_rv_gesture);
        beautyAdapter = new BeautyListAdapter(getContext());
        seekBar.setShowPercent(false);
        seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.media_sdk_seek_bar_thumb));
        seekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        beautyRecyclerView.setLayoutManager(layoutManager);
        beautyRecyclerView.setAdapter(beautyAdapter);
        // Scrolling triggers impression tracking in addition to explicit calls.
        beautyRecyclerView.addOnScrollListener(new ImpressionScrollListener(this));
        resetButton.setText(AppTools.getString(R.string.media_sdk_btn_name_reset));
        resetDialog = new DiscardDialog(context);
        resetDialog.contentText.setText(AppTools.getString(R.string.media_sdk_reset_popup));
        resetDialog.contentText.setVisibility(View.VISIBLE);
        resetDialog.discardText.setText(AppTools.getString(R.string.media_sdk_btn_confirm));
        resetDialog.cancelText.setText(AppTools.getString(R.string.media_sdk_btn_cancel));
        resetDialog.listener = new ResetConfirmListener(this, context);
        beautyAdapter.itemSelectListener = new BeautyViewCallbackAdapter(this);
        ResetClickListener resetClickListener = new ResetClickListener(this, context);
        resetButton.setOnClickListener(resetClickListener);
        resetIcon.setOnClickListener(resetClickListener);
        // Posted so the width is read after the seek bar has been laid out; before layout getWidth
        // returns 0.
        seekBar.post(new WidthMeasureRunnable(this));
        seekBar.setOnTouchListener(new BeautyPersistTouchListener(this));
        seekBar.setOnSeekBarChangeListener(new BeautySeekBarListener(this));
        // Starts pushed down by 86dp; the slide animations later move translationY between 0 and
        // the view height.
        setTranslationY(FeatureToggle2.dp2px(context, 86));
        setOnClickListener(new BeautyEmptyClickListener(this));
        loadingView = findViewById(R.id.loading);

        // Built in display order; the default levels come from flags 1, 2, 4, 8 and 16, which
        // mapBeautyType maps back to positions 0 to 4.
        List<BeautyItem> items = new ArrayList<>();
        boolean otherCameraMode = false;
        if (cameraMode == 1) {
            otherCameraMode = true;
        }
        int faceRetouch = MediaSdkUtils.getBeautyLevel(getContext(), BeautyListAdapter.toFlag(0));
        int brighten = MediaSdkUtils.getBeautyLevel(getContext(), BeautyListAdapter.toFlag(1));
        int face = MediaSdkUtils.getBeautyLevel(getContext(), BeautyListAdapter.toFlag(2));
        int eyeEnlarge = MediaSdkUtils.getBeautyLevel(getContext(), BeautyListAdapter.toFlag(3));
        int contrast = MediaSdkUtils.getBeautyLevel(getContext(), BeautyListAdapter.toFlag(4));
        items.add(new BeautyItem(MediaSdkUtils.getDefaultBeautyLevel(1, otherCameraMode), faceRetouch, AppTools.getString(R.string.media_sdk_btn_name_smooth), "media_sdk_btn_name_smooth", R.drawable.media_sdk_smooth));
        items.add(new BeautyItem(MediaSdkUtils.getDefaultBeautyLevel(2, otherCameraMode), brighten, AppTools.getString(R.string.media_sdk_btn_name_brighten), "media_sdk_btn_name_brighten", R.drawable.media_sdk_brighten));
        items.add(new BeautyItem(MediaSdkUtils.getDefaultBeautyLevel(4, otherCameraMode), face, AppTools.getString(R.string.media_sdk_btn_name_face), "media_sdk_btn_name_face", R.drawable.media_sdk_face));
        items.add(new BeautyItem(MediaSdkUtils.getDefaultBeautyLevel(8, otherCameraMode), eyeEnlarge, AppTools.getString(R.string.media_sdk_btn_name_eye), "media_sdk_btn_name_eye", R.drawable.media_sdk_eye));
        items.add(new BeautyItem(MediaSdkUtils.getDefaultBeautyLevel(16, otherCameraMode), contrast, AppTools.getString(R.string.media_sdk_btn_name_contrast), "media_sdk_btn_name_contrast", R.drawable.media_sdk_contrast));
        beautyItems = items;
        beautyAdapter.setItems(items);
    }

    @Override
    public void setup(SSZMediaCameraConfig cameraConfig) {
        // Only stored here; other methods read it to check whether default beautification is
        // disabled.
        this.config = cameraConfig;
    }

    @Override
    public void show() {
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight());
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != animCallback) {
                    animCallback.onLock();
                }
                // The download callback is unregistered as soon as the slide-out starts.
                toggleCameraListener(BeautyView.this, false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != animCallback) {
                    animCallback.onHide();
                }
                // Compares levels against the snapshot on a Bolts background thread;
                // SafeRunnableCallable catches exceptions so the task still completes.
                bolts.Task.callInBackground(new SafeRunnableCallable(BeautyView.this, new ReorderCheckTask(BeautyView.this)));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationYAnimator.setDuration(300L);
        translationYAnimator.start();
    }

    /**
     * When starting, registers cameraCallback with the download helper and passes the helper's
     * boolean result to a posted BeautyVisibilityRunnable; when stopping, it only removes the
     * callback. Both paths use the application context.
     */
    public static void toggleCameraListener(BeautyView view, boolean isStart) {
        if (isStart) {
            boolean inProcess = LogUploadHelper.ensureEffectDownloaded(MediaSDKSupportLibrary.get().getApplicationContext(), view.cameraCallback);
            if (view.loadingView != null) {
                // Posted to the view's queue so the loading view is changed on the UI thread.
                view.post(new BeautyVisibilityRunnable(view, inProcess));
            }
        } else {
            LogUploadHelper.removeDownloadCallback2(MediaSDKSupportLibrary.get().getApplicationContext(), view.cameraCallback);
        }
    }

    @Override
    public void reset() {
        FeatureToggle2.setVisible(seekBarGesture, false);
        FeatureToggle2.setVisible(beautyRvGesture, false);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0);
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                if (null != animCallback) {
                    animCallback.onShowStart();
                }
                // Registration here pairs with the removal at the start of the slide-out in show.
                toggleCameraListener(BeautyView.this, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != animCallback) {
                    animCallback.onShowEnd();
                }
                // Snapshot of every level joined with no separator; for example, levels 30, 0, 50,
                // 20, 10 give "300502010". With no items, the previous snapshot is kept.
                if (beautyAdapter != null && beautyAdapter.getItems() != null && beautyAdapter.getItems().size() > 0) {
                    appliedBeautyNames = new StringBuilder();
                    for (BeautyItem item : beautyAdapter.getItems()) {
                        appliedBeautyNames.append(item.level);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationYAnimator.setDuration(300L);
        translationYAnimator.start();
    }

    @Override
    public void updateProgress(final int mode, boolean defaultEnable) {
        if (null == animCallback) {
            return;
        }

        // With defaultEnable the items' current levels are written back to storage; otherwise
        // defaults are written only if a config exists and does not disable default
        // beautification.
        if (defaultEnable) {
            applyBeautyLevels(false);
        } else {
            if (null != config && !config.isDefaultBeautifyDisabled()) {
                applyBeautyLevels(true);
            }
        }
        cameraMode = mode;
        // Reloads each level from storage and reports it as level/100 (40 gives 0.4);
        // selectedPosition must index an item here, or the get below throws.
        if (defaultEnable && beautyAdapter.getSelectedCode() != 0) {
            List<BeautyItem> lastItems = new ArrayList<>();
            for (int index = 0; index < beautyAdapter.getItems().size(); index++) {
                int type = BeautyListAdapter.toFlag(index);
                BeautyItem item = beautyAdapter.getItems().get(index);
                item.level = MediaSdkUtils.getBeautyLevel(getContext(), type);
                lastItems.add(item);
                animCallback.onToolValueChanged(type, (float) item.level / 100.0f);
            }
            beautyAdapter.setItems(lastItems);
            seekBar.setProgress(beautyAdapter.getItems().get(beautyAdapter.selectedPosition).level);
            refreshLevelLabel();
        } else {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void updateToggle(boolean enable, boolean isDefault) {
        if (isDefault) {
            applyBeautyLevels(false);
        } else {
            if (null != config && !config.isDefaultBeautifyDisabled()) {
                applyBeautyLevels(true);
            }
        }
    }

    @Override
    public int getSelectedPosition(boolean isFrontCamera) {
        if (isFrontCamera) {
            return 2;
        } else if (null != config && !config.isDefaultBeautifyDisabled()) {
            return 1;
        } else {
            return 0;
        }
    }

    public HashSet<Integer> getLastImpressionHashSet() {
        return lastImpressionSet;
    }

    @Override
    public ArrayList<BeautyItem> getV2Beauty() {
        List<BeautyItem> items = beautyAdapter.getItems();
        return new ArrayList<>(items);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Seek bar position as a fraction; for example, progress 40 of max 100 gives 0.4.
     */
    private float getBeautyLevel() {
        return (1.0f * seekBar.getProgress()) / seekBar.getMax();
    }

    public static float beautyLevelOf(BeautyView view) {
        return view.getBeautyLevel();
    }

    // True when the overlay map blocks the currently selected beauty type
    public static boolean isSelectedBeautyBlocked(BeautyView view, int value) {
        // Integer.MIN_VALUE skips the check and returns false; otherwise the type checked is
        // pendingBeautyType, mapped to its position.
        if (value != Integer.MIN_VALUE) {
            int index = view.mapBeautyType(view.pendingBeautyType);
            HashMap<Integer, Float> overlays = view.beautyOverlayMap;
            if (overlays != null && overlays.size() > 0 && view.beautyOverlayMap.containsKey(index) && view.beautyOverlayMap.get(index) < 0) {
                return true;
            }
        }
        return false;
    }

    /** The reset entry is usable only while some level differs from its default. */
    public void updateResetState(boolean enabled) {
        // The disabled state is shown at half opacity on both the text and the icon.
        resetButton.setEnabled(enabled);
        resetIcon.setEnabled(enabled);
        resetButton.setAlpha(enabled ? 1.0f : 0.5f);
        resetIcon.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public final void refreshLevelLabel() {
        // While panelWidth is 0 the track width is unknown, so the update is deferred to a task
        // posted on the label; after that the label is positioned directly.
        if (panelWidth == 0) {
            levelText.post(new BeautyLayoutUpdater(this));
        } else {
            updateLevelPosition();
        }
    }

    /**
     * For every item, persists either its default or its current level under its flag and reports
     * it as a fraction of the seek bar max; for example, default 30 with max 100 reports 0.3. Item
     * fields and the seek bar are left unchanged.
     */
    public void applyBeautyLevels(boolean useDefault) {
        for (int index = 0; index < beautyAdapter.getItems().size(); index++) {
            int code = BeautyListAdapter.toFlag(index);
            BeautyItem item = beautyAdapter.getItems().get(index);
            MediaSdkUtils.setBeautyLevel(getContext(), BeautyListAdapter.toFlag(index), (useDefault ? item.defaultLevel : item.level));

            float beautyLevel = (useDefault ? item.defaultLevel : item.level) / (float) seekBar.getMax();
            if (animCallback != null) {
                animCallback.onToolValueChanged(code, beautyLevel);
            }
        }
    }

    public final void updateLevelPosition() {
        // Places the level line at the thumb's share of the track: panelWidth 600, progress 50 and
        // max 100 give a leftMargin of 300 plus the seek bar's left padding. The label shows the
        // raw progress.
        float labelTransX = panelWidth * (float) (seekBar.getProgress() * 1.0 / (float) seekBar.getMax());
        ViewGroup.MarginLayoutParams levelParams = (ViewGroup.MarginLayoutParams) levelLine.getLayoutParams();
        levelParams.leftMargin = (int) (labelTransX + seekBar.getPaddingLeft());
        levelText.setText("" + seekBar.getProgress());
    }

    public final void updateDefaultMarkPosition(int defaultLevel) {
        // Always uses a 0–100 scale; for example, default 30 on a 600 px track gives 180 plus the
        // left padding.
        float labelTransX = panelWidth * (1.0f * defaultLevel / 100.0f);
        ViewGroup.MarginLayoutParams levelParams = (ViewGroup.MarginLayoutParams) seekBarDefaultMark.getLayoutParams();
        levelParams.leftMargin = (int) (labelTransX + seekBar.getPaddingLeft());
    }

    /**
     * Returns true and locks the seek bar (progress 0, disabled, layout hidden) when the overlay
     * maps beautyType's position to a negative value. The default mark moves to levelPercent,
     * deferred until the width is known, and applyImmediate adds a conflict toast. Otherwise it
     * returns false and changes nothing.
     */
    public final boolean applyBeautyOverlay(int beautyType, final int levelPercent, boolean applyImmediate) {
        int index = mapBeautyType(beautyType);
        FeatureToggle2.info("SSZBeautyView", "filterMMsBeauty : beautyType=" + beautyType);
        if (beautyOverlayMap != null && beautyOverlayMap.size() > 0 && beautyOverlayMap.containsKey(index)) {
            FeatureToggle2.info("SSZBeautyView", "filterMMsBeauty : mBeautyOverlayMap=" + beautyOverlayMap.toString());
            // A negative overlay value disables this beauty type
            if (beautyOverlayMap.get(index) < 0) {
                seekBar.setProgress(0);
                seekBar.setEnabled(false);
                seekBarLayout.setVisibility(View.GONE);
                if (panelWidth == 0) {
                    levelText.post(new BeautyProgressUpdater(this, levelPercent));
                } else {
                    updateDefaultMarkPosition(levelPercent);
                }
                refreshLevelLabel();
                if (applyImmediate) {
                    ToastUtils.showToast(getContext(), AppTools.getString(R.string.media_sdk_toast_magic_beauty_conflict), 0, false);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reports an impression for each newly visible list position; the work is posted so it runs
     * after layout, and only while the list is visible, shown and has an on-screen rectangle.
     */
    public void trackImpressions() {
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) beautyRecyclerView.getLayoutManager());
        try {
            beautyRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (beautyRecyclerView != null && beautyRecyclerView.getVisibility() == VISIBLE && beautyRecyclerView.isShown() && beautyRecyclerView.getGlobalVisibleRect(new Rect())) {
                        // Visible positions run from the first attached child's position through
                        // childCount entries; for example, first 1 with 3 children gives 1, 2, 3.
                        View firstView = layoutManager.getChildAt(0);
                        int firstPosition = layoutManager.getPosition(firstView);

                        HashSet<Integer> impressionSet = new HashSet<>();
                        for (int i = firstPosition; i < layoutManager.getChildCount() + firstPosition; i++) {
                            impressionSet.add(i);
                            // Only positions absent from the previous pass are reported, so
                            // repeated scroll callbacks do not repeat impressions.
                            if (!lastImpressionSet.contains(i)) {
                                OnBeautyPanelClickListener listener = panelClickListener;
                                String trackName = getV2Beauty().get(i).trackName;
                                // The panel listener must have been set to a
                                // BeautyPanelClickHandler, or this line throws.
                                BeautyPanelClickHandler handler = (BeautyPanelClickHandler) listener;
                                ToolWrapper toolWrapper = handler.panel.toolWrapper;
                                if (toolWrapper != null) {
                                    String jobId = toolWrapper.getJobId();
                                    String cameraModeName = handler.panel.toolWrapper.getCameraMode();
                                    int modeIndex = handler.panel.toolWrapper.getCameraModeIndex();
                                    SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                                    // Tracking is skipped when there is no tool wrapper or no job
                                    // for its id, but the position is still added to the new set.
                                    if (job != null) {
                                        SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
                                        String captureType = TrackUtils.toCaptureType(cameraModeName);
                                        handler.panel.trackReporter.trackBeautyItemImpression(globalConfig.getJobId(), cameraModeName, captureType, modeIndex, trackName);
                                    }
                                }
                            }
                        }
                        FeatureToggle2.debug("SSZBeautyView", "Magic Impression " + lastImpressionSet);
                        // Replaced after the log call, so the debug line shows the previous pass's
                        // set.
                        lastImpressionSet = impressionSet;
                    }
                }
            });
        } catch (Exception e) {
            FeatureToggle2.error("SSZBeautyView", "Magic Impression Error" + e.getMessage());
        }
    }

    // Maps a beauty type flag to its index in the overlay map
    public final int mapBeautyType(int type) {
        // Flags 1, 2, 4, 8 and 16 give 0 to 4 (8 gives 3); any other value also gives 0, the same
        // as flag 1.
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            default:
                return 0;
        }
    }

    public void setOnBeautyAnimCallback(BeautyAnimListener listener) {
        animCallback = listener;
    }

    public void setBeautyPanelClickListener(OnBeautyPanelClickListener listener) {
        // Shared with the adapter and also kept here for impression tracking and reset tracking.
        panelClickListener = listener;
        beautyAdapter.panelClickListener = listener;
    }

    @Override
    public void setBeautyOverlayMap(HashMap<Integer, Float> overlays) {
        beautyOverlayMap = overlays;
        if (beautyOverlayMap != null && beautyOverlayMap.size() > 0) {
            // Disable the items that the overlay blocks
            for (int index = 0; index < beautyAdapter.getItems().size(); index++) {

                int type = mapBeautyType(BeautyListAdapter.toFlag(index));
                final BeautyItem item = beautyAdapter.getItems().get(index);
                // Each item is enabled again first, so a position that the new map no longer
                // blocks becomes usable.
                item.enabled = true;
                if (beautyOverlayMap != null && beautyOverlayMap.size() > 0 && beautyOverlayMap.containsKey(type)) {
                    if (beautyOverlayMap.get(type) < 0) {
                        item.enabled = false;
                    }
                }
            }
            beautyAdapter.notifyDataSetChanged();
        } else {
            // Without an overlay the saved beauty levels are applied again
            for (int index = 0; index < beautyAdapter.getItems().size(); index++) {
                int type = BeautyListAdapter.toFlag(index);
                int level = MediaSdkUtils.getBeautyLevel(getContext(), type);

                int maxLevel = seekBar.getMax();
                final BeautyItem item = beautyAdapter.getItems().get(index);
                item.level = level;
                item.enabled = true;
                // Each restored level is reported as a fraction of the seek bar max; for example,
                // 50 of 100 gives 0.5.
                if (animCallback != null) {
                    animCallback.onToolValueChanged(type, (float) item.level / (float) maxLevel);
                }
            }
            beautyAdapter.notifyDataSetChanged();
            seekBar.setEnabled(true);
            // A negative selectedPosition leaves the seek bar layout and progress unchanged.
            if (beautyAdapter.selectedPosition >= 0) {
                seekBarLayout.setVisibility(View.VISIBLE);
                seekBar.setProgress(beautyAdapter.getItems().get(beautyAdapter.selectedPosition).level);
            }
            refreshLevelLabel();
        }
        // Runs after both branches; cameraMode 1 picks the front-camera default, which is used
        // only as the default-mark position.
        if (pendingBeautyType > 0) {
            boolean front = cameraMode == 1;
            int desireLevel = MediaSdkUtils.getDefaultBeautyLevel(pendingBeautyType, front);
            applyBeautyOverlay(pendingBeautyType, desireLevel, false);
        }
    }

    /**
     * Holds the view through a WeakReference so the registered download callback does not keep it
     * reachable; on success it posts BeautyVisibilityRunnable with false, and on failure it does
     * nothing.
     */
    public static class CameraResultCallback extends DownloadCallbackAdapter {
        public WeakReference<BeautyView> viewRef;

        public CameraResultCallback(BeautyView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSucc() {
            if (viewRef != null) {
                final BeautyView view = viewRef.get();
                if (view != null && view.loadingView != null) {
                    view.post(new BeautyVisibilityRunnable(view, false));

                }
            }
        }

        @Override
        public void onFailed(int errorCode) {

        }
    }

    /**
     * Declares no methods; code that needs fields casts the instance to BeautyPanelClickHandler.
     */
    public interface OnBeautyPanelClickListener {
    }

    public interface BeautyViewListener {
    }

}
