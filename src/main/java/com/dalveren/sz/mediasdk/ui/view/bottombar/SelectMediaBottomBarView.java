/*
 * A bottom bar that shows the picked media as a horizontal thumbnail strip, with a bottom and a
 * top next button and a hint line. setMediaList turns each picked SSZLocalMedia into a
 * MediaEditBottomBarEntity carrying the job's duration limits. It refills mediaDatas, hands that
 * list to the adapter, then refreshes visibility and button labels. Both next buttons forward to
 * the OnBottomEventListener set with setOnBottomEventCallBack. bottomMode is set to 1 by
 * setNextText and to 2 by setPostText, and only mode 1 lets refreshBottomBar swap the title area
 * for the thumbnail strip.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectMediaBottomBarView extends RelativeLayout {

  public RecyclerView mediaRecyclerView;
  public RobotoTextView nextButton;
  public MediaEditAdapter mediaAdapter;
  /**
   * setMediaList clears and refills this same instance and passes it to the adapter, rather than
   * replacing the field.
   */
  public ArrayList<MediaEditBottomBarEntity> mediaDatas = new ArrayList<>();
  public SSZMediaGlobalConfig globalConfig;
  public RelativeLayout titleContainer;
  public RelativeLayout topContainer;
  public RobotoTextView topNextButton;
  public RobotoTextView mediaHintView;
  public View dividerView;
  /**
   * Holds 0 until setNextText or setPostText runs, and only the value 1 changes visibility in
   * refreshBottomBar.
   */
  public int bottomMode; // 1：选择gallery显示  2：编辑后发帖显示
  /**
   * Null until setOnBottomEventCallBack runs. Both next-button listeners read this field at click
   * time, so a later set takes effect without rebinding them.
   */
  public OnBottomEventListener eventCallback;

  public SelectMediaBottomBarView(Context context) {
    super(context, null, 0);
    View inflate = LayoutInflater.from(context).inflate(
        com.dalveren.es.R.layout.media_sdk_layout_select_media_bottombar, this, true);
    this.mediaRecyclerView = inflate.findViewById(com.dalveren.es.R.id.rv_select_media);
    this.nextButton = inflate.findViewById(com.dalveren.es.R.id.tv_pick_next);
    LinearLayout rootContainer = inflate.findViewById(com.dalveren.es.R.id.rl_bottom_container);
    titleContainer = inflate.findViewById(com.dalveren.es.R.id.rl_title);
    topContainer = inflate.findViewById(com.dalveren.es.R.id.rl_top_container);
    topNextButton = inflate.findViewById(com.dalveren.es.R.id.tv_pick_top_next);
    mediaHintView = inflate.findViewById(com.dalveren.es.R.id.tv_media_hint);
    dividerView = inflate.findViewById(com.dalveren.es.R.id.v_line);
    nextButton.setOnClickListener(new BottomBarCallbackClickListener(this));
    topNextButton.setOnClickListener(new BottomBarTopCallbackClickListener(this));
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL, false);
    mediaRecyclerView.setLayoutManager(layoutManager);
    mediaAdapter = new MediaEditAdapter(getContext());
    // The item callback holds this view, so adapter events can reach it.
    mediaAdapter.callback = new ItemSelectListener(this);
    mediaRecyclerView.setAdapter(mediaAdapter);
  }

  /**
   * Always makes the hint visible, even when the text is empty.
   */
  private void setMediaHint(String hint) {
    mediaHintView.setVisibility(VISIBLE);
    mediaHintView.setText(hint);
  }

  /**
   * An empty or null list disables the bottom next button. In mode 1 it also shows the title and
   * hides the top bar, strip and divider, and a non-empty list reverses all four. The top next
   * button's enabled state is never changed here.
   */
  public void refreshBottomBar() {
    if (mediaDatas == null || mediaDatas.size() <= 0) {
      disableNextButton();
      if (bottomMode == 1) {
        //show title默认隐藏图片选择界面
        //hide top
        titleContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.GONE);
        mediaRecyclerView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
      }
      FeatureToggle2.updateEmptyState(mediaRecyclerView, true);
    } else {
      nextButton.setEnabled(true);
      nextButton.setBackground(AppTools.getDrawable(R.drawable.media_sdk_next_btn_selector));
      nextButton.setTextColor(AppTools.getColor(R.color.white));
      if (bottomMode == 1) {
        //hide title
        titleContainer.setVisibility(View.GONE);
        //show top
        topContainer.setVisibility(View.VISIBLE);
        mediaRecyclerView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
      }
      FeatureToggle2.updateEmptyState(mediaRecyclerView, false);
    }
  }

  /**
   * Matches by path string and returns the first matching index, or -1 for null media or an empty
   * list. For example, media whose path equals the third entity's path gives 2.
   */
  public int indexOfMedia(SSZLocalMedia curentMedia) {
    if (curentMedia != null && mediaDatas.size() > 0) {
      for (int i = 0; i < mediaDatas.size(); i++) {
        if (curentMedia.getPath().equals(mediaDatas.get(i).getPath())) {
          return i;
        }
      }
    }
    return -1;
  }

  public void disableNextButton() {
    nextButton.setEnabled(false);
    nextButton.setBackground(AppTools.getDrawable(R.drawable.media_sdk_bg_color_gray_rect));
    nextButton.setTextColor(AppTools.getColor(R.color.media_sdk_black_25));
  }

  /**
   * Each entity takes the job id and the album's min and max duration from the globalConfig
   * parameter, so it must be non-null when the list is non-empty. The parameter is not stored in
   * the globalConfig field.
   */
  public void setMediaList(List<SSZLocalMedia> selectedData, SSZMediaGlobalConfig globalConfig) {
    if (selectedData != null && selectedData.size() > 0) {
      List<MediaEditBottomBarEntity> bottomBarEntities = new ArrayList<>();
      for (int i = 0; i < selectedData.size(); i++) {
        SSZLocalMedia localMedia = selectedData.get(i);
        MediaEditBottomBarEntity barEntity = new MediaEditBottomBarEntity();
        barEntity.setPath(localMedia.getPath());
        barEntity.setPictureType(localMedia.getPictureType());
        barEntity.setDuration(localMedia.getDuration());
        barEntity.setJobId(globalConfig.getJobId());
        barEntity.setVideoMinDuration(globalConfig.getAlbumConfig().getMinDuration());
        barEntity.setVideoMaxDuration(globalConfig.getAlbumConfig().getMaxDuration());
        bottomBarEntities.add(barEntity);
      }
      mediaDatas.clear();
      mediaDatas.addAll(bottomBarEntities);
      mediaAdapter.setItems(mediaDatas);
    } else {
      mediaDatas.clear();
      mediaAdapter.setItems(mediaDatas);
    }
    // refreshBottomBar reads bottomMode before setNextText switches it to 1, so the visibility
    // swap uses whatever mode an earlier call left.
    refreshBottomBar();
    setNextText(mediaDatas.size());
  }

  public ArrayList<MediaEditBottomBarEntity> getmMediaDatas() {
    // When non-null, this returns the live list, not a copy.
    return mediaDatas == null ? new ArrayList<>() : this.mediaDatas;
  }

  /**
   * Both the old and the new positions are notified, so the old item loses its selection look and
   * the new one gains it. Equal positions notify the same item twice.
   */
  public void setCurrentIndex(int position) {
    int preIndex = mediaAdapter.selectedPosition;
    mediaAdapter.selectedPosition = position;
    mediaAdapter.notifyItemChanged(preIndex);
    mediaAdapter.notifyItemChanged(mediaAdapter.selectedPosition);
  }

  public void setGlobalConfig(SSZMediaGlobalConfig config) {
    globalConfig = config;
    String hint;
    // A null config gives an empty hint that is still visible. Otherwise the generic media hint is
    // replaced by a photo-only or video-only text, each formatted with the album's max count.
    if (globalConfig == null) {
      hint = "";
    } else {
      hint = AppTools.formatString(com.dalveren.es.R.string.media_sdk_library_tip_media,
          globalConfig.getAlbumConfig().getMaxCount());
      if (MediaViewUtils.isPhotoOnly(globalConfig.getAlbumConfig().getMediaType())) {
        hint = AppTools.formatString(com.dalveren.es.R.string.media_sdk_library_tip_photos,
            globalConfig.getAlbumConfig().getMaxCount());
      } else if (MediaViewUtils.isVideoOnly(globalConfig.getAlbumConfig().getMediaType())) {
        hint = AppTools.formatString(com.dalveren.es.R.string.media_sdk_library_tip_videos,
            globalConfig.getAlbumConfig().getMaxCount());
      }
    }
    setMediaHint(hint);
  }

  /** The border is the adapter's selection indicator, shown on the selected item. */
  public void setNeedBorder(boolean needBorder) {
    if (mediaAdapter != null) {
      mediaAdapter.selectionEnabled = needBorder;
    }
  }

  /**
   * Also forces bottomMode to 1. For example, count 3 gives the next label followed by " (3)" on
   * both buttons, and 0 gives the bare label.
   */
  public void setNextText(int count) {
    bottomMode = 1;
    if (count > 0) {
      nextButton.setText(AppTools.getString(R.string.media_sdk_btn_name_next) + " (" + count + ")");
      topNextButton.setText(AppTools.getString(R.string.media_sdk_btn_name_next) + " (" + count + ")");
    } else {
      nextButton.setText(AppTools.getString(R.string.media_sdk_btn_name_next));
      topNextButton.setText(AppTools.getString(R.string.media_sdk_btn_name_next));
    }
  }

  public void setOnBottomEventCallBack(OnBottomEventListener eventCallback) {
    this.eventCallback = eventCallback;
  }

  /**
   * Sets mode 2 and relabels only the bottom button; the top button keeps its text.
   */
  public void setPostText(String text) {
    bottomMode = 2;
    nextButton.setText(text);
  }

  public interface OnBottomEventListener {
    void onNextClick();

    /** A picked item's thumbnail in the strip was tapped. */
    void onMediaItemClick(int position, MediaEditBottomBarEntity entity);

    /** A picked item was removed with its delete mark. */
    void onRemoveMediaItem(int position, MediaEditBottomBarEntity entity);
  }
}
