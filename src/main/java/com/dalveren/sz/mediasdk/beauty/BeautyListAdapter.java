/*
 * RecyclerView adapter for the beauty items. Each row shows an icon and a name, is dimmed when its
 * item is disabled, and toggles the selection when clicked. A click reports a tracking event
 * through the BeautyPanelClickHandler, updates selectedPosition, and pushes the item's level to
 * the BeautyView seek bar unless an overlay applied by applyBeautyOverlay handles it. It then
 * shows or hides the seek bar and redraws every row.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.util.List;

public class BeautyListAdapter extends BaseListAdapter<BeautyItem> {
    
        public BeautyView.BeautyViewListener itemSelectListener;
        public BeautyView.OnBeautyPanelClickListener panelClickListener;
        /**
         * Integer.MIN_VALUE means no item is selected.
         */
        public int selectedPosition = Integer.MIN_VALUE;

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout contentLayout;
        public RoundedImageView imageView;
        public TextView nameText;

        public ItemViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.text_name);
            this.imageView = view.findViewById(R.id.image_beauty);
            this.contentLayout = view.findViewById(R.id.cl_content);
        }
    }

    public BeautyListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.media_sdk_item_beauty_panel, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Items are read by adapter position with no bounds check, so items must stay in sync with
        // getItemCount.
        final BeautyItem beautyItem = (BeautyItem) this.items.get(position);
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.nameText.setText(beautyItem.name);
            itemViewHolder.imageView.setImageDrawable(this.context.getResources().getDrawable(beautyItem.iconRes));
            // The position is captured when the row is bound, so the click handler works on that
            // position until the row is bound again.
            final int clickedPosition = position;
            itemViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // report the item click
                    BeautyPanelClickHandler clickHandler = (BeautyPanelClickHandler) BeautyListAdapter.this.panelClickListener;
                    String code = beautyItem.trackName;
                    ToolWrapper toolWrapper = clickHandler.panel.toolWrapper;
                    if (toolWrapper != null) {
                        String jobId = toolWrapper.getJobId();
                        String mediaType = clickHandler.panel.toolWrapper.getMediaType();
                        int currentIndex = clickHandler.panel.toolWrapper.getCurrentIndex();
                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                        if (job != null) {
                            job.getGlobalConfig();
                            String captureType = TrackUtils.toCaptureType(mediaType);
                            // Tracking uses a 1-based index, so currentIndex 0 is reported as 1,
                            // and it is sent only when the job exists.
                            clickHandler.panel.trackReporter.trackBeautyItemClick(jobId, mediaType, captureType, currentIndex + 1, code);
                        }
                    }
                    // Clicking the selected item again clears the selection, and clicking another
                    // item moves it there.
                    if (BeautyListAdapter.this.selectedPosition != clickedPosition) {
                        BeautyListAdapter.this.selectedPosition = clickedPosition;
                    } else {
                        BeautyListAdapter.this.selectedPosition = Integer.MIN_VALUE;
                    }
                    BeautyView.BeautyViewListener listener = BeautyListAdapter.this.itemSelectListener;
                    if (listener != null) {
                        // apply the selected item to the seek bar
                        int progress = beautyItem.level;
                        // The flag is taken from the clicked row's position, for example position
                        // 2 gives 4.
                        int flag = BeautyListAdapter.toFlag(clickedPosition);
                        int level = beautyItem.level;
                        int selected = BeautyListAdapter.this.selectedPosition;
                        // itemSelectListener must be a BeautyViewCallbackAdapter.
                        BeautyView beautyView = ((BeautyViewCallbackAdapter) listener).beautyView;
                        beautyView.pendingBeautyType = flag;
                        // applyBeautyOverlay runs only when an item is selected, and the seek bar
                        // is driven directly when the selection was cleared or that call returns
                        // false.
                        if (selected == Integer.MIN_VALUE || !beautyView.applyBeautyOverlay(flag, level, true)) {
                            beautyView.seekBar.setEnabled(true);
                            beautyView.seekBar.setProgress(progress);
                            // A panelWidth of 0 means the seek bar has not been measured yet, so
                            // the marker update is posted to run after layout.
                            if (beautyView.panelWidth == 0) {
                                beautyView.levelText.post(new BeautyProgressUpdater(beautyView, level));
                            } else {
                                beautyView.updateDefaultMarkPosition(level);
                            }
                            beautyView.refreshLevelLabel();
                            BeautyAnimListener animCallback = beautyView.animCallback;
                            if (animCallback != null) {
                                // The tool value reported is the view's current beauty level, not
                                // necessarily the item's default level.
                                animCallback.onToolValueChanged(flag, BeautyView.beautyLevelOf(beautyView));
                            }
                        }
                        int currentSelected = BeautyListAdapter.this.selectedPosition;
                        BeautyView selectView = ((BeautyViewCallbackAdapter) BeautyListAdapter.this.itemSelectListener).beautyView;
                        // The seek bar row shows only while an item is selected, and a blocked
                        // selection hides it again.
                        selectView.seekBarLayout.setVisibility(currentSelected == Integer.MIN_VALUE ? View.GONE : View.VISIBLE);
                        if (BeautyView.isSelectedBeautyBlocked(selectView, currentSelected)) {
                            selectView.seekBarLayout.setVisibility(View.GONE);
                        }
                    }
                    // Redraws every row, because both the old and the new selection change their
                    // selected state.
                    BeautyListAdapter.this.notifyDataSetChanged();
                }
            });
            if (this.itemSelectListener != null) {
                ConstraintLayout constraintLayout = itemViewHolder.contentLayout;
                boolean selected = true;
                // A row is drawn as selected only when it is the selected position and its beauty
                // is not blocked.
                if (position != this.selectedPosition || BeautyView.isSelectedBeautyBlocked(((BeautyViewCallbackAdapter) this.itemSelectListener).beautyView, position)) {
                    selected = false;
                }
                constraintLayout.setSelected(selected);
            }
            // Enabled items draw at full opacity, and disabled ones draw at half (image alpha 128
            // of 255, text alpha 0.5).
            if (beautyItem.enabled) {
                itemViewHolder.imageView.setImageAlpha(255);
                itemViewHolder.nameText.setAlpha(1.0f);
                return;
            }
            itemViewHolder.imageView.setImageAlpha(128);
            itemViewHolder.nameText.setAlpha(0.5f);
        }
    }

    public int getSelectedCode() {
        // When nothing is selected, MIN_VALUE maps to 0.
        return toFlag(this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        List<BeautyItem> list = this.items;
        return list != null ? list.size() : 0;
    }

    /**
     * Positions 0 to 4 map to the bit flags 1, 2, 4, 8 and 16 (1 shifted left by the position),
     * and any other position gives 0.
     */
    public static int toFlag(int position) {
        if (position == 4) {
            return 16;
        }
        if (position == 3) {
            return 8;
        }
        if (position == 2) {
            return 4;
        }
        if (position != 1) {
            return position != 0 ? 0 : 1;
        }
        return 2;
    }
}
