/*
 * Hosts the horizontal voice effect list and tracks which effects have actually been seen. The
 * constructor inflates the panel layout, sets up the RecyclerView with VoiceEffectAdapter, the
 * first-item inset and a scroll listener, and builds one VoiceEffectItem per adapter entry.
 * reportVisibleEffects sends one impression per item that is mostly on screen, until all items
 * have been seen. ShowAnimatorListener resets that state on each show, and PanelScrollListener
 * re-checks after each scroll.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.util.track.VoiceEffectImpressionTrack;

import java.util.List;

/**
 * @Desc 实现功能：声音效果panel
 *
 **/
public class VoiceEffectView extends LinearLayout {
  public static final String TAG = VoiceEffectView.class.getSimpleName();
  public String creationId;
  public String selectedEffectName;
  public String subPageName;
  public RecyclerView recyclerView;
  public VoiceEffectAdapter adapter;
  /**
   * Counts the distinct items reported since the last reset; when it reaches items.length,
   * allEffectsExposed is set, which stops PanelScrollListener's checks.
   */
  public int exposedCount = 0;
  public boolean allEffectsExposed;

  /**
   * Parallel to adapter.effects: items[i] tracks the entry at list position i.
   */
  public VoiceEffectItem[] items;

  public static class VoiceEffectItem {
    public int effectType;
    public boolean visible;
    public boolean exposed;

    public VoiceEffectItem(int effectType) {
      this.effectType = effectType;
    }
  }

  public VoiceEffectView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    adapter = new VoiceEffectAdapter(getContext());
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.media_sdk_layout_voice_effect_panel, this, true);
    recyclerView = (RecyclerView) findViewById(R.id.rv_voice_effect);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    recyclerView.setAdapter(adapter);
    // With no item animator, notifyItemChanged redraws the two selection rows at once instead of
    // cross-fading them.
    recyclerView.setItemAnimator(null);
    recyclerView.addItemDecoration(new EffectItemDecoration(this));

    me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1);

    items = new VoiceEffectItem[adapter.effects.size()];

    recyclerView.addOnScrollListener(new PanelScrollListener(this));

    List<SSZMediaVoiceEffectEntity> effects = adapter.effects;

    for (int i = 0; i < effects.size(); ++i) {
      SSZMediaVoiceEffectEntity effect = effects.get(i);
      VoiceEffectItem item = new VoiceEffectItem(effect.getType());
      items[i] = item;
    }
  }

  public final void reportVisibleEffects(RecyclerView recyclerView) {

    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager scrollManager = (LinearLayoutManager) layoutManager;
      int first = scrollManager.findFirstVisibleItemPosition();
      int last = scrollManager.findLastVisibleItemPosition();

      // Only positions between the first and last visible are rechecked. Items outside that range
      // keep their last visible flag, which cannot cause a second report because exposed stays
      // set.
      for (int i = first; i <= last; ++i) {
        View itemView = scrollManager.findViewByPosition(i);
        if (itemView != null) {
          Rect rect = new Rect();
          boolean visible = itemView.getGlobalVisibleRect(rect);
          // An item counts as visible once about half of it is on screen
          items[i].visible = visible && ((rect.right - rect.left) >= itemView.getWidth() / 2 - itemView.getPaddingRight() / 2);
        }
      }

      // Each item is reported at most once per reset, because exposed is set as soon as its
      // impression is built.
      for (VoiceEffectItem item : items) {
        if (item.visible && !item.exposed) {
          ++exposedCount;

          item.exposed = true;
          FeatureToggle2.log(TAG, "已曝光效果id： " + item.effectType);
          MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
          String prePage = TrackUtils.getPrePageTagWithPreActivity(creationId, subPageName);
          VoiceEffectImpressionTrack track = new VoiceEffectImpressionTrack(
                  reporter,
                  selectedEffectName,
                  "video_edit_page",
                  prePage,
                  creationId,
                  String.valueOf(item.effectType)
          );
          SSZTrackTypeUtils.isSupportV1(reporter.trackType);
          // The impression is sent only when the reporter's track type supports V2.
          if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            track.invoke();
          }
        }
      }
      if (exposedCount == items.length) {
        allEffectsExposed = true;
      }
    }
  }

  public void setVoiceEffectSelectListener(VoiceEffectSelectListener selectListener) {
    adapter.selectListener = selectListener;
  }

  /**
   * Matches by effect type rather than by position. An unknown type leaves index at -1, so neither
   * the selection nor the scroll position changes. Passing false to selectEffect keeps this path
   * from posting events or tracking.
   */
  public void setSelectedVoiceEffect(int type) {
    if (adapter == null) {
      return;
    }
    int index = -1;
    List<SSZMediaVoiceEffectEntity> effects = adapter.effects;
    if (effects != null) {
      int count = effects.size();

      for (int i = 0; i < count; ++i) {
        SSZMediaVoiceEffectEntity effect = adapter.effects.get(i);
        if (effect != null && effect.getType() == type) {
          index = i;
          break;
        }
      }

      if (index >= 0) {
        adapter.selectEffect(index, false);
      }
    }

    if (recyclerView != null && index >= 0) {
      recyclerView.scrollToPosition(index);
    }

  }
}
