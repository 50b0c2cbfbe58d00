/*
 * Backs the horizontal voice effect list with a fixed set of nine effects and keeps one of them
 * marked selected. A tap on an icon reads the bound position from the icon's tag and calls
 * selectEffect. That call moves the selection and redraws both rows. For taps, when a listener is
 * set, it also posts IndexEvent and ResetEvent on the EventBus and may send a tracking event.
 * VoiceEffectView calls selectEffect with false to sync the selection without events.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.event.IndexEvent;
import com.dalveren.sz.mediasdk.event.ResetEvent;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.EditViewContext;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.util.track.VoiceEffectInfoTask;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VoiceEffectAdapter extends RecyclerView.Adapter<VoiceEffectAdapter.VoiceEffectViewHolder> implements View.OnClickListener {
  public final Context context;
  public final List<SSZMediaVoiceEffectEntity> effects;
  public VoiceEffectSelectListener selectListener;
  /**
   * Index into effects of the selected row; its default of 0 points at the first, none, entry.
   */
  public int selectedIndex;

  /**
   * Entry types 0 to 8 equal their list positions, so a type doubles as an index. VoiceEffectView
   * sizes its exposure array from this list once, so the list must not change length afterwards.
   */
  public VoiceEffectAdapter(Context context) {
    this.context = context;
    effects = new ArrayList<>();
    effects.add(new SSZMediaVoiceEffectEntity(0,
        R.drawable.media_sdk_voice_effects_unselect,
        context.getString(R.string.media_sdk_voiceeffect_effect_none), true));
    effects.add(new SSZMediaVoiceEffectEntity(1,
        R.drawable.media_sdk_voice_effects_vibrator,
        context.getString(R.string.media_sdk_voiceeffect_effect_vibrator)));
    effects.add(new SSZMediaVoiceEffectEntity(2,
        R.drawable.media_sdk_voice_effects_megaphone,
        context.getString(R.string.media_sdk_voiceeffect_effect_megaphone)));
    effects.add(new SSZMediaVoiceEffectEntity(3,
        R.drawable.media_sdk_voice_effects_babyvoice,
        context.getString(R.string.media_sdk_voiceeffect_effect_babyvoice)));
    effects.add(new SSZMediaVoiceEffectEntity(4,
        R.drawable.media_sdk_voice_effects_mic,
        context.getString(R.string.media_sdk_voiceeffect_effect_mic)));
    effects.add(new SSZMediaVoiceEffectEntity(5,
        R.drawable.media_sdk_voice_effects_chipmunk,
        context.getString(R.string.media_sdk_voiceeffect_effect_chipmunk)));
    effects.add(new SSZMediaVoiceEffectEntity(6,
        R.drawable.media_sdk_voice_effects_uncle,
        context.getString(R.string.media_sdk_voiceeffect_effect_uncle)));
    effects.add(new SSZMediaVoiceEffectEntity(7,
        R.drawable.media_sdk_voice_effects_heavy_metal,
        context.getString(R.string.media_sdk_voiceeffect_effect_heavymetal)));
    effects.add(new SSZMediaVoiceEffectEntity(8,
        R.drawable.media_sdk_voice_effects_echo,
        context.getString(R.string.media_sdk_voiceeffect_effect_echo)));

  }

  /**
   * Precondition: index must be within 0..8, or effects.get throws. Selecting the current index
   * returns early, so a repeat tap fires no events or tracking. E.g. with selectedIndex 0 and
   * index 3, entry 0 is cleared, entry 3 is set, rows 0 and 3 are rebound, and selectedIndex
   * becomes 3.
   */
  public final void selectEffect(int index, boolean isMainThread) {
    if (selectedIndex == index) {
      return;
    }

    effects.get(selectedIndex).setSelected(false);
    effects.get(index).setSelected(true);
    notifyItemChanged(selectedIndex);
    notifyItemChanged(index);
    selectedIndex = index;
    // onClick passes true and setSelectedVoiceEffect passes false, so syncing from outside posts
    // nothing. The cast below requires the listener to be a PanelSelectListener; any other type
    // throws ClassCastException.
    if (selectListener != null && isMainThread) {
      SSZMediaVoiceEffectEntity entity = effects.get(index);
      EditViewContext panel = ((PanelSelectListener) selectListener).panel;
      // IndexEvent carries the effect type, not the list index, though for this list the two are
      // equal.
      IndexEvent event = new IndexEvent(entity.getType());
      EventBus.getDefault().post(event);
      EventBus.getDefault().post(new ResetEvent());
      MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
      String jobId = panel.jobId;
      String creationId = panel.jobId;
      EditMediaParams mediaParams = panel.editMediaParams;
      // With no EditMediaParams, the sub-page name falls back to an empty string.
      String prePage = TrackUtils.getPrePageTagWithPreActivity(creationId,
          mediaParams == null ? "" : mediaParams.getRouteSubPageName());
      VoiceEffectInfoTask track = new VoiceEffectInfoTask(reporter, jobId, "video_edit_page", prePage,
          panel.jobId, String.valueOf(entity.getType()));
      SSZTrackTypeUtils.isSupportV1(reporter.trackType);
      // The info track is sent only when the reporter's track type supports V2.
      if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
        track.invoke();
      }
    }

  }

  @Override
  public VoiceEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_item_voice_effect, parent, false);

    return new VoiceEffectViewHolder(view);
  }

  @Override
  public void onBindViewHolder(VoiceEffectViewHolder holder, int position) {
    holder.icon.setImageResource(effects.get(position).getIconRes());
    holder.nameView.setText(effects.get(position).getName());
    // onClick reads this position tag back to find the row.
    holder.icon.setTag(position);

    // The selected row gets scrolling marquee text, no fading edge, the highlight background and
    // white text. Other rows drop the ellipsize, fade their edge and hide the background with
    // INVISIBLE, which keeps the row size the same.
    if (effects.get(position).isSelected()) {
      holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      holder.nameView.setHorizontalFadingEdgeEnabled(false);
      holder.selectedBackground.setVisibility(View.VISIBLE);
      holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
    } else {
      holder.nameView.setEllipsize(null);
      holder.nameView.setHorizontalFadingEdgeEnabled(true);
      holder.selectedBackground.setVisibility(View.INVISIBLE);
      holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.media_sdk_A6FFFFFF));
    }

    // Only the icon listens for clicks; tapping the name does nothing.
    holder.icon.setOnClickListener(this);
  }

  @Override
  public int getItemCount() {
    return effects.size();
  }

  @Override
  public void onClick(View v) {
    int index = (Integer) v.getTag();
    selectEffect(index, true);
  }

  /**
   * Holds the icon, name and selection background views found in the item layout.
   */
  public static class VoiceEffectViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public SSZMarqueeTextView nameView;
    public View selectedBackground;

    public VoiceEffectViewHolder(View itemView) {
      super(itemView);

      icon = itemView.findViewById(R.id.iv_voice_effect_icon);
      nameView = itemView.findViewById(R.id.tv_voice_effect_name);
      selectedBackground = itemView.findViewById(R.id.view_voice_effect_bg);
    }
  }
}
