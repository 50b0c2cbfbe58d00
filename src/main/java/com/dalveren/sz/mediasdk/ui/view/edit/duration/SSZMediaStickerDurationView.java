/*
 * Hosts the sticker duration editor: it inflates the layout, wires listeners onto the trim top
 * view and the frame strip, and registers text and gif plugins on a StickerDurationPanel.
 * applyTrimParams sets originalTrimParams, trimParams and videoUri, and
 * setSSZMediaStickerTrimParams supplies one range entry per sticker. onStickerClick saves the
 * previous sticker's seek-bar state, then loads or clones the new sticker's TrimVideoParams, moves
 * the seek bar and the player to that range, and pauses playback. updateStickerVisibility runs
 * against a playback position: it shows or hides each sticker by its own range and keeps gif
 * frames in step. Many steps dereference player, currentStickerVm and trimParams directly, so
 * these must be set before those steps run.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import pl.droidsonroids.gif.GifDrawable;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm;
import com.dalveren.sz.mediasdk.trim.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.view.TrimVideoViewCropLayout;
import com.dalveren.sz.mediasdk.ui.view.CrossPlatformStickerHelper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin2;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.SelectionView;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SSZMediaStickerDurationView extends LinearLayout {

  private static final String TAG = "StickerDurationView";

  public MediaTrimTopView trimTopView; // top view
  public MediaTrimFrameView trimFrameView;
  public RelativeLayout sourceView;
  public RelativeLayout itemContainer;
  public TrimVideoViewCropLayout cropLayout;

  public View rootView;
  public Uri videoUri;

  /**
   * FrameLoadTask reads this flag and loads frames only while it is false.
   */
  public boolean frameLoadEnabled = false;

  /**
   * Parameters for the whole video. onStickerClick clones them for a sticker that has no range
   * yet, FrameLoadTask reads its size and range from them, and paused gifs use their left time as
   * the default start.
   */
  public TrimVideoParams originalTrimParams;
  /**
   * Range of the currently selected sticker. It is the same object held in that sticker's
   * SSZMediaStickerTrimParam, so saveTrimParams writes straight into that entry.
   */
  public TrimVideoParams trimParams;
  public OnMediaTrimViewListener trimViewListener;
  public MediaTrimViewAction trimViewAction;
  public MediaEditBottomBarEntity bottomBarEntity;
  public boolean isPendingUpdate;

  public StickerDurationPanel stickerTrimController;
  public CrossPlatformStickerHelper stickerTrimPresenter;
  public SelectionView tooltipView;
  public StickerVm currentStickerVm;
  public boolean isStickerSwitched;
  /**
   * Pairs each sticker with its range. An entry whose params are null is treated as visible at
   * every position.
   */
  public List<SSZMediaStickerTrimParam> stickerTrimParams;
  /**
   * Holds each clicked sticker once, in click order; onStickerClick moves a sticker that is
   * clicked again to the end.
   */
  public List<StickerVm> hasChangedStickers = new ArrayList<>();
  public float stickerScale = 1;

  public ExecutorService executor;
  public boolean buttonClickEnabled = true;
  public String jobId = "";

  public SSZBusinessVideoPlayer player;
  /** Whether the player was playing when the page was paused. */
  public boolean wasPlaying;
  /** Set once the page released its views. */
  public boolean released;

  public SSZMediaStickerDurationView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_view_sticker_duration, this, true);
    trimTopView = rootView.findViewById(R.id.trim_top_view);
    trimFrameView = rootView.findViewById(R.id.trim_frame_view);
    sourceView = rootView.findViewById(R.id.lyt_video_root);
    itemContainer = rootView.findViewById(R.id.photo_sticker_container);
    cropLayout = rootView.findViewById(R.id.visual_crop_view);
    tooltipView = new SelectionView(getContext());
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    tooltipView.setVisibility(GONE);
    itemContainer.addView(tooltipView, params);

    FeatureToggle2.toggleVisibility(trimFrameView.getThumbView(), false);
    trimFrameView.getIvBrBtn().setVisibility(View.VISIBLE);
    trimFrameView.getIvBrBtn().setBackgroundResource(R.drawable.mediasdk_ic_play_btn_selector);

    stickerTrimController = new StickerDurationPanel(getContext(), new StickerDurationPanel.StickerDurationHost(new StickerDurationPanel.StickerDurationCallback(this)));
    TextStickerPlugin<StickerVm> textStickerPlugin = new TextStickerPlugin<>(true);
    stickerTrimController.registerPlugin(textStickerPlugin);
    GifStickerPlugin2<GifStickerVm> gifStickerPlugin2 = new GifStickerPlugin2<>();
    stickerTrimController.registerPlugin(gifStickerPlugin2);

    FeatureToggle2.i(TAG, "setUpListener: set up listener");
    trimTopView.setMediaTopViewCallback(new DurationTrimTopListener(this));

    trimFrameView.setMediaFrameViewListener(new DurationTrimListener(this));

    stickerTrimPresenter = new CrossPlatformStickerHelper(stickerTrimController);
    executor = Executors.newSingleThreadExecutor();
  }

  /**
   * Writes the inverse of isEnabled into the top view's buttonClickEnabled: true stores false, and
   * false stores true.
   */
  public static void setTrimTopViewClickEnabled(SSZMediaStickerDurationView view, boolean isEnabled) {
    if (isEnabled) {
      FeatureToggle2.i("MediaTrimTopView", "change ButtonClickEnabled = false");
      view.trimTopView.buttonClickEnabled = false;
    } else {
      FeatureToggle2.i("MediaTrimTopView", "change ButtonClickEnabled = true");
      view.trimTopView.buttonClickEnabled = true;
    }
  }

  /**
   * Picks a label resource. Text stickers use the text strings and other stickers use the sticker
   * strings; min picks the "second" variant and otherwise the "minute" variant. With no sticker
   * selected it returns the sticker-second string for either value of min.
   */
  public static int getSelectedDurationTextRes(SSZMediaStickerDurationView view, boolean min) {
    int resId ;
    if (view.currentStickerVm != null) {
      if (StickerType.Text.code == view.currentStickerVm.getType()) { // 选中贴纸为文本类型的情况
        if (min) {
          resId = R.string.media_sdk_duration_text_selected_second;
        } else {
          resId = R.string.media_sdk_duration_text_selected_minute;
        }
      } else { // 除了文本类型之外的情况
        if (min) {
          resId = R.string.media_sdk_duration_sticker_selected_second;
        } else {
          resId = R.string.media_sdk_duration_sticker_selected_minute;
        }
      }
    } else { // 没有选中贴纸的情况
      resId = R.string.media_sdk_duration_sticker_selected_second;
    }
    return resId;
  }

  /**
   * Needs player and currentStickerVm to be non-null. It pauses playback, redraws the seek bar
   * with its thumb shown, restores the selection, pushes trimParams to the frame strip, stops
   * every gif sticker and reports playClicked.
   */
  public static void pausePlayersAndStickers(SSZMediaStickerDurationView view) {
    FeatureToggle2.i(TAG, "click to pause players and stickers");
    view.player.pause();
    view.trimFrameView.setNeedDrawThumb(true);
    View seekBarView = view.trimFrameView.rangeSeekBar;
    if (seekBarView != null) {
      seekBarView.invalidate();
    }
    // Only a sticker that is currently shown is marked selected again and gets the tooltip placed
    // around it.
    if (view.currentStickerVm.getStickerView().getVisibility() == View.VISIBLE) {
      view.currentStickerVm.getStickerView().setSelected(true);
      view.tooltipView.updateBounds(view.currentStickerVm);
    }
    TrimVideoParams currentTrimParams = view.trimParams;
    if (currentTrimParams != null) {
      view.trimFrameView.updateTrimParams(currentTrimParams, false);
    }
    if (view.stickerTrimParams != null) {
      for (SSZMediaStickerTrimParam stickerTrimParam : view.stickerTrimParams) {
        StickerVm stickerVm = stickerTrimParam.getStickerVm();
        if (StickerType.Gif.code == stickerVm.getType()) {
          view.findGifImageView(stickerVm).stopGif();
        }
      }
    }
    if (view.trimViewAction != null) {
      view.trimViewAction.playClicked();
    }
  }

  /**
   * Finds the gif view by its id inside the sticker's own view, so only gif-type stickers have a
   * view to return.
   */
  public final SSZMediaGifImageView findGifImageView(StickerVm currentStickerVm) {
    return currentStickerVm.getStickerView().findViewById(R.id.gif_image);
  }

  /**
   * Matches the entry by reference, and the first entry with non-null params wins. With no such
   * entry the result is {0, Integer.MAX_VALUE}, which covers the whole timeline.
   */
  public long[] getStickerTrimRange(StickerVm currentStickerVm) {
    long chooseLeftTime = 0;
    long chooseRightTime = Integer.MAX_VALUE;
    if (stickerTrimParams != null) {
      for (SSZMediaStickerTrimParam stickerTrimParam : stickerTrimParams) {
        // find current sticker trimVideoParams
        if (stickerTrimParam.getStickerVm() == currentStickerVm && stickerTrimParam.getTrimVideoParams() != null) {
          chooseLeftTime = stickerTrimParam.getTrimVideoParams().getChooseLeftTime();
          chooseRightTime = stickerTrimParam.getTrimVideoParams().getChooseRightTime();
          break;
        }
      }
    }
    return new long[]{chooseLeftTime, chooseRightTime};
  }

  /**
   * Switches the selection to the clicked sticker, then aligns the seek bar, the player position,
   * the sticker visibility and any gif frame with that sticker's range, and leaves playback
   * paused.
   */
  public void onStickerClick(final StickerVm currentStickerVm) {
    if (currentStickerVm == null) {
      FeatureToggle2.i(TAG, "click Sticker null");
      return;
    }

    FeatureToggle2.i(TAG, "click sticker " + currentStickerVm.toString());

    // Clicking the sticker that is already selected, while its tooltip is showing, changes
    // nothing.
    if (currentStickerVm == this.currentStickerVm && this.currentStickerVm.getStickerView().isSelected() && tooltipView.getVisibility() == VISIBLE) {
      return;
    }

    // Removing first and then adding keeps a single copy and moves the sticker to the end of the
    // list.
    if(hasChangedStickers.contains(currentStickerVm)){
      hasChangedStickers.remove(currentStickerVm);
    }
    hasChangedStickers.add(currentStickerVm);

    StickerVm lastStickerVm = this.currentStickerVm;
    // lastStickerVm is dereferenced here, so a sticker must already be selected before any click
    // arrives.
    if (lastStickerVm != currentStickerVm) { // 点击的贴纸和上一个贴纸不等的情况
      isStickerSwitched = true;

      lastStickerVm.getStickerView().setSelected(false);

      // 更新上一个贴纸的参数
      if (player.paused) {
        // trimParams still refers to the previous sticker here, so its seek-bar state is saved
        // into that sticker's entry before the reference is replaced. This is skipped while the
        // player is running.
        saveTrimParams();
      }

      this.currentStickerVm = currentStickerVm; // 设置当前贴纸
      // 贴纸从第一次展示到第二次展示需要 clone 自身的时长信息
      if (stickerTrimParams != null) {
        try {
          for (SSZMediaStickerTrimParam stickerTrimParam : stickerTrimParams) {
            // init current sticker trimVideoParams
            if (this.currentStickerVm.equals(stickerTrimParam.getStickerVm())) {
              if (stickerTrimParam.getTrimVideoParams() != null) {
                trimParams = stickerTrimParam.getTrimVideoParams();
              } else {
                // The clone is stored back into the entry, so later selections reuse it and do not
                // start again from the original range.
                trimParams = originalTrimParams.clone();
                stickerTrimParam.setTrimVideoParams(trimParams);
              }
              break;
            }
          }
        } catch (CloneNotSupportedException e) {
          FeatureToggle2.i(TAG, "onClickSticker : CloneNotSupportedException " + e.getMessage());
          e.printStackTrace();
        }
      }
    }
    currentStickerVm.getStickerView().setSelected(true);
    tooltipView.updateBounds(currentStickerVm);
    // 重置进度条和视频的播放位置
    RangeSeekBarView seekBarView = trimFrameView.rangeSeekBar;
    if (seekBarView != null) {
      // The normalized values must be set before updateLineFromMin so the line is drawn at the
      // sticker's range.
      seekBarView.normalizedMinValue = trimParams.getNormalizedMinValue();
      seekBarView.normalizedMaxValue = trimParams.getNormalizedMaxValue();
      seekBarView.updateLineFromMin();
      seekBarView.invalidate();
    }
    // The frame strip is refreshed only after the seek bar holds the new normalized range.
    trimFrameView.refreshRange();
    trimFrameView.updateTrimParams(trimParams, false);
    FeatureToggle2.i(TAG, "onClickSticker mStickerTrimVideoParams" + trimParams.toString());
    // A gif with more than one frame is parked on frame index 1. Every gif is stopped so the
    // paused preview shows a still frame.
    if (StickerType.Gif.code == currentStickerVm.getType()) {
      // 多帧 gif 跳转到索引 1 的帧并停止播放
      SSZMediaGifImageView gifImageView = findGifImageView(currentStickerVm);
      GifDrawable gifDrawable = gifImageView.getGifImageDrawable();
      if (gifDrawable != null && gifDrawable.getNumberOfFrames() > 1) {
        gifDrawable.seekToFrameAndGet(1);
      }
      gifImageView.stopGif();
    }
    // 滚动播放位置到轨道位置
    player.seekTo(trimParams.getChooseLeftTime());

    if (trimViewAction != null) {
      long chooseLeftTime = trimParams.getChooseLeftTime();
      long chooseRightTime = trimParams.getChooseRightTime();
      // The trim view is given the left edge as its current position, so the playhead sits at the
      // start of the range.
      long currentPosition = trimParams.getChooseLeftTime();
      trimViewAction.seekTrimView(currentPosition, chooseLeftTime, chooseRightTime);
    }

    // Visibility is recomputed at the left edge with autoPlay set, so the selected sticker is
    // judged by its stored range rather than by the frame strip's live one.
    updateStickerVisibility((int) trimParams.getChooseLeftTime(), true);


    // If playback was still running, it is paused here. The same steps as pausePlayersAndStickers
    // follow, apart from stopping the gifs, which updateStickerVisibility does once the player is
    // paused.
    if (!player.paused) {
      player.pause();
      // Recomputed now that the player is paused, so the tooltip shows again and gifs stop.
      updateStickerVisibility((int) trimParams.getChooseLeftTime(), true);
      // 重置时间线
      trimFrameView.setNeedDrawThumb(true);
      View rangeView = trimFrameView.rangeSeekBar;
      if (rangeView != null) {
        rangeView.invalidate();
      }
      if (trimViewAction != null) {
        trimViewAction.playClicked();
      }
    }
  }

  /**
   * Builds the player effect for gif and image stickers over their stored range, or over 0 to
   * Integer.MAX_VALUE if they have none. It does this only when the presenter reports isSspPlayer;
   * other sticker types are ignored. The gif check comes first.
   */
  public void applyStickerEdit(StickerVm stickerVm, String sessionId) {
    long[] trimRange = getStickerTrimRange(stickerVm);
    if (stickerVm instanceof GifStickerVm) {
      if (stickerTrimPresenter.isSspPlayer()) {
        stickerTrimPresenter.buildEffectInfo((GifStickerVm) stickerVm, sessionId, trimRange[0], trimRange[1]);
      }
    } else if (stickerVm instanceof ImageStickerVm) {
      if (stickerTrimPresenter.isSspPlayer()) {
        stickerTrimPresenter.buildEffectInfo((ImageStickerVm) stickerVm, sessionId, trimRange[0], trimRange[1]);
      }
    }
  }

  public List<StickerVm> getHasChangedStickers() {
    return hasChangedStickers;
  }

  public ViewGroup getItemContainer() {
    return itemContainer;
  }

  public MediaTrimTopView getMediaTrimTopView() {
    return trimTopView;
  }

  public RelativeLayout getSourceView() {
    return sourceView;
  }

  public float getStickerScale() {
    return stickerScale;
  }

  /**
   * Copies the seek bar's normalized bounds and the frame strip's chosen times, scroll position
   * and offset into trimParams. Nothing is copied when the frame strip, its seek bar or trimParams
   * is null.
   */
  public void saveTrimParams() {
    // 保存当前时长线参数
    if (trimFrameView != null && trimFrameView.getmRangeSeekBarView() != null && trimParams != null) {
      RangeSeekBarView view = trimFrameView.getmRangeSeekBarView();
      if (view != null) {
        trimParams.setNormalizedMinValue(view.getNormalizedMinValue());
        trimParams.setNormalizedMaxValue(view.getNormalizedMaxValue());
      }
      trimParams.setChooseLeftTime(trimFrameView.getChooseLeftTime());
      trimParams.setChooseRightTime(trimFrameView.getChooseRightTime());
      trimParams.setScrollPosition(trimFrameView.getScrollPos());
      trimParams.setScrollPosition(trimFrameView.getScrollPosition());
      trimParams.setOffset(trimFrameView.getScrollOffset());
    }
  }

  /**
   * 视频时长线赋值
   */
  public void applyTrimParams(TrimVideoParams originalTrimVideoParams, TrimVideoParams trimVideoParams) {
    // Must run before any sticker is clicked, because onStickerClick and FrameLoadTask read
    // originalTrimParams, trimParams and videoUri.
    originalTrimParams = originalTrimVideoParams;
    trimParams = trimVideoParams;
    // The URI is parsed from the path held in the sticker params, not in the original params.
    videoUri = Uri.parse(trimVideoParams.getVideoPath());
    // 参数初始化
    trimFrameView.initParams(trimParams);

    //set scroll position
    boolean hasNoScrollPosition = trimParams.getScrollPosition() == 0 && trimParams.getOffset() == 0;
    // A scroll position and an offset that are both zero mean the strip starts at its origin, so a
    // saved scroll is restored only when either of them is non-zero.
    if (hasNoScrollPosition == false) {
      trimFrameView.setScrollPos(trimParams);
    }

    // Cropping is turned on only when a crop rect exists and both dimensions are positive. The
    // rect comes from the original params and the size from trimParams.
    if (trimParams.getVisualCropRect() != null && trimParams.getWidth() > 0 && trimParams.getHeight() > 0) {
      cropLayout.cropEnabled = true;
      cropLayout.cropRect = originalTrimVideoParams.getVisualCropRect();
      cropLayout.videoHeight = trimParams.getHeight();
      cropLayout.videoWidth = trimParams.getWidth();
    }

    // 设置视频跳转位置
    if (player != null) {
      long startPosition = trimParams != null ? trimParams.getChooseLeftTime() : 0;
      player.config.startPosition = startPosition;
    }
  }

  /**
   * Shows or hides each sticker for the given position and keeps gif frames in step. autoPlay
   * makes the selected sticker use its stored range instead of the frame strip's live range. It
   * returns at once when no sticker list is set.
   */
  public void updateStickerVisibility(int currentPosition, boolean autoPlay) {
    if (stickerTrimParams == null) {
      return;
    }

    // The selection tooltip is hidden for as long as playback is running.
    if (player.isPlaying() && tooltipView.getVisibility() == VISIBLE) {
      tooltipView.setVisibility(GONE);
    }

    for (SSZMediaStickerTrimParam stickerTrimParam : stickerTrimParams) {
      StickerVm stickerVm = stickerTrimParam.getStickerVm();

      View view = stickerVm.getStickerView();
      // Stickers whose view is missing or that are not yet initialised are left untouched.
      if (view == null || !stickerVm.hasInit) {
        continue;
      }

      int visibility = View.VISIBLE;
      // The range is inclusive at both ends. For example, with left 1000 and right 3000, position
      // 3000 is visible and 3001 is not; null params keep the sticker visible.
      if (stickerTrimParam.getTrimVideoParams() != null) {
        // invisible
        if (currentPosition < stickerTrimParam.getTrimVideoParams().getChooseLeftTime() || currentPosition > stickerTrimParam.getTrimVideoParams().getChooseRightTime()) {
          visibility = View.INVISIBLE;
        }
      }

      // 处理选中贴纸的特殊情况
      if (!player.isPlaying() && currentStickerVm == stickerVm) {
        long leftTime = trimFrameView.getChooseLeftTime();
        long rightTime = trimFrameView.getChooseRightTime();
        if (autoPlay && stickerTrimParam.getTrimVideoParams() != null) {
          leftTime = stickerTrimParam.getTrimVideoParams().getChooseLeftTime();
          rightTime = stickerTrimParam.getTrimVideoParams().getChooseRightTime();
        }

        if (currentPosition < leftTime || currentPosition > rightTime) {
          tooltipView.setVisibility(GONE);
          currentStickerVm.getStickerView().setSelected(false);
          visibility = View.INVISIBLE;
        } else {
          // The bounds are refreshed only when the tooltip was hidden, which avoids repositioning
          // it on every call.
          if (tooltipView.getVisibility() == GONE) {
            tooltipView.updateBounds(currentStickerVm);
            currentStickerVm.getStickerView().setSelected(true);
          }
          visibility = View.VISIBLE;
        }
      }
      // 处理了 gif 类型贴纸
      if (StickerType.Gif.code == stickerVm.getType()) {
        SSZMediaGifImageView gifImageView = findGifImageView(stickerVm);
        if (player.isPlaying()) {
          if (visibility == View.VISIBLE) {
            // A gif that was hidden and is becoming visible has its drawable reset so it restarts
            // from the beginning. One that is already visible is started only if it is not
            // running.
            if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
              GifDrawable gifDrawable = gifImageView.getGifImageDrawable();
              if (gifDrawable != null) {
                gifDrawable.reset();
              }
            } else {
              if (!gifImageView.isGifRunning()) {
                gifImageView.startGif();
              }
            }
          }
        }

        // 暂停时按进度同步 gif 帧
        if (!player.isPlaying()) {
          if (gifImageView.isGifRunning()) {
            gifImageView.stopGif();
          }

          // A paused gif counts its frames from the original range start, or from 0 without
          // original params. The selected sticker counts from the frame strip's live left time
          // instead.
          long startPosition = originalTrimParams == null ? 0 : originalTrimParams.getChooseLeftTime();
          if (stickerVm.equals(currentStickerVm)) {
            startPosition = trimFrameView.getChooseLeftTime();
          }

          int gifDuration = gifImageView.getDuration();
          int frameCount = gifImageView.getTotalFrame();
          // Both values must be positive, because the gif duration is used as a divisor below.
          if (frameCount > 0 && gifDuration > 0) {
            int gifCurrentFrameIndex = gifImageView.getCurrentFrameIndex();
            // 当拖动左边时间线和总时间线时，gif 跟着切回第一帧
            if (currentPosition > startPosition) {
              // gif 在配置的时长内，匹配对应的时长
              int intervalTime = (currentPosition - (int) startPosition) % gifDuration;
              int frameIndex = (int) ((float) intervalTime / gifDuration * frameCount);
              if (Math.abs(gifCurrentFrameIndex - frameIndex) > 1) {
                GifDrawable gifDrawable = gifImageView.getGifImageDrawable();
                if (gifDrawable != null) {
                  gifDrawable.seekToFrameAndGet(frameIndex);
                }
              }
            } else {
              // At or before the start, the gif is rewound to frame 0, but only when it is past
              // frame 1.
              if (gifCurrentFrameIndex > 1) {
                GifDrawable gifDrawable = gifImageView.getGifImageDrawable();
                if (gifDrawable != null) {
                  gifDrawable.seekToFrameAndGet(0);
                }
              }
            }
          }
        }
      }

      FeatureToggle2.i(TAG, "visibile = " + visibility);
      // Visibility is applied last, after the gif check above has read the view's previous
      // visibility.
      view.setVisibility(visibility);
    }
  }

  public void setSSZMediaStickerTrimParams(List<SSZMediaStickerTrimParam> stickerTrimParams) {
    this.stickerTrimParams = stickerTrimParams;
  }

  public void setCurrentStickerVm(StickerVm stickerVm) {
    this.currentStickerVm = stickerVm;
  }

  public void setOnMediaTrimViewListener(OnMediaTrimViewListener listener) {
    trimViewListener = listener;
  }

  public void setMediaTrimViewAction(MediaTrimViewAction trimViewAction) {
    this.trimViewAction = trimViewAction;
  }

  /**
   * The entity is applied to the player that is attached at the time of this call.
   */
  public void setMediaEditBottomBarEntity(MediaEditBottomBarEntity entity) {
    bottomBarEntity = entity;
    MediaViewUtils.applyEntityToPlayer(player, entity);
  }

  /**
   * Without a player the effect is dropped and only a log line is written.
   */
  public void setEffect(Renderable renderable) {
    if (player != null) {
      player.setEffectInfo(renderable);
    } else {
      FeatureToggle2.i(TAG, "player = null , setEffect fail");
    }
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  public interface OnMediaTrimViewListener {
  }

  /**
   * Callbacks to the surrounding screen. onStickerClick calls seekTrimView and playClicked, and
   * pausePlayersAndStickers calls playClicked.
   */
  public interface MediaTrimViewAction {
    void playClicked();

    void seekTrimView(long currentPos, long leftPos, long rightPos);

    void seekTrimTo(long leftPos, long rightPos, int currentPos);

    void firstMoveFocusFrame();

    void stopMoveSliderTouch(long leftPos, long rightPos, long currentPos);

    void moveThumb();

    void moveSlider();
  }
}
