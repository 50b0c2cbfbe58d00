/*
 * Hosts the sticker editing layer over a media preview: it inflates the editor layout, wires the
 * sticker engine, text editor, music and voice effect panels, and turns each sticker's place,
 * scale, angle and time window into render entries on the current bottom bar entity. Touches pass
 * through dispatchTouchEvent, which hides or reopens a sticker's menu before the children see
 * them. Menu picks either start the duration screen or open the text editor, whose callback
 * removes and re-adds the edited text sticker. Per-sticker time windows live in stickerTrimParams
 * and feed range lookups, render entries and tracking reports. setEntity, setJobId,
 * setEditMediaParams, setPickEditView, setSourceView and setStickerCompressManager must run before
 * stickers are touched or rendered, since most methods read those fields without null checks.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.ClearEvent;
import com.dalveren.sz.mediasdk.event.SelectStickerEvent;
import pl.droidsonroids.gif.GifDrawable;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.FileDeleter;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.sticker.StickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaStickerDurationActivity;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.CrossPlatformStickerHelper;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin2;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.ui.view.edit.line.MediaPickEditLineView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.EditMusicView;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.MediaStickerInstance;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerContainer;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressManager;
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint.HintTooltip;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.MenuTooltipView;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.SelectionView;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerTooltip;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.TooltipMenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.TooltipRegistry;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectPanel;
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectView;
import com.dalveren.sz.mediasdk.widget.SSZDisableMultiFingerView;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.videoengine.renderable.ExtraInfoEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lays out the editor base layout inside itself and shares its fields directly with the sticker,
 * tooltip and panel helpers built in the constructor.
 */
public class EditLayer extends FrameLayout {

    /**
     * Passed as the normalized minimum of the duration screen's trim range.
     */
    public static final int DEFAULT_VALUE = 0;

    public Context context;
    public View rootView;
    public FrameLayout sourceView;
    public SSZDisableMultiFingerView disableMultiFingerView;
    public TextEditView tevEdit;
    public EditMusicView musicView;
    public VoiceEffectPanel voiceEffectView;
    public SelectionView stickerTooltipView;
    public HintTooltip hintTooltipView;
    public RelativeLayout deleteView;
    public SSZMediaStickerContainer itemContainer;
    public EditPlaybackController pickEditView;
    // 竖直和水平线
    public MediaPickEditLineView pickEditLineView;
    /**
     * Starts empty, is replaced by setJobId and is used as the tracking page for both tooltips.
     */
    public String jobId = "";
    /**
     * The media item being edited; supplies its duration, trim window, position and render entity,
     * and is read without null checks by the time and tracking methods.
     */
    public MediaEditBottomBarEntity bottomBarEntity;
    public SSZBusinessVideoPlayer sourceVideoPlayer;
    public EditMediaParams editMediaParams;
    /**
     * 数据埋点
     */
    public TrackEventListener biTrack;
    /**
     * Mirrored onto each sticker by applyStickerSize, so a sticker added before these are set gets
     * zero sizes.
     */
    public int uiWidth;//UI完整宽度
    public int uiHeight;//UI完整高度
    /**
     * The content area can be smaller than the full UI; dispatchTouchEvent centres it by adding
     * half the size difference.
     */
    public int containerWidth;//有贴纸的内容区域宽度
    public int containerHeight;//有贴纸的内容区域高度
    public int halfUiHeight;//UI完整高度一半
    public int halfUiWidth;//UI完整宽度一半
    /**
     * Supplies the status bar height and whether the status bar is in use; dispatchTouchEvent
     * reads it unguarded, so it must be set before a sticker menu opens.
     */
    public AdaptRegion adaptRegion;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN, compared against move and up points to
     * tell taps from drags.
     */
    public int downRawX;
    public int downRawY;
    public int upRawX;
    public int upRawY;
    /**
     * Filled from ViewConfiguration in the constructor; a move farther than this many pixels
     * counts as a drag.
     */
    public int touchSlop = 0;
    public StickerCompressManager stickerCompressManager;
    /**
     * Cached render entries per sticker, read by fillRenderEntity and cleared for a text sticker
     * when its editor closes without accumulating; a concurrent map, so other threads can touch it
     * safely.
     */
    public final Map<StickerVm, StickerCompressEntity> stickerCompressEntities = new ConcurrentHashMap<>();
    /**
     * Chosen time window of each sticker in milliseconds; a sticker with no entry is treated as
     * spanning the whole video.
     */
    public final Map<StickerVm, TrimVideoParams> stickerTrimParams = new HashMap<>();
    /**
     * Read from the job's general configuration in setJobId and used as the prefix of the one-time
     * hint keys in onStickerAdded.
     */
    public String businessId;
    public boolean longPressed; // 长按
    /**
     * Makes the long-press branch hide the menu only once per gesture; both flags reset on
     * ACTION_UP.
     */
    public boolean longPressTriggered; // 长按已处理
    public boolean pendingFlag = false;
    public boolean stickerPending;
    /**
     * Owns the sticker pop-up menu; its click callback holds this layer only weakly.
     */
    public StickerTooltip stickerTooltipController;
    public TextEditCallback textEditCallback;
    public MediaStickerInstance stickerInstance;
    public boolean gifPlaying;
    /**
     * Selected sticker; showTextEditView edits it, or starts a new text sticker when it is null.
     */
    public StickerVm currentSticker;
    /** True while a sticker's pop-up menu is open. */
    public boolean tooltipShowing;
    /** Set while the menu closes only to open another screen, so the selection is kept. */
    public boolean skipDismissReset;
    /**
     * Set by showTextEditView when the editor opens for a new or empty text sticker;
     * onStickerAdded then pushes the added text sticker to the player.
     */
    public boolean textStickerPending;
    /**
     * Bridges stickers to the video player's effect layer and keeps the extra effect info per
     * sticker object id.
     */
    public CrossPlatformStickerHelper stickerPresenter;
    /** True from the start to the end of a two-finger change of a sticker. */
    public boolean stickerChanging;
    public boolean stickerTouched;
    /**
     * Shared instance whose callbacks hide the menu and frame while a sticker changes.
     */
    public final EditStateHandler editStateHandler = new EditStateHandler();

    public TextStickerPlugin textStickerPlugin;
    public GifStickerPlugin2 gifStickerPlugin;

    /**
     * Registers for EventBus here, before attachment, so ClearEvent reaches the layer at once;
     * onAttachedToWindow re-registers only after a detach unregistered it.
     */
    public EditLayer(Context context) {
        super(context, null, 0);

        EventBus.getDefault().register(this);
        this.context = context;
        biTrack = TrackEventSender.tracker;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflates with attachToRoot true, so the returned view is this layer and every
        // findViewById below searches its own children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_layout_editor_base_layer, this, true);
        deleteView = (RelativeLayout) rootView.findViewById(R.id.rl_delete);
        sourceView = (FrameLayout) rootView.findViewById(R.id.photo_edit_root);
        itemContainer = (SSZMediaStickerContainer) rootView.findViewById(R.id.photo_sticker_container);
        pickEditLineView = (MediaPickEditLineView) rootView.findViewById(R.id.view_line);
        disableMultiFingerView = rootView.findViewById(R.id.v_cover);
        tevEdit = rootView.findViewById(R.id.tev_edit);
        musicView = new EditMusicView(getContext(), this);
        voiceEffectView = new VoiceEffectPanel(getContext(), this);

        // The selection frame is added to the sticker container hidden and is shown only when a
        // sticker is selected.
        stickerTooltipView = new SelectionView(this.context);
        RelativeLayout.LayoutParams tooltipParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        stickerTooltipView.setVisibility(View.GONE);
        itemContainer.addView(stickerTooltipView, tooltipParams);

        stickerTooltipController = new StickerTooltip(this.context);
        // Callbacks hold the layer through weak references, so the tooltips do not keep it alive.
        stickerTooltipController.callback = new TooltipCallback(this);
        hintTooltipView = new HintTooltip(this.context);
        hintTooltipView.callback = new HintCallback(this);
        textEditCallback = new TextEditCallback();
        tevEdit.setTextEditViewCallback(textEditCallback);
        // The sticker engine reports adds, updates and gestures back to this layer through the
        // nested callback chain.
        stickerInstance = new MediaStickerInstance(context, new MediaStickerInstance.StickerEventListener(new MediaStickerInstance.EditLayerStickerCallback(this)));
        // Text and GIF support are plugins; a sticker type without a registered plugin is not
        // handled by this engine.
        textStickerPlugin = new TextStickerPlugin<>(true);
        stickerInstance.registerPlugin(textStickerPlugin);
        gifStickerPlugin = new GifStickerPlugin2<>();
        stickerInstance.registerPlugin(gifStickerPlugin);
        disableMultiFingerView.setOnClickListener(new EditLayerClickListener(this));
        // Built last because it wraps the fully set-up sticker engine; its player is set later by
        // setSourceView.
        stickerPresenter = new CrossPlatformStickerHelper(stickerInstance);
    }

    /**
     * One-based index of the media item for tracking: position 0 gives 1, and a missing entity
     * also gives 1.
     */
    private int getIndexNumber() {
        return bottomBarEntity != null ? bottomBarEntity.getPosition() + 1 : 1;
    }

    /**
     * 给Sticker设置ui宽高
     */
    public final void applyStickerSize(StickerVm stickerVm) {
        stickerVm.setUiHeight(uiHeight);
        stickerVm.setUiWidth(uiWidth);
        stickerVm.setContainerHeight(containerHeight);
        stickerVm.setContainerWidth(containerWidth);
        stickerVm.setHalfUiHeight(halfUiHeight);
        stickerVm.setHalfUiWidth(halfUiWidth);
    }


    /**
     * Builds one render entry for a sticker and appends it to the entity's render list. GIF
     * stickers always get a fresh entry from their file path; other stickers reuse a cached entry,
     * else are compressed when isSticker is true, else get an entry with an empty path. Then
     * place, scale, angle, parent and view sizes, times, text style and effect info are copied
     * onto it. Returns quietly on a null entity, null sticker or null entry.
     */
    public void fillRenderEntity(MediaEditBottomBarEntity mediaEditEntity, StickerVm stickerVm, boolean isSticker, boolean fullDuration) {
        if (mediaEditEntity == null || stickerVm == null) {
            return;
        }
        MediaRenderEntity mediaRenderEntity = mediaEditEntity.getMediaRenderEntity();
        // The render entity is created and attached before the compress entry is known, so an
        // early return below still leaves an empty render entity on the media item.
        if (mediaRenderEntity == null) {
            mediaRenderEntity = new MediaRenderEntity();
            mediaEditEntity.setMediaRenderEntity(mediaRenderEntity);
        }
        StickerCompressEntity stickerCompressEntity;
        if (stickerVm instanceof GifStickerVm) {
            GifStickerVm gifStickerVm = (GifStickerVm) stickerVm;
            stickerCompressEntity = new StickerCompressEntity(gifStickerVm.gifFilePath);
            stickerCompressEntity.setGif(true);
        } else {
            if (stickerCompressEntities.containsKey(stickerVm)) {
                stickerCompressEntity = stickerCompressEntities.get(stickerVm);
            } else {
                if (isSticker) {
                    // Only this branch calls the compress manager, so callers passing false (text
                    // refresh, sticker update) never start a compression.
                    stickerCompressEntity = stickerCompressManager.compressSticker(stickerVm, this, false);
                } else {
                    stickerCompressEntity = new StickerCompressEntity("");
                }
            }
        }
        if (stickerCompressEntity == null) {
            return;
        }
        stickerCompressEntity.setPivotCenterXPos(stickerVm.pivotXPos);
        stickerCompressEntity.setPivotCenterYPos(stickerVm.pivotYPos);
        stickerCompressEntity.setScale(stickerVm.scale);
        stickerCompressEntity.setRotate(stickerVm.angle);
        // Sizes come from the last measure pass; before layout they are zero and the stored
        // geometry is zero as well.
        stickerCompressEntity.setVideoParentWidth(itemContainer.getMeasuredWidth());
        stickerCompressEntity.setVideoParentHeight(itemContainer.getMeasuredHeight());
        stickerCompressEntity.setStickerVm(stickerVm);
        stickerCompressEntity.setStickerWidth(stickerVm.getStickerView().getMeasuredWidth());
        stickerCompressEntity.setStickerHeight(stickerVm.getStickerView().getMeasuredHeight());
        // Runs after place, scale, angle and all sizes are set, since the points are derived from
        // them.
        stickerCompressEntity.calculationPoints();
        stickerCompressEntity.setStickerId(stickerVm.id);

        // Cleared first because applyTrimParams sets it only when this sticker has a window;
        // without the reset a reused cached entry would keep a window removed since.
        stickerCompressEntity.setStickerTrimParams(null);
        applyTrimParams(mediaEditEntity, stickerCompressEntity, stickerVm, fullDuration);

        if (stickerVm instanceof TextEditInfo) {
            TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
            stickerCompressEntity.setText(textEditInfo.getText());
            stickerCompressEntity.setTextFont(textEditInfo.getTextSize());
            stickerCompressEntity.setTextColor(FeatureToggle2.getColorName(textEditInfo.getFontColorId()));
            stickerCompressEntity.setFontType(FontPickerHelper.instance.getFontType(textEditInfo.getFontId()));
            // Flags on the render entity that it holds text, or stickers of another kind; each
            // call sets one of the two to 1 and nothing here sets them back.
            mediaRenderEntity.setUseTextState(1);
        } else {
            mediaRenderEntity.setUseStickerState(1);
        }
        TrimVideoParams trimVideoParams = stickerTrimParams.get(stickerVm);
        // A 1 tells the renderer to use the sticker's effective window; it needs both a stored
        // window and isMoveThumb on it.
        boolean useEffectiveDuration = trimVideoParams != null && trimVideoParams.isMoveThumb();
        stickerCompressEntity.setIsUseEffectiveDuration(useEffectiveDuration ? 1 : 0);
        stickerCompressEntity.setMoveTime(stickerVm.moveTime);
        stickerCompressEntity.setRotateTime(stickerVm.rotateTime);
        stickerCompressEntity.setResizeTime(stickerVm.resizeTime);
        stickerCompressEntity.setAccumulate(stickerVm.accumulate);
        // Effect info exists only for stickers the presenter built it for; otherwise null extra
        // info is stored.
        ExtraInfoEntry effectRenderable = stickerPresenter.effectInfoMap.get(stickerVm.objectId);
        stickerCompressEntity.setExtraInfo(effectRenderable != null ? effectRenderable.crossPlatformExtraInfo : null);
        mediaRenderEntity.addStickerCompressEntity(stickerCompressEntity);
    }

    /**
     * Sends the text sticker to the player with its chosen window, then rebuilds its render entry
     * without compressing, since isSticker is false.
     */
    public final void refreshTextSticker(TextEditInfo textEditInfo) {
        long[] range = getChooseRange(textEditInfo);
        stickerPresenter.addTextSticker(textEditInfo, range[0], range[1]);
        //Calculate the Coordinate
        fillRenderEntity(bottomBarEntity, textEditInfo, false, false);
    }

    /**
     * Returns the sticker's chosen window as {start, end} in milliseconds; with no stored window
     * or a null sticker it is {0, Integer.MAX_VALUE}, meaning the whole video.
     */
    public long[] getChooseRange(StickerVm stickerVm) {
        long chooseLeftTime;
        long chooseRightTime;
        TrimVideoParams trimVideoParams =  stickerTrimParams.get(stickerVm);
        if (trimVideoParams == null || stickerVm == null) {
            chooseLeftTime = 0;
            chooseRightTime = Integer.MAX_VALUE;
        } else {
            chooseLeftTime = trimVideoParams.getChooseLeftTime();
            chooseRightTime = trimVideoParams.getChooseRightTime();
        }
        return new long[]{chooseLeftTime, chooseRightTime};
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (hintTooltipView.tooltip.isShowing()) {
                hintTooltipView.hide();
            }
            // The hit test runs only while both the selection frame and the menu show, so
            // getCurStickerVm is taken to be non-null here.
            if (stickerTooltipView.isShown() && stickerTooltipController.isShowing()) {
                StickerVm stickerVm = stickerTooltipView.getCurStickerVm();
                boolean useStatusBar = adaptRegion.isUseStatusBar();
                int statusBarHeight = adaptRegion.getStatusBarHeight();
                View stickerView = stickerVm.getStickerView();
                float scale = stickerVm.getScale();
                // The sticker centre in screen pixels is its pivot fraction times the content size
                // plus half the gap between UI and content. Example: pivot 0.5 with content width
                // 1000 and UI width 1080 gives 500 + 40 = 540; a 200 px wide view at scale 1.5
                // gives half width 150, so left 390 and right 690.
                float centerX = stickerVm.getPivotXPos() * stickerVm.getContainerWidth();
                float centerY = stickerVm.getPivotYPos() * stickerVm.getContainerHeight();
                float offsetX = (stickerVm.getUiWidth() - stickerVm.getContainerWidth()) / 2.0F;
                float offsetY = (stickerVm.getUiHeight() - stickerVm.getContainerHeight()) / 2.0F;
                FeatureToggle2.logInfo("StickerTouchUtils", "getStickerRect: useStatusBar = " + useStatusBar);
                // When the status bar is in use its height is not added to the rect's top and
                // bottom; otherwise both move down by that height.
                if (useStatusBar) {
                    statusBarHeight = 0;
                }
                int width = stickerView.getWidth();
                int height = stickerView.getHeight();
                float rectCenterX = centerX + offsetX;
                float rectCenterY = centerY + offsetY;
                float halfWidth = width / 2.0F * scale;
                float halfHeight = height / 2.0F * scale;
                Rect rect = new Rect((int) (rectCenterX - halfWidth), (int) (rectCenterY - halfHeight) + statusBarHeight,
                        (int) (rectCenterX + halfWidth), (int) (rectCenterY + halfHeight) + statusBarHeight);
                // Stored for the later move and up checks, whether or not the touch hits the
                // sticker.
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                int angle = stickerVm.getAngle();
                boolean isContain;
                if (!rect.isEmpty()) {
                    // An unrotated sticker is tested directly; a rotated one is tested against its
                    // rotated outline below.
                    if (angle == 0) {
                        isContain = rect.contains(downRawX, downRawY);
                    } else {
                        Matrix matrix = new Matrix();
                        // Rotates the four rect corners about the rect centre by the sticker angle
                        // in degrees; the corner array then walks the outline in order left-top,
                        // left-bottom, right-bottom, right-top.
                        matrix.setRotate(angle, rect.centerX(), rect.centerY());
                        PointF touchPoint = new PointF(downRawX, downRawY);
                        PointF leftTop = MediaViewUtils.mapPoint(matrix, rect.left, rect.top);
                        PointF rightTop = MediaViewUtils.mapPoint(matrix, rect.right, rect.top);
                        PointF[] corners = {leftTop,
                                MediaViewUtils.mapPoint(matrix, rect.left, rect.bottom),
                                MediaViewUtils.mapPoint(matrix, rect.right, rect.bottom), rightTop};
                        // ray casting: count the rotated edges crossed to the right of the touch point
                        int crossings = 0;
                        for (int index = 0; index < 4; index++) {
                            PointF start = corners[index];
                            PointF end = corners[(index + 1) % 4];
                            // Horizontal edges and edges whose vertical span excludes the touch
                            // point are skipped, which also avoids dividing by zero in the
                            // intersection below.
                            if (start.y == end.y || touchPoint.y < Math.min(start.y, end.y)
                                    || touchPoint.y > Math.max(start.y, end.y)) {
                                continue;
                            }
                            // X where the horizontal line through the touch point meets the edge;
                            // only crossings to the right of the touch are counted.
                            double intersectX = (double) (touchPoint.y - start.y) * (double) (end.x - start.x)
                                    / (double) (end.y - start.y) + (double) start.x;
                            if (intersectX > touchPoint.x) {
                                crossings++;
                            }
                        }
                        // An odd count means the point is inside the outline, an even count means
                        // outside.
                        isContain = crossings % 2 == 1;
                    }
                } else {
                    // A zero-sized sticker view can never be hit, so the menu is hidden.
                    isContain = false;
                }
                if (!isContain) {
                    stickerTooltipController.tooltip.hide();
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Once set, longPressed stays true until ACTION_UP, so isTapGesture is asked only
            // while it is false; 300 is the time argument in milliseconds.
            if (!longPressed) {
                longPressed = MediaViewUtils.isTapGesture(downRawX, downRawY, event.getRawX(), event.getRawY(), event.getDownTime(), event.getEventTime(), 300L);
            }

            if (longPressed && !longPressTriggered) {
                stickerTooltipController.tooltip.hide();
                longPressTriggered = true;
            }
            // Straight-line distance from the down point; the drag check below runs on every move
            // event, not only once.
            double distance = Math.sqrt(Math.pow(Math.abs(downRawX - event.getRawX()), 2) + Math.pow(Math.abs(downRawY - event.getRawY()), 2));
            if (distance > touchSlop && stickerTooltipController.isShowing()) {
                stickerTooltipController.tooltip.hide();
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Resets the long-press state for the next gesture.
            if (longPressed) {
                longPressed = false;
                longPressTriggered = false;
            }
            upRawX = (int) event.getRawX();
            upRawY = (int) event.getRawY();
            double distance = Math.sqrt(Math.pow(Math.abs(downRawX - upRawX), 2) + Math.pow(Math.abs(downRawY - upRawY), 2));
            // A tap is an up within touchSlop of the down point, and it counts only while the
            // selection frame and the sticker menu both show.
            if (distance <= touchSlop && stickerTooltipView.isShown() && stickerTooltipController.isShowing()) {
                // Tapping a selected text sticker opens the editor, and returning true keeps the
                // up event from the children.
                if (stickerTooltipView.getCurStickerVm().getType() == StickerType.Text.code) {
                    trackStickerShow(false, stickerTooltipView.getCurStickerVm());
                    stickerTooltipController.tooltip.hide();
                    FeatureToggle2.logInfo("EditLayer", "EditLayer dispatchTouchEvent : showTextEditView");
                    showTextEditView();
                    return true;
                } else {
                    // For other stickers the selection is dropped and the frame hidden at once,
                    // then the frame and menu come back 100 ms later for the same sticker; the up
                    // event still reaches the children.
                    final StickerVm tempStickerVm = stickerTooltipView.getCurStickerVm();
                    stickerTooltipView.sticker = null;
                    stickerTooltipView.setVisibility(View.GONE);
                    stickerTooltipController.tooltip.hide();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stickerTooltipView.showSelection(tempStickerVm);
                            showStickerTooltip(EditLayer.this, tempStickerVm, adaptRegion);
                        }
                    }, 100);
                    trackStickerShow(true, tempStickerVm);
                    return super.dispatchTouchEvent(event);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断sticker是否出现在视频时间中
     *
     * @return 返回sticker出现在视频时间内的时长（ms），若不出现时长为0
     */
    public long getStickerDurationInVideo(StickerVm sticVm) {
        long videoStartTime = 0L;
        long videoEndTime = bottomBarEntity.getDuration();
        long videoDuration = 0L;

        long stickerStartTime = 0L;
        long stickerEndTime = bottomBarEntity.getDuration();
        if (stickerTrimParams.containsKey(sticVm)) {
            TrimVideoParams trimVideoParams = stickerTrimParams.get(sticVm);
            if (trimVideoParams != null) {
                stickerStartTime = trimVideoParams.getChooseLeftTime();
                stickerEndTime = trimVideoParams.getChooseRightTime();
            }
        }

        if (bottomBarEntity.getTrimmerEntity() != null && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            videoStartTime = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
            videoEndTime = bottomBarEntity.getTrimmerEntity().getVideoEndTime();
            // Kept only for the log below; the result does not use it.
            videoDuration = videoEndTime - videoStartTime;
        }
        FeatureToggle2.logInfo("EditLayer", "getStickerIsInVideo: videoStartTime = " + videoStartTime);
        FeatureToggle2.logInfo("EditLayer", "getStickerIsInVideo: videoEndTime = " + videoEndTime);

        FeatureToggle2.logInfo("EditLayer", "getStickerIsInVideo: stickerStartTime = " + stickerStartTime);
        FeatureToggle2.logInfo("EditLayer", "getStickerIsInVideo: stickerEndTime = " + stickerEndTime);
        FeatureToggle2.logInfo("EditLayer", "getStickerIsInVideo: duration = " + videoDuration);

        long duration = 0;
        // Strict comparisons, so a sticker ending exactly where the video starts gets 0.
        if (videoStartTime < stickerEndTime && videoEndTime > stickerStartTime) {
            duration = Math.min(stickerEndTime, videoEndTime) - Math.max(stickerStartTime, videoStartTime);
        }
        return duration;
    }

    /**
     * Same overlap test as getStickerDurationInVideo but as a yes or no; windows that only touch
     * give false.
     */
    public boolean isStickerInVideo(StickerVm sticVm) {
        long videoStartTime = 0L;
        long videoEndTime = bottomBarEntity.getDuration();

        long stickerStartTime = 0L;
        long stickerEndTime = bottomBarEntity.getDuration();
        if (stickerTrimParams.containsKey(sticVm)) {
            TrimVideoParams trimVideoParams = stickerTrimParams.get(sticVm);
            if (trimVideoParams != null) {
                stickerStartTime = trimVideoParams.getChooseLeftTime();
                stickerEndTime = trimVideoParams.getChooseRightTime();
            }
        }

        // Reads the start and end from the trimmer entity itself, whereas applyTrimParams reads
        // them from its TrimVideoParams.
        if (bottomBarEntity.getTrimmerEntity() != null && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            videoStartTime = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
            videoEndTime = bottomBarEntity.getTrimmerEntity().getVideoEndTime();
        }
        return videoStartTime < stickerEndTime && videoEndTime > stickerStartTime;
    }

    /**
     * Fills the menu for the sticker's type, shows the menu at the sticker view, reports its
     * impressions, then pauses playback and calls setGifPlaying(true). Text stickers get a
     * duration item (action 0) and an edit item (action 1); GIF and image stickers get only the
     * duration item; any other type gets null items.
     */
    public final void showStickerTooltip(View rootView, StickerVm data, AdaptRegion adaptRegion) {
        StickerTooltip tooltipController = stickerTooltipController;
        tooltipController.position = getIndexNumber();
        tooltipController.currentSticker = data;
        MenuTooltipView menuView = tooltipController.menuView;
        int type = data.getType();
        BaseListAdapter menuAdapter = menuView.adapter;
        if (menuAdapter != null) {
            // lazily create the shared menu registry
            if (TooltipRegistry.instance == null) {
                // Double-checked creation, so two threads opening a menu at once still end up with
                // one shared registry.
                synchronized (TooltipRegistry.class) {
                    if (TooltipRegistry.instance == null) {
                        TooltipRegistry.instance = new TooltipRegistry();
                    }
                }
            }
            TooltipRegistry registry = TooltipRegistry.instance;
            StickerType textType = StickerType.Text;
            ArrayList<TooltipMenuItem> menuItems;
            if (type == textType.code) {
                // Each type's list is built once and reused from the registry's cache; an empty
                // cached list is rebuilt.
                if (registry.menuCache.get(textType.code) != null && registry.menuCache.get(textType.code).size() > 0) {
                    menuItems = registry.menuCache.get(textType.code);
                } else {
                    ArrayList<TooltipMenuItem> items = new ArrayList<>();
                    TooltipMenuItem durationItem = new TooltipMenuItem();
                    durationItem.iconRes = R.drawable.media_sdk_ic_timer;
                    durationItem.title = AppTools.getString(R.string.media_sdk_optionmenu_set_duration);
                    durationItem.actionType = 0;
                    TooltipMenuItem editTextItem = new TooltipMenuItem();
                    editTextItem.iconRes = R.drawable.media_sdk_ic_draw;
                    editTextItem.actionType = 1;
                    editTextItem.title = AppTools.getString(R.string.media_sdk_optionmenu_edit_text);
                    items.add(durationItem);
                    items.add(editTextItem);
                    registry.menuCache.put(textType.code, items);
                    menuItems = registry.menuCache.get(textType.code);
                }
            } else {
                StickerType gifType = StickerType.Gif;
                if (type == gifType.code) {
                    if (registry.menuCache.get(gifType.code) != null && registry.menuCache.get(gifType.code).size() > 0) {
                        menuItems = registry.menuCache.get(gifType.code);
                    } else {
                        ArrayList<TooltipMenuItem> items = new ArrayList<>();
                        TooltipMenuItem durationItem = new TooltipMenuItem();
                        durationItem.iconRes = R.drawable.media_sdk_ic_timer;
                        durationItem.title = AppTools.getString(R.string.media_sdk_optionmenu_set_duration);
                        durationItem.actionType = 0;
                        items.add(durationItem);
                        registry.menuCache.put(gifType.code, items);
                        menuItems = registry.menuCache.get(gifType.code);
                    }
                } else {
                    StickerType imageType = StickerType.Image;
                    if (type == imageType.code) {
                        if (registry.menuCache.get(imageType.code) != null && registry.menuCache.get(imageType.code).size() > 0) {
                            menuItems = registry.menuCache.get(imageType.code);
                        } else {
                            ArrayList<TooltipMenuItem> items = new ArrayList<>();
                            TooltipMenuItem durationItem = new TooltipMenuItem();
                            durationItem.iconRes = R.drawable.media_sdk_ic_timer;
                            durationItem.title = AppTools.getString(R.string.media_sdk_optionmenu_set_duration);
                            durationItem.actionType = 0;
                            items.add(durationItem);
                            registry.menuCache.put(imageType.code, items);
                            menuItems = registry.menuCache.get(imageType.code);
                        }
                    } else {
                        menuItems = null;
                    }
                }
            }
            menuAdapter.setItems(menuItems);
        }
        // Marked before show so code run by the tooltip sees the menu as open.
        tooltipShowing = true;
        tooltipController.tooltip.show(rootView, data.getStickerView(), data, adaptRegion);
        if (data.getType() == StickerType.Text.code) {
            tooltipController.tracker.reportTextDurationSetImpression(tooltipController.trackPage, "video", tooltipController.position, tooltipController.buildTextTrackParams());
            tooltipController.tracker.reportTextEditImpression(tooltipController.trackPage, "video", tooltipController.position, tooltipController.buildTextTrackParams());
        } else {
            tooltipController.tracker.reportStickerDurationMenuShow(tooltipController.trackPage, "video", tooltipController.position, tooltipController.buildStickerTrackParams(data));
        }

        // Needs setPickEditView to have run; playback stops while the menu is open.
        pickEditView.pause();
        setGifPlaying(true);
    }

    /**
     * With true, each visible GIF sticker's image view is stopped; with false, each is started.
     * Hidden GIF stickers and views without the gif_image child are skipped, and the flag is
     * stored either way.
     */
    public void setGifPlaying(boolean gifplaying) {
        List<StickerVm> stickerVmList = stickerInstance.getStickers();
        if (stickerVmList != null) {
            for (StickerVm stickerVm : stickerVmList) {
                if (stickerVm != null && stickerVm.getStickerView() != null && StickerType.Gif.code == stickerVm.getType()) {
                    if (stickerVm.getStickerView().getVisibility() == View.VISIBLE) {
                        SSZMediaGifImageView gifImageView = (SSZMediaGifImageView) stickerVm.getStickerView().findViewById(R.id.gif_image);
                        if (gifImageView != null) {
                            if (gifplaying) {
                                gifImageView.stopGif();
                            } else {
                                gifImageView.startGif();
                            }
                        }
                    }
                }
            }
        }
        gifPlaying = gifplaying;
    }

    /**
     * Hides the menu, then action 0 opens the duration screen for the sticker and action 1 opens
     * the text editor; other action values do nothing more.
     */
    public final void handleToolTipClick(TooltipMenuItem item, StickerVm data) {
        stickerTooltipController.tooltip.hide();
        // 0: set duration, 1: edit text
        if (item.actionType == 0) {

            if (data != null) {

                long minDuration = bottomBarEntity.getVideoMinDuration();
                long maxDuration = bottomBarEntity.getVideoMaxDuration();

                // The duration screen gets every sticker with its stored window, which may be
                // null, so it can show all of them at once; with no stickers nothing starts.
                List<StickerVm> stickerVmList = stickerInstance.getStickers();
                List<SSZMediaStickerTrimParam> list = new ArrayList<>();
                if (stickerVmList != null && stickerVmList.size() > 0) {
                    for (StickerVm stickerVm : stickerVmList) {
                        TrimVideoParams trimVideoParams = null;
                        if (stickerTrimParams.containsKey(stickerVm)) {
                            trimVideoParams = stickerTrimParams.get(stickerVm);
                        }
                        list.add(new SSZMediaStickerTrimParam(stickerVm, trimVideoParams));
                    }
                    // Needs the layer's context to be an Activity and pickEditView to be an
                    // EditFragment, since both are cast without checks.
                    Activity activity = (Activity) this.getContext();
                    Intent intent = new Intent(activity, SSZMediaStickerDurationActivity.class);
                    Bundle bundle = new Bundle();
                    MediaEditBottomBarEntity sourceEntity = bottomBarEntity;
                    TrimVideoParams trimVideoParams = new TrimVideoParams();
                    String title = AppTools.getString(R.string.media_sdk_title_duration);
                    String identifyId = ((EditFragment) pickEditView).context.identifyId;
                    trimVideoParams.setVideoPath(sourceEntity.getPath());
                    trimVideoParams.setNormalizedMinValue(DEFAULT_VALUE);
                    trimVideoParams.setNormalizedMaxValue(1d);

                    // A trimmed video limits the screen to the trimmed window, with at least 1000
                    // ms and at most the window length.
                    if (sourceEntity.getTrimmerEntity() != null && sourceEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                        TrimVideoParams trimsrc = sourceEntity.getTrimmerEntity().getTrimVideoParams();
                        trimVideoParams.setLeftRange(trimsrc.getChooseLeftTime());
                        trimVideoParams.setChooseLeftTime(trimsrc.getChooseLeftTime());
                        trimVideoParams.setRightRange(trimsrc.getChooseRightTime());
                        trimVideoParams.setChooseRightTime(trimsrc.getChooseRightTime());
                        trimVideoParams.setTrimMinTime(1000);
                        trimVideoParams.setTrimMaxTime(trimsrc.getChooseRightTime() - trimsrc.getChooseLeftTime());
                    } else {
                        // An untrimmed video falls back to a 60000 ms maximum when its bounds are
                        // unusable. Example: a 90000 ms video with min 0 keeps max 60000, so the
                        // range is 0 to 90000 and the first choice is 0 to 60000.
                        if (minDuration <= 0 || maxDuration <= minDuration) {
                            maxDuration = 60000;
                        }
                        trimVideoParams.setTrimMinTime(1000);
                        trimVideoParams.setTrimMaxTime(maxDuration);
                        trimVideoParams.setLeftRange(0);
                        trimVideoParams.setChooseLeftTime(0);
                        long duration = Math.min(sourceEntity.getDuration(), maxDuration);
                        trimVideoParams.setRightRange(sourceEntity.getDuration());
                        trimVideoParams.setChooseRightTime(duration);
                    }
                    trimVideoParams.setButtonContent(AppTools.getString(R.string.media_sdk_btn_save));
                    if (!TextUtils.isEmpty(title)) {
                        trimVideoParams.setTitle(title);
                    }
                    trimVideoParams.setLeftResId(R.drawable.media_sdk_ic_close);
                    trimVideoParams.setMute(sourceEntity.isMute());

                    bundle.putParcelable("source", sourceEntity);
                    bundle.putSerializable("trim", trimVideoParams);
                    bundle.putInt("from_source", 0);
                    bundle.putString("jobid", sourceEntity.getJobId());
                    bundle.putString("pre_sub_page_name", editMediaParams == null ? "" : editMediaParams.getRouteSubPageName());
                    bundle.putSerializable("current_stickerVm", data);
                    bundle.putSerializable("list_stickerVms", (ArrayList) list);
                    bundle.putString("identifyId", identifyId);
                    intent.putExtras(bundle);
                    intent.putExtra("KEY_POSITION", sourceEntity.getPosition());
                    // The result returns to the activity under request code 107; this layer does
                    // not read it here.
                    activity.startActivityForResult(intent, 107);
                }
            }
        } else if (item.actionType == 1) {
            FeatureToggle2.logInfo("EditLayer", "EditLayer handleToolTipMenuClick : showTextEditView");
            showTextEditView();
        }
    }

    /**
     * Needs the music view's trim view to exist; no null check is made.
     */
    public void stopMusic() {
        musicView.trimView.stop();
    }

    public TrackEventListener getBiTrack() {
        return biTrack;
    }

    public RelativeLayout getDeleteView() {
        return this.deleteView;
    }

    public SSZDisableMultiFingerView getDisableMultiFingerView() {
        return this.disableMultiFingerView;
    }

    public int[] getCenterLocation() {
        return pickEditLineView.getCenterLocation();
    }

    /**
     * Zero until setSourceView supplies a player.
     */
    public long getDuration() {
        if (null != sourceVideoPlayer) {
            return sourceVideoPlayer.getDuration();
        } else {
            return 0L;
        }
    }

    /**
     * The player's position narrowed to int; zero until a player is set.
     */
    public int getCurrentPosition() {
        if (sourceVideoPlayer != null) {
            return (int) sourceVideoPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public float getMusicVolume() {
        return musicView.musicPanel.getMusicVolume();
    }

    public EditMediaParams getEditMediaParams() {
        return editMediaParams;
    }

    public MediaEditBottomBarEntity getEntity() {
        return bottomBarEntity;
    }

    public EditPlaybackController getPickEditView() {
        return pickEditView;
    }

    public TextEditView getTevEdit() {
        return tevEdit;
    }

    public RelativeLayout getItemContainer() {
        return this.itemContainer;
    }

    public String getJobId() {
        return jobId;
    }

    public FrameLayout getSourceView() {
        return sourceView;
    }

    public Map<StickerVm, StickerCompressEntity> getStickerCompressEntitys() {
        return this.stickerCompressEntities;
    }

    public StickerCompressManager getStickerCompressManager() {
        return stickerCompressManager;
    }

    public int getStickerCount() {
        List<StickerVm> stickerVmList = stickerInstance.getStickers();
        return stickerVmList != null ? stickerVmList.size() : 0;
    }

    public MediaStickerInstance getStickerInstance() {
        return stickerInstance;
    }

    /**
     * Also hands the entity to the music view and loads its first music id, so the music view
     * needs the entity before anything reads its volume or mute flags.
     */
    public void setEntity(MediaEditBottomBarEntity entity) {
        this.bottomBarEntity = entity;
        musicView.bottomBarEntity = entity;
        musicView.loadInitMusicId();
    }

    /**
     * Passes the parameters to the text editor, voice panel and music view. The voice panel reads
     * getRouteSubPageName, so a null argument fails whenever that panel exists; the panel's
     * businessId and jobId are copied as they stand, so setJobId should run first.
     */
    public void setEditMediaParams(EditMediaParams editMediaParams) {
        this.editMediaParams = editMediaParams;
        if (tevEdit != null) {
            tevEdit.setEditMediaParams(editMediaParams);
        }
        if (voiceEffectView != null) {
            VoiceEffectView effectView = voiceEffectView.voiceEffectView;
            String panelBusinessId = voiceEffectView.businessId;
            String panelJobId = voiceEffectView.jobId;
            String routeSubPageName = editMediaParams.getRouteSubPageName();
            effectView.selectedEffectName = panelBusinessId;
            effectView.creationId = panelJobId;
            effectView.subPageName = routeSubPageName;
        }
        if (musicView != null) {
            musicView.editMediaParams = editMediaParams;
            musicView.setEditMediaParams(editMediaParams);
        }
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;

        // businessId stays as before when the job or its configuration parts are missing.
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null && job.getGlobalConfig() != null && job.getGlobalConfig().getGeneralConfig() != null)
            this.businessId = job.getGlobalConfig().getGeneralConfig().getBusinessId();
        FeatureToggle2.logInfo("EditLayer", "setJobId: businessId = " + businessId);

        // Pushes the id to each panel and both tooltips, which read their own copies afterwards.
        tevEdit.setJobId(jobId);
        musicView.jobId = jobId;
        musicView.businessId = businessId;
        voiceEffectView.jobId = jobId;
        voiceEffectView.businessId = businessId;
        hintTooltipView.trackPage = jobId;
        stickerTooltipController.trackPage = jobId;
    }

    /**
     * Only forwards to the music panel; the value is logged first.
     */
    public void setOriginalVolume(float volume) {
        FeatureToggle2.logInfo("SSZEditMusicView", "music setOriginalVolme = " + volume);
        musicView.musicPanel.setOriginalVolume(volume);
    }

    public void setPickEditView(EditPlaybackController editView) {
        pickEditView = editView;
    }

    public void setSourceView(SSZBusinessVideoPlayer editBaseVideoPlayer) {
        this.sourceVideoPlayer = editBaseVideoPlayer;
        stickerPresenter.player = editBaseVideoPlayer;
    }

    public void setStickerCompressManager(StickerCompressManager stickerCompressManager) {
        this.stickerCompressManager = stickerCompressManager;
    }

    /**
     * Shows or hides the horizontal guide line.
     */
    public void setLineVisible(boolean show) {
        pickEditLineView.horizontalLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the vertical guide line of the line view; the delete area view itself is not
     * touched.
     */
    public void setDeleteViewVisible(boolean show) {
        pickEditLineView.verticalLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public TextStickerPlugin getTextStickerPlugin() {
        return textStickerPlugin;
    }

    /**
     * Writes the sticker's stored window onto its render entry, clipped to the trimmed video
     * window unless the two do not overlap or fullDuration is set. Example: video 2000 to 8000
     * with sticker 1000 to 5000 gives 2000 to 5000; sticker 9000 to 12000 keeps 9000 to 12000.
     * Does nothing without a render entity on the source or a stored window for the sticker.
     */
    public void applyTrimParams(MediaEditBottomBarEntity source, StickerCompressEntity stickerCompressEntity, StickerVm stickerVm, boolean fullDuration) {
        if (source != null) {
            long videoStartTime = 0L;
            long videoEndTime = source.getDuration();
            if (source.getTrimmerEntity() != null) {
                TrimVideoParams trimVideoParams = source.getTrimmerEntity().getTrimVideoParams();
                if (trimVideoParams != null) {
                    videoStartTime = trimVideoParams.getChooseLeftTime();
                    videoEndTime = trimVideoParams.getChooseRightTime();
                }
            }
            if (source.getMediaRenderEntity() != null && stickerCompressEntity != null && stickerTrimParams.containsKey(stickerVm)) {
                TrimVideoParams trimVideoParams = stickerTrimParams.get(stickerVm);
                if (trimVideoParams != null) {
                    stickerCompressEntity.setStickerTrimParams(trimVideoParams);

                    // When the windows do not overlap, clipping would give a start after the end,
                    // so the raw window is kept instead.
                    if (trimVideoParams.getChooseLeftTime() > videoEndTime || trimVideoParams.getChooseRightTime() < videoStartTime || fullDuration) {
                        FeatureToggle2.logWarning("EditLayer", "handleStickerCompressEntity: sticker不在视频范围内");
                        stickerCompressEntity.setStartTime(trimVideoParams.getChooseLeftTime());
                        stickerCompressEntity.setEndTime(trimVideoParams.getChooseRightTime());
                    } else {
                        stickerCompressEntity.setStartTime(Math.max(trimVideoParams.getChooseLeftTime(), videoStartTime));
                        stickerCompressEntity.setEndTime(Math.min(trimVideoParams.getChooseRightTime(), videoEndTime));
                    }
                }
            }
        }

    }

    /**
     * 上报贴纸/文字被选中
     */
    /**
     * A sticker became the selected one (its menu opened from the hint) or the selection was
     * cleared when the menu closed.
     */
    public final void onStickerSelected(boolean selected, StickerVm sticker) {
        // A deselect also clears currentSticker, so showTextEditView afterwards starts a new text
        // sticker.
        tooltipShowing = selected;
        currentSticker = selected ? sticker : null;
        if (selected && sticker != null) {
            trackStickerShow(false, sticker);
        }
    }

    /**
     * Reports a click on the sticker: text stickers send their text and accumulate value, others
     * their id and accumulate value; touch tells whether a direct tap caused it. A text type is
     * cast to TextEditInfo without checking.
     */
    public final void trackStickerShow(boolean touch, StickerVm stickerVm) {
        JsonObject jsonObject;
        if (stickerVm.getType() == StickerType.Text.code) {
            TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
            jsonObject = new JsonObject();
            jsonObject.addProperty("text_content", textEditInfo.getText());
            jsonObject.addProperty("text_accumulate", stickerVm.accumulate);
            this.biTrack.reportTextClick(jobId, "video", getIndexNumber(), jsonObject, touch);
        } else {
            jsonObject = new JsonObject();
            jsonObject.addProperty("sticker_id", stickerVm.id);
            jsonObject.addProperty("sticker_accumulate", stickerVm.accumulate);
            // The one-based item index is passed for two separate arguments.
            this.biTrack.reportStickerClick(jobId, "video", getIndexNumber(), getIndexNumber(), jsonObject, touch);
        }
    }

    /**
     * 上报非文字贴纸的时长信息
     */
    public final void trackStickerAction(StickerVm stickerVm, String actionType) {
        // Sends whether the sticker has a window (1 or 0) and its start and end, or -1 for both
        // when it has none. Needs editMediaParams set, as it is read without a null check.
        if (stickerVm.getType() != StickerType.Text.code) {
            TrimVideoParams trimVideoParams = stickerTrimParams.get(stickerVm);
            MediaTrackReporter.InstanceHolder.INSTANCE.reportStickerInfo(businessId,
                    "video_edit_page",
                    TrackUtils.getPrePageTagWithPreActivity(jobId, editMediaParams.getRouteSubPageName()),
                    jobId, trimVideoParams == null ? 0 : 1,
                    stickerVm.id,
                    trimVideoParams == null ? -1 : (int) trimVideoParams.getChooseLeftTime(),
                    trimVideoParams == null ? -1 : (int) trimVideoParams.getChooseRightTime(),
                    actionType);
        }
    }

    /**
     * 上报文字样式数据
     *
     * @param actionType 操作类型
     */
    public final void trackTextStyleReport(StickerVm stickerVm, String actionType) {
        if (stickerVm.getType() == StickerType.Text.code) {
            TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
            TrimVideoParams trimVideoParams = stickerTrimParams.get(stickerVm);
            long chooseLeftTime;
            long chooseRightTime;
            // A text sticker without a window is reported as spanning 0 to the full video
            // duration.
            if (trimVideoParams != null) {
                chooseLeftTime = trimVideoParams.getChooseLeftTime();
                chooseRightTime = trimVideoParams.getChooseRightTime();
            } else {
                chooseLeftTime = 0;
                chooseRightTime = bottomBarEntity.getDuration();
            }
            String fontColorName = FeatureToggle2.getColorName(textEditInfo.getFontColorId());
            FontPickerHelper fontPickerHelper = FontPickerHelper.instance;
            FeatureToggle2.logInfo("EditLayer", "Report font style: " + fontPickerHelper.getFontType(textEditInfo.getFontId()));
            MediaTrackReporter.InstanceHolder.INSTANCE.reportTextInfo(businessId,
                    "video_edit_page",
                    TrackUtils.getPrePageTagWithPreActivity(jobId, editMediaParams == null ? "" : editMediaParams.getRouteSubPageName()),
                    jobId, stickerVm.accumulate,
                    textEditInfo.getTextSize(),
                    fontColorName,
                    textEditInfo.getText(),
                    stickerTrimParams.containsKey(stickerVm) ? 1 : 0,
                    chooseLeftTime,
                    chooseRightTime,
                    actionType,
                    fontPickerHelper.getFontType(textEditInfo.getFontId()));
        }
    }

    /**
     * Seeks the GIF to the frame matching the video trim start.
     */
    public final void seekGifToTrimStart(TrimVideoParams trimVideoParams, SSZMediaGifImageView gifImageView) {
        // Starts the GIF at the frame it would show when the trimmed video begins. Example: video
        // start 3000 and sticker start 1000 give 2000 ms; with a 1500 ms GIF of 30 frames that is
        // 2000 % 1500 = 500 ms, frame 500 / 1500 * 30 = 10. A sticker starting after the video
        // start gives 0, the first frame.
        if (gifImageView != null) {
            SSZTrimmerEntity sszTrimmerEntity = getEntity().getTrimmerEntity();
            long diff;
            diff = (sszTrimmerEntity == null ? 0 : sszTrimmerEntity.getVideoStartTime()) - (trimVideoParams == null ? 0 : trimVideoParams.getChooseLeftTime());
            if (diff < 0) {
                diff = 0;
            }
            int duration = gifImageView.getDuration();
            int totalFrame = gifImageView.getTotalFrame();
            if (totalFrame > 0 && duration > 0) {
                // diff is narrowed to int before the modulo, so the offset wraps into one GIF
                // loop.
                int gifPlayDuration = (int) diff % duration;
                int currentFrame = (int) ((float) gifPlayDuration / duration * totalFrame);
                // Seeks only when the frame changes, and skipped when no drawable is loaded.
                if (currentFrame != gifImageView.getCurrentFrameIndex()) {
                    GifDrawable gifDrawable = gifImageView.getGifImageDrawable();
                    if (gifDrawable != null)
                        gifDrawable.seekToFrameAndGet(currentFrame);
                }
            }
        }
    }

    /**
     * 贴纸操作数据埋点
     *
     * @param actionType 操作类型
     * @param list       stickers
     */
    public void trackStickerOperation(final String actionType, List<StickerVm> list) {

        // An empty or null list means every sticker on the layer is reported.
        List<StickerVm> stickerVmList = stickerInstance.getStickers();

        if (list == null || list.size() <= 0) {
            list = stickerVmList;
        }

        if (list == null || list.size() <= 0) {
            return;
        }

        for (StickerVm stickerVm : list) {
            String pageType = "video";
            // The page type is "photo" when the item's picture type starts with "image", else
            // "video".
            if (bottomBarEntity.getPictureType().startsWith("image")) {
                pageType = "photo";
            }
            JsonObject jsonObject = new JsonObject();
            boolean isRotated = false;
            boolean isResized = false;
            boolean isMoved = false;

            int angle = stickerVm.getAngle();
            float stickerScale = stickerVm.getScale();
            float xPos = stickerVm.getPivotXPos();
            float yPos = stickerVm.getPivotYPos();

            // A sticker counts as rotated for a non-zero angle, resized for a scale other than 1,
            // and moved when its pivot is off the centre point 0.5, 0.5.
            if (angle != 0) {
                isRotated = true;
            }
            if (stickerScale != 1) {
                isResized = true;
            }
            if (xPos != 0.5f || yPos != 0.5f) {
                isMoved = true;
            }
            jsonObject.addProperty("is_rotated", isRotated);
            jsonObject.addProperty("is_resized", isResized);
            jsonObject.addProperty("is_moved", isMoved);
            jsonObject.addProperty("rotate_time", stickerVm.rotateTime);
            jsonObject.addProperty("move_time", stickerVm.moveTime);
            jsonObject.addProperty("resize_time", stickerVm.resizeTime);
            jsonObject.addProperty("duration", getStickerDurationInVideo(stickerVm));
            jsonObject.addProperty("in_video", isStickerInVideo(stickerVm));

            if (stickerVm instanceof TextEditInfo) {
                TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
                jsonObject.addProperty("text_accumulate", stickerVm.accumulate);
                jsonObject.addProperty("text_content", textEditInfo.getText());
                // The index sent is the zero-based position plus one.
                this.biTrack.reportTextChanged(jobId, jsonObject, pageType, actionType, bottomBarEntity.getPosition() + 1);
                if (actionType == "delete") {
                    trackTextStyleReport(stickerVm, "cancel");
                }
            } else {
                jsonObject.addProperty("sticker_accumulate", stickerVm.accumulate);
                jsonObject.addProperty("sticker_id", stickerVm.id);
                this.biTrack.reportStickerChanged(jobId, jsonObject, pageType, actionType, bottomBarEntity.getPosition() + 1);
                if (actionType == "delete") {
                    trackStickerAction(stickerVm, "cancel");
                }
            }
        }
    }

    /**
     * 贴纸编辑数据埋点
     * includeTimes false-> set all zero
     */
    public void trackStickerEdits(List<StickerVm> list, boolean includeTimes) {
        // Same list fallback as trackStickerOperation: null or empty means every sticker.
        List<StickerVm> stickerVmList = stickerInstance.getStickers();
        if (list == null || list.size() <= 0) {
            list = stickerVmList;
        }
        if (list == null || list.size() <= 0) {
            return;
        }

        for (StickerVm stickerVm : list) {
            String pageType = "video";
            if (bottomBarEntity.getPictureType().startsWith("image")) {
                pageType = "photo";
            }
            JsonObject jsonObject = new JsonObject();
            JsonObject contentJsonObject = new JsonObject();

            // Text stickers fill the content object and other stickers the top-level object, so
            // each report carries one filled and one empty object.
            if (stickerVm.getType() == StickerType.Text.code && stickerVm instanceof TextEditInfo) {
                TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
                contentJsonObject.addProperty("text_content", textEditInfo.getText());
                // With includeTimes false the move, rotate and resize counts are sent as 0 while
                // the duration and in_video values stay real.
                contentJsonObject.addProperty("move_time", includeTimes ? textEditInfo.moveTime : 0);
                contentJsonObject.addProperty("rotate_time", includeTimes ? textEditInfo.rotateTime : 0);
                contentJsonObject.addProperty("resize_time", includeTimes ? textEditInfo.resizeTime : 0);
                contentJsonObject.addProperty("duration", getStickerDurationInVideo(stickerVm));
                contentJsonObject.addProperty("text_accumulate", textEditInfo.accumulate);
                contentJsonObject.addProperty("in_video", isStickerInVideo(stickerVm));
            } else {
                jsonObject.addProperty("sticker_id", stickerVm.id);
                jsonObject.addProperty("move_time", includeTimes ? stickerVm.moveTime : 0);
                jsonObject.addProperty("rotate_time", includeTimes ? stickerVm.rotateTime : 0);
                jsonObject.addProperty("resize_time", includeTimes ? stickerVm.resizeTime : 0);
                jsonObject.addProperty("duration", getStickerDurationInVideo(stickerVm));
                jsonObject.addProperty("sticker_accumulate", stickerVm.accumulate);
                jsonObject.addProperty("in_video", isStickerInVideo(stickerVm));
            }

            this.biTrack.reportDurationSave(jobId, contentJsonObject, pageType, getIndexNumber(), jsonObject);

        }
    }

    /**
     * Gives the new sticker the layer sizes, shows the hint once per businessId for text stickers
     * and once for other stickers, tracks non-text adds, announces the selection for stickers not
     * loaded from a draft, and sends a pending new text sticker to the player.
     */
    public void onStickerAdded(StickerVm stickerVm) {
        applyStickerSize(stickerVm);
        if (stickerVm.getType() == StickerType.Text.code) {
            // The once-only flag is stored under a key prefixed by businessId, so each business
            // shows the hint once; if businessId is still null the prefix is the text "null".
            if (!FeatureToggle2.getBoolean(context, businessId + "text_sticker_hint_tip_state", Boolean.FALSE)) {
                hintTooltipView.show(this, stickerVm, adaptRegion, getIndexNumber());
                FeatureToggle2.putBoolean(context, businessId + "text_sticker_hint_tip_state", Boolean.TRUE);
            }
        } else {
            if (!FeatureToggle2.getBoolean(context, businessId + "sticker_hint_tip_state", Boolean.FALSE)) {
                hintTooltipView.show(this, stickerVm, adaptRegion, getIndexNumber());
                FeatureToggle2.putBoolean(context, businessId + "sticker_hint_tip_state", Boolean.TRUE);
            }
            trackStickerAction(stickerVm, "add");
        }

        if (!stickerVm.addFromDraft) {
            EventBus.getDefault().post(new SelectStickerEvent());
        }
        //text sticker needs to be refreshed for the player
        if (textStickerPending && stickerVm instanceof TextEditInfo) {
            refreshTextSticker((TextEditInfo) stickerVm);
        }
    }

    /**
     * Only GIF and image stickers are handled; the player effect is rebuilt only when the
     * presenter runs on the ssp player, and the render entry is refreshed without compressing.
     */
    public void onStickerUpdated(StickerVm stickerVm, String type) {
        long[] range = getChooseRange(stickerVm);
        if (stickerVm instanceof GifStickerVm) {
            if (stickerPresenter.isSspPlayer()) {
                stickerPresenter.buildEffectInfo(stickerVm, type, range[0], range[1]);
            }
            fillRenderEntity(bottomBarEntity, stickerVm, false, false);
        } else if (stickerVm instanceof ImageStickerVm) {
            if (stickerPresenter.isSspPlayer()) {
                stickerPresenter.buildEffectInfo(stickerVm, type, range[0], range[1]);
            }
            fillRenderEntity(bottomBarEntity, stickerVm, false, false);
        }
    }

    /**
     * Plays from trimStartTime with the entity's volumes and mute flag, then reports the music
     * source type worked out from its path.
     */
    public void onMusicSelected(MusicInfo info, long trimStartTime) {
        musicView.trimView.play(info, trimStartTime, 0L, true, musicView.bottomBarEntity.getVolume(), musicView.bottomBarEntity.getMusicVolume(), musicView.bottomBarEntity.isMute());
        biTrack.reportMusicSelect(jobId, getIndexNumber(), info.musicId, info.title, info.duration, "media_edit_music", FeatureToggle2.getMusicSourceType(info.musicPath));
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditToolClick(ClearEvent event) {
        if (stickerTooltipController != null && stickerTooltipController.isShowing()) {
            stickerTooltipController.tooltip.hide();
        }

        if (hintTooltipView != null && hintTooltipView.tooltip.isShowing()) {
            hintTooltipView.hide();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registers, so this guard prevents a second registration after a
        // re-attach, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Rebuilds all render entries from scratch: the entity's list, and the current bottom bar
     * entity's list too, are cleared, then every sticker is refilled with compression allowed.
     * With no stickers the render entity is set to null. mediaEditEntity must be non-null.
     */
    public void refreshRenderEntities(MediaEditBottomBarEntity mediaEditEntity, boolean fullDuration) {

        List<StickerVm> stickerVmList = stickerInstance.getStickers();
        if (stickerVmList != null && stickerVmList.size() > 0) {
            MediaRenderEntity mediaRenderEntity = mediaEditEntity.getMediaRenderEntity();
            if (mediaRenderEntity == null) {
                mediaEditEntity.setMediaRenderEntity(new MediaRenderEntity());
            } else {
                mediaRenderEntity.getStickerCompressEntityList().clear();
            }
            // Clears the current entity's list as well, so a different mediaEditEntity does not
            // leave stale entries on the shown item.
            MediaRenderEntity entityRender = bottomBarEntity.getMediaRenderEntity();
            if (entityRender != null) {
                entityRender.getStickerCompressEntityList().clear();
            }
            for (StickerVm vm : stickerVmList) {
                fillRenderEntity(mediaEditEntity, vm, true, fullDuration);
            }
        } else {
            //delete all
            mediaEditEntity.setMediaRenderEntity(null);
        }
    }

    /**
     * Pauses playback, opens the text editor for currentSticker, or a new text sticker when it is
     * null, posts IntHolder(1), hides both guide lines and makes the sticker container take all
     * touches until onTextEdited releases it.
     */
    public final void showTextEditView() {
        FeatureToggle2.logInfo("EditLayer", "EditLayer : showTextEditView");
        pickEditView.pause();
        setGifPlaying(true);
        // Pending is set for a new sticker or an empty text sticker, so the sticker added when
        // editing ends is pushed to the player by onStickerAdded.
        textStickerPending = currentSticker == null || (currentSticker instanceof TextEditInfo && TextUtils.isEmpty(((TextEditInfo) currentSticker).getText()));
        // currentSticker is cast to TextEditInfo, so it must be null or a text sticker here.
        tevEdit.show((TextEditInfo) currentSticker, bottomBarEntity.getPosition());
        EventBus.getDefault().post(new IntHolder(1));
        setLineVisible(false);
        setDeleteViewVisible(false);
        itemContainer.setForceIntercept(true);
    }

    /** The delete area shows whether a sticker is being moved. */
    public void setDeleteViewActive(boolean active) {
        deleteView.setActivated(active);
    }

    /** The delete area shows whether the moved sticker is over it. */
    public void setDeleteViewTouched(boolean touched) {
        deleteView.setSelected(touched);
    }

    /** A sticker was moved, scaled or turned: the player's copy takes its new place. */
    public void updateSticker(StickerVm stickerVm) {
        // Passes the sticker's window and the presenter's gestureDown so the player's copy moves
        // with its time range kept.
        long[] range = getChooseRange(stickerVm);
        stickerPresenter.updateStickerRange(stickerVm, range[0], range[1], stickerPresenter.gestureDown);
    }

    /** The guide lines show while a sticker is being changed. */
    public void toggleEditMode(boolean editing) {
        // Both guide lines show together while editing and hide together after.
        setLineVisible(editing);
        setDeleteViewVisible(editing);
    }

    /** The sticker's menu and frame go away while it changes; the frame comes back after. */
    public class EditStateHandler {
        public void onEditStart() {
            stickerTooltipController.tooltip.hide();
            stickerTooltipView.setVisibility(View.GONE);
        }

        /**
         * Hides the guide lines and brings the frame back only when a sticker is still selected.
         */
        public void onEditEnd() {
            toggleEditMode(false);
            if (currentSticker != null) {
                stickerTooltipView.showSelection(currentSticker);
            }
        }
    }

    /**
     * Set on both the source view and the sticker container, so children can be drawn past their
     * bounds in both or in neither.
     */
    public void setEditLayerClipChildren(boolean clipChildren) {
        sourceView.setClipChildren(clipChildren);
        getItemContainer().setClipChildren(clipChildren);
    }

    /**
     * Ignored when the voice panel or its effect view is missing.
     */
    public void setDefaultSelectedVoiceEffect(int voiceEffectType) {
        if (voiceEffectView != null && voiceEffectView.voiceEffectView != null) {
            voiceEffectView.voiceEffectView.setSelectedVoiceEffect(voiceEffectType);
        }
    }

    public static class TooltipCallback implements StickerTooltip.StickerCallback {

        public final WeakReference<EditLayer> layerRef;

        public TooltipCallback(EditLayer editLayer) {
            layerRef = new WeakReference<>(editLayer);
        }

        @Override
        public void onMenuItemClick(TooltipMenuItem item, StickerVm sticker) {
            EditLayer layer = layerRef.get();
            if (layer != null) {
                layer.handleToolTipClick(item, sticker);
            }
        }
    }

    public static class HintCallback implements HintTooltip.HintCallback {

        public final WeakReference<EditLayer> layerRef;

        public HintCallback(EditLayer editLayer) {
            layerRef = new WeakReference<>(editLayer);
        }
    }

    public class TextEditCallback implements TextEditView.TextEditCallback {

        @Override
        public void onTextEdited(TextEditInfo textInfo, boolean accumulate) {
            // The editor closed: the stickers take touches again.
            itemContainer.setForceIntercept(false);

            if (!accumulate && stickerCompressEntities.containsKey(textInfo)) {
                StickerCompressEntity compressEntity = stickerCompressEntities.remove(textInfo);
                // 清除渲染临时文件
                if (compressEntity != null && !TextUtils.isEmpty(compressEntity.getPath())) {
                    List<String> deletePaths = new ArrayList<>();
                    deletePaths.add(compressEntity.getPath());
                    if (deletePaths.size() > 0) {
                        bolts.Task.callInBackground(new FileDeleter(deletePaths));
                    }
                }
            }
            StickerManager stickerManager = getStickerInstance();
            try {
                // Removal errors are only logged, so the sticker can still be re-added below.
                stickerManager.controller.removeSticker(textInfo);
            } catch (Exception e) {
                FeatureToggle2.logError("mediasdk sticker", "#removeSticker", e);
            }
            if (!TextUtils.isEmpty(textInfo.getText())) {
                // Stores the accumulate flag on the sticker before it goes back into the engine.
                textInfo.needAccumulate = accumulate;
                getStickerInstance().addSticker(textInfo);
            }
        }

        @Override
        public String getKey() {
            return String.valueOf(hashCode());
        }
    }
}
