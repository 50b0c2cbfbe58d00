/*
 * Shows a template bottom bar: a horizontal list of template slots backed by BottomBarAdapter, a
 * count tip, and a next button. The button's label and enabled state follow how many slots hold
 * media. The view registers itself as the adapter's listener, and TemplateItemClickListener casts
 * that listener back to this class to scroll, clear slots and refresh the button.
 * setTemplateResources loads the slots and refreshes the button and tip; onItemSelected and
 * scrollToItem move the selection and repaint the selected cell.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;
import com.dalveren.sz.mediasdk.widget.CenterLayoutManager;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.List;
import java.util.Locale;

public class TemplateBottomBarView extends RelativeLayout implements BottomBarAdapter.BottomBarListener {

    public RobotoTextView nextButton;

    public RecyclerView recyclerView;

    public CenterLayoutManager layoutManager;

    public BottomBarAdapter adapter;

    /**
     * Read by TemplateItemClickListener when a slot is cleared; while it is null, no selection
     * listeners are notified.
     */
    public MediaSelectionManager<MediaEditBottomBarEntity> galleryManager;

    public TextView countTip;

    /**
     * Chooses the tip's wording: mixed media, videos only, or photos.
     */
    public int mediaType;

    public TemplateBottomBarView(Context context) {
        super(context, null, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this view with attachToRoot true, so the findViewById calls on this view
        // find the bar's children.
        View view = inflater.inflate(R.layout.media_sdk_layout_template_bottom_bar, this, true);
        nextButton = view.findViewById(R.id.tv_pick_top_next);
        countTip = view.findViewById(R.id.tv_num_tip);
        nextButton.setOnClickListener(new GalleryRefreshClickListener(this));
        nextButton.setText(AppTools.getString(R.string.media_sdk_btn_name_next));
        // The button starts disabled until updateButtonState finds at least one filled slot.
        disableNextButton();
        recyclerView = findViewById(R.id.rv_select_media);
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BottomBarAdapter(getContext());
        // Must be this view: TemplateItemClickListener casts the adapter's listener to
        // TemplateBottomBarView.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Checks mixed media first, then video-only, then falls back to photos. The number inserted is
     * the slot count, not the number of filled slots.
     */
    public final String buildTipText() {

        if (MediaViewUtils.isMixedMediaType(mediaType)) {
            return AppTools.formatString(R.string.media_sdk_library_tip_template_media,
                    adapter.getItems().size());
        } else if (MediaViewUtils.isVideoOnly(mediaType)) {
            return AppTools.formatString(R.string.media_sdk_library_tip_template_videos,
                    adapter.getItems().size());
        } else {
            return AppTools.formatString(R.string.media_sdk_library_tip_template_photos,
                    adapter.getItems().size());
        }
    }

    /**
     * The index is always stored, but -1 means nothing is selected, so it skips the scroll and
     * repaint.
     */
    public void onItemSelected(int position) {
        adapter.selectedPosition = position;
        if (-1 != position) {
            scrollToItem(position);
        }
    }

    public List<SSZMediaTemplateEntity> getBottomResourceList() {
        return adapter == null ? null : adapter.getItems();
    }

    public void setGalleryManager(
            MediaSelectionManager<MediaEditBottomBarEntity> galleryManager) {
        this.galleryManager = galleryManager;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
        // The tip is rebuilt at once with the current slot count.
        countTip.setText(buildTipText());
    }

    /**
     * A null list is ignored. Otherwise the items are loaded, the list is redrawn, then the button
     * state, the button label and the tip are refreshed from the new count.
     */
    public void setTemplateResources(List<SSZMediaTemplateEntity> list) {
        if (list == null) {
            return;
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        updateButtonState();
        updateNextButton();
        countTip.setText(buildTipText());
        FeatureToggle2.configureRecyclerView(recyclerView, false);
    }

    public final void updateButtonState() {
        if (null != adapter) {
            boolean enable;
            // Enabled with at least one filled slot and no more filled slots than slots. With 3
            // slots, 0 filled disables it and 2 filled enables it.
            enable = adapter.getMediaCount() >= 1
                    && adapter.getMediaCount() <= adapter.getItems().size();
            if (enable) {
                nextButton.setEnabled(true);
                nextButton.setBackground(AppTools.getDrawable(R.drawable.media_sdk_next_btn_selector));
                nextButton.setTextColor(AppTools.getColor(R.color.white));
            } else {
                disableNextButton();
            }
        }
    }

    /**
     * With 2 filled slots the label becomes the localized "next" text followed by " (2)"; with
     * none it is the plain text. The default locale decides how the digits are formatted.
     */
    public void updateNextButton() {
        int size = adapter.getMediaCount();

        if (size > 0) {
            nextButton
                    .setText(String.format(Locale.getDefault(), "%1$s%2$s%3$d%4$s",
                            AppTools.getString(R.string.media_sdk_btn_name_next), " (", size, ")"));
        } else {
            nextButton.setText(AppTools.getString(R.string.media_sdk_btn_name_next));
        }
    }

    public final void disableNextButton() {
        nextButton.setEnabled(false);

        nextButton.setBackground(AppTools.getDrawable(R.drawable.media_sdk_bg_color_gray_rect));
        nextButton.setTextColor(AppTools.getColor(R.color.media_sdk_black_25));
    }

    public void setGlobalConfig(SSZMediaGlobalConfig config) {
    }

    /**
     * Scrolls the list to the slot and requests a partial rebind of only that cell.
     */
    public final void scrollToItem(final int position) {
        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
        // 101 is the partial-update payload for a selection change
        adapter.notifyItemChanged(position, Integer.valueOf(101));
    }
}
