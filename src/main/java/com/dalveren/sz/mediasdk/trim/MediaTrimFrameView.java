package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.data.VideoFrameData;
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailLoader;
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailResultListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The frame strip of the trimmers: a scrolling row of video thumbnails over the time range
 * startTime..endTime, with a range seek bar on top whose window spans maxDuration ms. The chosen
 * times are the bar's thumbs plus the scrolled distance; the bar's line shows the play position.
 */
public class MediaTrimFrameView extends FrameLayout {

    /** What the owner hears of the strip and its seek bar. */
    public interface TrimCallback {
        /** Whether moving the strip seeks the player. */
        boolean shouldAllowSeek();

        /** The chosen length changed: text is its display and duration its ms; true if the owner showed it. */
        boolean onFrameRequested(String text, long duration, boolean forUi);

        void onSeekRequested(long offsetTime, boolean forceRequest, boolean isFrameHighlight);

        /** The first visible frame of the strip. */
        void onScrollOffset(int offset);

        /** A thumb pushed at a limit: the chosen and window lengths, whether the minimum was hit. */
        boolean onThumbDragged(long chosenTime, long windowTime, boolean atMinimum, boolean movingLeft, RangeSeekBarView.Thumb thumb);

        void onScrollStateChanged(int newState, boolean playStateWhenDrag);

        void onStartTrackingTouch(RangeSeekBarView.Thumb thumb);

        void onStopTrackingTouch(RangeSeekBarView.Thumb thumb);

        void onThumbPressed(RangeSeekBarView.Thumb thumb, boolean pressed);

        void onRangeUpdated(long leftTime, long rightTime);
    }

    /** Hears the seek bar on behalf of the frame view. */
    public static class TrimFrameListener implements RangeSeekBarView.RangeChangeListener {
        public final MediaTrimFrameView trimView;

        public TrimFrameListener(MediaTrimFrameView trimView) {
            this.trimView = trimView;
        }

        /** Called while a thumb is held (released false) and once when it is let go. */
        public void onThumbDragged(long line, long min, long max, RangeSeekBarView.Thumb thumb, boolean released, boolean fromUser) {
            trimView.showChosenTime();
            TrimCallback callback = trimView.trimCallback;
            if (callback == null || thumb == null) {
                return;
            }
            callback.onSeekRequested(thumb == RangeSeekBarView.Thumb.LINE ? trimView.getPlayPos() : trimView.getChooseLeftTime(), false, true);
            if (released) {
                callback.onThumbPressed(thumb, false);
                callback.onRangeUpdated(trimView.getChooseLeftTime(), trimView.getChooseRightTime());
            }
        }

        /** A thumb was dragged against the bar's edge: the strip scrolls that way. */
        public void onThumbOverflow(RangeSeekBarView view, long min, long max, int step, boolean overflowRight, boolean overflowLeft, RangeSeekBarView.Thumb thumb) {
            TrimCallback callback = trimView.trimCallback;
            if (callback != null && trimView.trimParams != null) {
                long chosen = max - min;
                callback.onThumbDragged(chosen, trimView.maxDuration, chosen <= trimView.trimParams.getTrimMinTime(), overflowLeft, thumb);
            }
            if (trimView.scrollEnabled && (overflowLeft || overflowRight)) {
                int px = FeatureToggle2.dp2px(trimView.getContext(), step);
                trimView.thumbRecyclerView.scrollBy(overflowRight ? px : -px, 0);
            }
        }
    }

    /** Takes each thumbnail the loader makes to the strip, on the main thread. */
    public static class FrameExtractCallback implements ThumbnailResultListener<Bitmap, Integer> {
        public final WeakReference<MediaTrimFrameView> frameViewRef;

        public FrameExtractCallback(MediaTrimFrameView view) {
            frameViewRef = new WeakReference<>(view);
        }

        @Override
        public void onResult(Bitmap result, Integer index) {
            MediaTrimFrameView view = frameViewRef.get();
            if (view != null) {
                ThreadHelper.getInstance().mainHandler.post(new FrameLoadTask(this, view, index, result));
            }
        }
    }

    /** Thumbs of the strip that a window of the seek bar shows. */
    private static final int WINDOW_THUMBS = 9;

    public final RecyclerView thumbRecyclerView;
    public final VideoThumbAdapter thumbAdapter;
    public final TextView tvTime;
    public final ImageView ivBrBtn;
    public final FrameLayout lytBrMenu;
    public final ThumbnailLoader loader = new ThumbnailLoader();
    public final LinkedHashMap<Long, Bitmap> frameCache = new LinkedHashMap<>();
    public RangeSeekBarView rangeSeekBar;
    public TrimCallback trimCallback;
    public TrimVideoParams trimParams;
    public boolean repeatMode;
    public boolean scrollEnabled = true;
    public boolean maxThumbDragged;
    public boolean needDrawThumb = true;
    public boolean needBackgroundColor = true;
    public boolean allowLineOutSide;
    public int frameCount;
    public int scrollPos;
    public float averageMsPx;
    public long maxDuration;
    public long startTime;
    public long endTime;

    public MediaTrimFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int edge = FeatureToggle2.dp2px(context, 31);
        thumbAdapter = new VideoThumbAdapter(context, edge);
        thumbRecyclerView = new RecyclerView(context);
        thumbRecyclerView.setLayoutManager(new TrimLayoutManager(this, context, LinearLayoutManager.HORIZONTAL, false));
        thumbRecyclerView.setAdapter(thumbAdapter);
        thumbRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (trimCallback != null) {
                    trimCallback.onScrollStateChanged(newState, rangeSeekBar != null && rangeSeekBar.playStateWhenDrag);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trimCallback.onRangeUpdated(getChooseLeftTime(), getChooseRightTime());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollPos += dx;
                if (trimCallback != null && dx != 0) {
                    trimCallback.onScrollOffset(getScrollPosition());
                    if (trimCallback.shouldAllowSeek()) {
                        trimCallback.onSeekRequested(getChooseLeftTime(), false, false);
                    }
                }
                showChosenTime();
            }
        });
        addView(thumbRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvTime = new TextView(context);
        addView(tvTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        lytBrMenu = new FrameLayout(context);
        ivBrBtn = new ImageView(context);
        ivBrBtn.setVisibility(View.GONE);
        lytBrMenu.addView(ivBrBtn);
        addView(lytBrMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /** Thumbnails made from the video itself; in repeat mode the rest repeat them. */
    public static int getRealFrameCount(MediaTrimFrameView view) {
        if (!view.repeatMode || view.trimParams == null || view.endTime <= view.startTime) {
            return view.frameCount;
        }
        long clip = view.trimParams.getRightRange() - view.trimParams.getLeftRange();
        return (int) Math.min(view.frameCount, Math.ceil(view.frameCount * clip / (double) (view.endTime - view.startTime)));
    }

    /** The line ran to the right thumb: playback goes back to the left thumb and the line follows. */
    public static void restartPlayback(MediaTrimFrameView view, boolean fromLeft, boolean userAction) {
        if (view.trimCallback != null) {
            view.trimCallback.onSeekRequested(view.getChooseLeftTime(), true, userAction);
        }
        if (view.rangeSeekBar != null) {
            view.rangeSeekBar.resumeAnimation(fromLeft);
            view.rangeSeekBar.animator.start();
        }
    }

    public void setMediaFrameViewListener(TrimCallback callback) {
        trimCallback = callback;
    }

    public void setRepeatMode(boolean repeat) {
        repeatMode = repeat;
    }

    public void initParams(TrimVideoParams params) {
        trimParams = params;
        loader.setVideoSource(params.getVideoPath(), params.getWidth(), params.getHeight());
    }

    /** The strip spans start..end ms; the seek bar's window spans at most the trim maximum. */
    public void setTimeRange(long start, long end) {
        startTime = start;
        endTime = end;
        long span = end - start;
        maxDuration = trimParams != null && trimParams.getTrimMaxTime() > 0 ? Math.min(trimParams.getTrimMaxTime(), span) : span;
        if (rangeSeekBar != null) {
            rangeSeekBar.absoluteMaxValue = maxDuration;
        }
    }

    /** Puts a new seek bar over the strip, its thumbs on the chosen times of params. */
    public void setupRangeSeekBar(TrimVideoParams params) {
        if (rangeSeekBar != null) {
            removeView(rangeSeekBar);
        }
        rangeSeekBar = new RangeSeekBarView(getContext(), 0, maxDuration);
        rangeSeekBar.setMinShootTime(params.getTrimMinTime());
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setNeedDrawThumb(needDrawThumb);
        rangeSeekBar.setNeedBackgroundColor(needBackgroundColor);
        rangeSeekBar.setAllowLineOutSide(allowLineOutSide);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new TrimFrameListener(this));
        addView(rangeSeekBar, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshRange();
    }

    /** Sets the thumbs to trimParams' chosen times (the whole window when none is chosen). */
    public void refreshRange() {
        if (rangeSeekBar == null || trimParams == null) {
            return;
        }
        long scrolled = startTime + (long) (scrollPos * averageMsPx);
        long left = trimParams.getChooseRightTime() > 0 ? trimParams.getChooseLeftTime() - scrolled : 0;
        long right = trimParams.getChooseRightTime() > 0 ? trimParams.getChooseRightTime() - scrolled : maxDuration;
        rangeSeekBar.setSelectedMinValue(left);
        rangeSeekBar.setSelectedMaxValue(right);
        rangeSeekBar.normalizedMinTime = rangeSeekBar.normalizedMinValue;
        rangeSeekBar.normalizedMaxTime = rangeSeekBar.normalizedMaxValue;
        showChosenTime();
    }

    /** Takes new params: the range, the thumbs and, with reload, the thumbnails. */
    public void updateTrimParams(TrimVideoParams params, boolean reload) {
        initParams(params);
        setTimeRange(params.getLeftRange(), params.getRightRange());
        refreshRange();
        if (reload) {
            loadThumbnails(params, true);
        }
    }

    public void loadThumbnails(TrimVideoParams params, boolean clear) {
        if (clear) {
            frameCache.clear();
        }
        loadFrames(getContext(), Uri.fromFile(new File(params.getVideoPath())), params.getWidth(), params.getHeight(), startTime, endTime);
    }

    /**
     * Lays out the strip for start..end (a spacer, a thumb per ninth of the window, a narrower thumb
     * for the rest, a spacer) and makes the thumbnails on the work thread.
     */
    public void loadFrames(Context context, Uri videoUri, int width, int height, long start, long end) {
        if (endTime <= startTime) {
            startTime = start;
            endTime = end;
        }
        long span = endTime - startTime;
        int thumbWidth = thumbAdapter.thumbWidth / WINDOW_THUMBS;
        long window = maxDuration > 0 ? maxDuration : span;
        int stripWidth = window > 0 ? (int) (thumbAdapter.thumbWidth * span / window) : 0;
        frameCount = thumbWidth > 0 ? stripWidth / thumbWidth : 0;
        thumbAdapter.addThumbWidth = stripWidth - frameCount * thumbWidth;
        thumbAdapter.frames.clear();
        thumbAdapter.frames.add(new VideoFrameData(3));
        for (int i = 0; i < frameCount; i++) {
            thumbAdapter.frames.add(new VideoFrameData(1));
        }
        if (thumbAdapter.addThumbWidth > 0) {
            thumbAdapter.frames.add(new VideoFrameData(2));
        }
        thumbAdapter.frames.add(new VideoFrameData(3));
        thumbAdapter.notifyDataSetChanged();
        scrollEnabled = span > window;

        int realCount = getRealFrameCount(this);
        long realEnd = repeatMode && trimParams != null ? startTime + trimParams.getRightRange() - trimParams.getLeftRange() : endTime;
        int thumbHeight = width > 0 ? thumbWidth * height / width : thumbWidth;
        FrameExtractCallback callback = new FrameExtractCallback(this);
        loader.release();
        ThreadHelper.getInstance().workHandler.post(() -> loader.shootThumbnailsSoft(context, thumbWidth, Math.max(1, thumbHeight), videoUri,
                realCount, startTime, realEnd, frameCache, callback));
    }

    private long scrolledTime() {
        return startTime + (long) (scrollPos * averageMsPx);
    }

    public long getChooseLeftTime() {
        return rangeSeekBar == null ? startTime : scrolledTime() + rangeSeekBar.getSelectedMinValue();
    }

    public long getChooseRightTime() {
        return rangeSeekBar == null ? endTime : scrolledTime() + rangeSeekBar.getSelectedMaxValue();
    }

    /** The time at the seek bar's line. */
    public long getPlayPos() {
        return rangeSeekBar == null ? startTime : scrolledTime() + rangeSeekBar.getSelectLineValue();
    }

    /** Moves the line to time ms of the strip while the line isn't running on its own. */
    public void seekToTime(long time, boolean fromPlayer) {
        if (rangeSeekBar == null || (fromPlayer && rangeSeekBar.animator != null && rangeSeekBar.animator.isRunning())) {
            return;
        }
        rangeSeekBar.setNormalizedLineValue(rangeSeekBar.timeToNormalized(time - scrolledTime()));
    }

    /** Runs the line from where it stands to the right thumb, over the time between them. */
    public void startProgress() {
        if (rangeSeekBar != null && rangeSeekBar.animator != null && !rangeSeekBar.animator.isRunning()) {
            rangeSeekBar.resumeAnimation(false);
            rangeSeekBar.animator.start();
        }
    }

    public void pauseProgress() {
        if (rangeSeekBar != null) {
            rangeSeekBar.pauseAnimation();
        }
    }

    public void setPlayStateWhenDrag(boolean playing) {
        if (rangeSeekBar != null) {
            rangeSeekBar.setPlayStateWhenDrag(playing);
        }
    }

    public void setNeedDrawThumb(boolean flag) {
        needDrawThumb = flag;
        if (rangeSeekBar != null) {
            rangeSeekBar.setNeedDrawThumb(flag);
            rangeSeekBar.invalidate();
        }
    }

    public void setNeedBackgroundColor(boolean flag) {
        needBackgroundColor = flag;
        if (rangeSeekBar != null) {
            rangeSeekBar.setNeedBackgroundColor(flag);
        }
    }

    public void setAllowLineOutSide(boolean flag) {
        allowLineOutSide = flag;
        if (rangeSeekBar != null) {
            rangeSeekBar.setAllowLineOutSide(flag);
        }
    }

    private void showChosenTime() {
        long chosen = getChooseRightTime() - getChooseLeftTime();
        String text = String.format(Locale.US, "%.1fs", chosen / 1000f);
        if (trimCallback == null || !trimCallback.onFrameRequested(text, chosen, true)) {
            tvTime.setText(text);
        }
    }

    /** Scrolls the strip back to where params were saved (first visible thumb and its offset). */
    public void setScrollPos(TrimVideoParams params) {
        ((LinearLayoutManager) thumbRecyclerView.getLayoutManager()).scrollToPositionWithOffset(params.getScrollPosition(), -params.getOffset());
        thumbRecyclerView.post(this::showChosenTime);
    }

    /** Pixels the strip is scrolled by. */
    public int getScrollPos() {
        return scrollPos;
    }

    /** The first visible item of the strip. */
    public int getScrollPosition() {
        return ((LinearLayoutManager) thumbRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** Pixels of the first visible item that are scrolled out of sight. */
    public int getScrollOffset() {
        View first = thumbRecyclerView.getLayoutManager().findViewByPosition(getScrollPosition());
        return first == null ? 0 : -first.getLeft();
    }

    public RangeSeekBarView getmRangeSeekBarView() {
        return rangeSeekBar;
    }

    public View getThumbView() {
        return thumbRecyclerView;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public ImageView getIvBrBtn() {
        return ivBrBtn;
    }

    public View getLytBrMenu() {
        return lytBrMenu;
    }

    /** Stops making thumbnails and the line. */
    public void release() {
        loader.release();
        if (rangeSeekBar != null) {
            rangeSeekBar.cancelAnimation();
        }
    }
}
