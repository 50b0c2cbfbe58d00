/*
 * Controls the gallery entrance inside a tool container. It looks up the entrance layout, icon and
 * label once, sets the library title, and sends taps to EntranceClickListener. Lifecycle callbacks
 * from the base presenter map onto expand and collapse, which show or hide the entrance. Whether
 * the entrance may appear at all is decided when a tool wrapper is attached, from the job's
 * general config. onExpand checks that flag together with the wrapper's current state.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;

public class GalleryEntranceView extends BaseToolPresenter {
    public ViewGroup container;
    public ImageView albumIcon;
    public ViewGroup entranceLayout;
    public TextView entranceText;
    /**
     * Stays false until setToolWrapper finds a general config, so onExpand cannot make the
     * entrance visible before then.
     */
    public boolean showEntrance;

    public GalleryEntranceView(ViewGroup container) {
        this.container = container;
        this.entranceLayout = container.findViewById(R.id.ll_gallery_entrance);
        this.albumIcon = this.container.findViewById(R.id.iv_album_icon);
        this.entranceText = this.container.findViewById(R.id.tv_gallery_entrance);
        // Runs before the click listener is set. An empty or null title leaves the label as the
        // layout defines it.
        setEntranceTitle(AppTools.getString(R.string.media_sdk_title_library));
        this.entranceLayout.setOnClickListener(new EntranceClickListener(this));
    }

    @Override public void onExit() {
        setExpanded(false);
    }

    @Override public void onReset() {
        setExpanded(true);
    }

    @Override public void onCollapse() {
        entranceLayout.setVisibility(View.INVISIBLE);
    }

    @Override public void onExpand() {
        if (showEntrance) {
            // With no wrapper the state counts as 0, so an allowed entrance becomes visible. Any
            // nonzero state leaves the visibility as it is.
            int currentState = toolWrapper != null ? toolWrapper.getCurrentState() : 0;
            if (currentState == 0) {
                entranceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void onStateChanged(int state, boolean free) {
        // A free state collapses the entrance and a non-free state expands it.
        setExpanded(!free);
    }

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        this.toolWrapper = toolWrapper;
        // A null wrapper or a missing config returns early and leaves both showEntrance and the
        // current visibility unchanged.
        if (toolWrapper == null) return;
        SSZMediaGeneralConfig mediaGeneralConfig = MediaViewUtils.getGeneralConfig(toolWrapper.getJobId());
        if (mediaGeneralConfig == null) return;
        int integrationType = mediaGeneralConfig.getIntegrationType();
        // integration type 1 hides the gallery entrance
        showEntrance = integrationType != 1;
        entranceLayout.setVisibility(showEntrance ? View.VISIBLE : View.INVISIBLE);
    }

    public void setEntranceTitle(String name) {
        if (!TextUtils.isEmpty(name)) {
            Context context = entranceText.getContext();
            this.entranceText.setText(name);
            // The label is set first, then fitted to a 45 dp width converted with the label's own
            // context.
            FeatureToggle2.fitTextToWidth(this.entranceText, FeatureToggle2.dp2px(context, 45), 2);
        }
    }
}
