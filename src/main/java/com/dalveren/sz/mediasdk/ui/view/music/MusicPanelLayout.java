/*
 * Builds the music button panel from its layout resource and holds its child views so that
 * MusicPanelPresenter can change them directly. A single hideTipRunnable is shared. The presenter
 * posts it on tipView to clear the tip and bubble after a delay. This view cancels it on detach
 * and runs it at once when the panel turns invisible.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public class MusicPanelLayout extends LinearLayout {
    public final Runnable hideTipRunnable = new HidePanelRunnable(this);

    public ImageView iconView;
    public TextView titleView;
    public TextView tipView;
    //分割线
    public ImageView dividerView;
    public ProgressBar progressBar;
    public ImageView bubbleView;

    public MusicPanelLayout(Context context) {
        super(context, null, 0);

        LayoutInflater.from(getContext())
                .inflate(R.layout.media_sdk_music_panel_layout, this);
        setOrientation(LinearLayout.VERTICAL);

        iconView = findViewById(R.id.music_panel_iv_music);
        titleView = findViewById(R.id.music_panel_tv_music);
        dividerView = findViewById(R.id.music_panel_iv_div);
        progressBar = findViewById(R.id.pb);
        bubbleView = findViewById(R.id.iv_bubble_head);
        tipView = findViewById(R.id.music_panel_tv_tip);

        titleView.setText(AppTools.getString(R.string.media_sdk_btn_name_add_music));
        iconView.setImageResource(R.drawable.media_sdk_icon_music);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels any pending tip hide so that it does not run after the view has left the window.
        tipView.removeCallbacks(hideTipRunnable);
        super.onDetachedFromWindow();
    }

    public void setDivVisible(boolean visible) {
        if (visible) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so only the icon and title dim to half opacity. The
        // panel's own enabled flag and its click handling stay unchanged.
        iconView.setImageAlpha(enabled ? 255 : 128);
        titleView.setAlpha((float) (enabled ? 1 : 0.5));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setSelected(selected);
        iconView.setSelected(selected);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only INVISIBLE clears the tip at once; GONE and VISIBLE leave it as it is.
        if (visibility == View.INVISIBLE) {
            // 面板隐藏时同时立即隐藏提示
            tipView.removeCallbacks(hideTipRunnable);
            hideTipRunnable.run();
        }

    }


}
