/*
 * Handles seek bar moves on the beauty panel. For user drags with a selected item code other than
 * 0, it saves the level through MediaSdkUtils, reports the position as a fraction of the bar's max
 * to the animation callback, and refreshes the level label. For every change, from the user or set
 * in code, it then stores the new value as the scale of the adapter's selected item, provided a
 * position is selected and lies inside the item list.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.widget.SeekBar;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.List;

public class BeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BeautyView beautyPanel;

    public BeautySeekBarListener(BeautyView beautyPanel) {
        this.beautyPanel = beautyPanel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // A selected code of 0 skips saving, reporting and the label refresh; changes not made by
        // the user are never saved here.
        if (fromUser && this.beautyPanel.beautyAdapter.getSelectedCode() != 0) {
            MediaSdkUtils.setBeautyLevel(this.beautyPanel.getContext(), this.beautyPanel.beautyAdapter.getSelectedCode(), i);
            if (this.beautyPanel.animCallback != null) {
                // The i * 1.0f keeps the division in floating point; for example, progress 30 on a
                // bar with max 100 is reported as 0.3 rather than 0.
                this.beautyPanel.animCallback.onToolValueChanged(
                        this.beautyPanel.beautyAdapter.getSelectedCode(), i * 1.0f / seekBar.getMax());
            }
            this.beautyPanel.refreshLevelLabel();
        }

        FeatureToggle2.log("SSZBeautyView", "onProgressChanged: " + i);

        // Store the new scale on the currently selected beauty item
        BeautyListAdapter adapter = this.beautyPanel.beautyAdapter;
        // Integer.MIN_VALUE marks that no position is selected, so no item scale is updated.
        if (adapter.selectedPosition != Integer.MIN_VALUE) {
            List<BeautyItem> items = adapter.getItems();
            if (items != null) {
                int size = items.size();
                int selected = adapter.selectedPosition;
                // Guards against a selected position past the end of the list; an empty list skips
                // the update.
                if (size > selected) {
                    BeautyItem item = items.get(selected);
                    FeatureToggle2.log("SSZBeautyAdapter", "updateBeautyEntity: last scale - " + item.scale);
                    item.scale = i;
                    FeatureToggle2.log("SSZBeautyAdapter", "updateBeautyEntity: new scale - " + i);
                    // Writes the updated item back into the adapter's items list at the selected
                    // position.
                    adapter.items.set(adapter.selectedPosition, item);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
