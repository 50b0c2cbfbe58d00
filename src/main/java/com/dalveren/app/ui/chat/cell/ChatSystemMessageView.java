/*
 * Concrete system-message cell. It inflates chat_chat_order_item_layout into ChatCartButtonView
 * and assigns the icon and go-to-cart button that the parent's bind shows or hides. It also gives
 * the cell margins, side padding and a background. The constructor registers with its own
 * notifier, and onFinishInflate inflates once and notifies so onViewChanged runs.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSystemMessageView extends ChatCartButtonView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatSystemMessageView(Context context) {
        super(context);
        // Register for onViewChanged with this view's own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflating again on a repeated onFinishInflate would add a second copy of the layout.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            inflate(getContext(), R.layout.chat_chat_order_item_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.iconView = (ImageView) hasViews.internalFindViewById(R.id.icon);
        this.gotoCartButton = (Button) hasViews.internalFindViewById(R.id.goto_cart);
        if (this.gotoCartButton != null) {
            // A tap posts CHAT_GOTO_CART on the UI bus with an empty message, so no cell or
            // message data travels with it.
            this.gotoCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBusMessage message = new EventBusMessage();
                    EventBus.post("CHAT_GOTO_CART", message, EventBus.BusType.UI_BUS);
                }
            });
        }
        // Width matches the parent and height wraps the content, with Dimens cell margins around
        // the cell and horizontal padding only inside it.
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(Dimens.cellMarginHorizontal, Dimens.cellMarginVertical, Dimens.cellMarginHorizontal,
                Dimens.cellMarginVertical);
        setLayoutParams(llp);
        setPadding(Dimens.cellPaddingHorizontal, 0, Dimens.cellPaddingHorizontal, 0);
        setBackgroundResource(R.drawable.help_system_message_bg);
    }
}
