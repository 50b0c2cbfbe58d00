/*
 * A concrete image cell that inflates its own layout. The constructor registers the view on a
 * private notifier. onFinishInflate inflates once and notifies, and onViewChanged then assigns the
 * thumbnail, mask and open-anyway views that ChatImageCell.bind needs. onViewChanged also fixes
 * the bubble as a square of chat_media_bubble_size with bubbleMargin on every side and a 6dp
 * corner radius. Clicks on the whole cell go through a DebounceClickListener to
 * ChatImageCell.onClick, while the open-anyway button gets a ChatQrClickListener.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.util.DebounceClickListener;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatImageItemView extends ChatImageCell
    implements HasViews, OnViewChangedListener {
    public boolean isInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatImageItemView(Context context, ChatBubbleContent parent, boolean isSender) {
        super(context, isSender);
        // The notifier is swapped in only for the registration and the previous one is restored,
        // so only this view's notifier triggers onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated into this view twice.
        if (!isInflated) {
            isInflated = true;
            inflate(getContext(), R.layout.chat_image_item_layout, this);

            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in the layout: bind, onTouchEvent and the listener line below use
        // the views without null checks.
        thumbnail = (ImageView) hasViews.internalFindViewById(R.id.chat_image);
        qrMaskLayer = (LinearLayout) hasViews.internalFindViewById(R.id.chat_qr_mask_layer);
        openAnywayButton = (TextView) hasViews.internalFindViewById(R.id.chat_open_anyway_btn);
        int width = AppTools.getDimensionPixelSize(R.dimen.chat_media_bubble_size);
        // Width and height are both the bubble size, so the cell is square regardless of the
        // image's aspect ratio.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
        int margin = DimenHelper.bubbleMargin;
        layoutParams.setMargins(margin, margin, margin, margin);
        setLayoutParams(layoutParams);
        setCornerRadius(AppUtil.dipToPx(6, getContext()));
        setOnClickListener(new DebounceClickListener(this, this, 1000));
        openAnywayButton.setOnClickListener(new ChatQrClickListener(this));
    }
}
