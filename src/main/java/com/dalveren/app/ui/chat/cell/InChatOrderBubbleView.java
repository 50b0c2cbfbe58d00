/*
 * Concrete in-chat order bubble. It inflates in_chat_order_item_view into ChatOrderBubbleView,
 * assigns its four views, styles them and builds the two formatters that bind fills. Colors are
 * resolved in the constructor, before inflation, so onViewChanged can apply them. The whole bubble
 * is made its own click listener, which routes taps to the parent's onClick.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InChatOrderBubbleView extends ChatOrderBubbleView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public InChatOrderBubbleView(Context context, ChatBubbleContent content, boolean isSender) {
        super(context, isSender);
        // Register for onViewChanged with this view's own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be set before onFinishInflate, since onViewChanged reads both colors; the status
        // line uses the accent color, and the order id and total use the normal one.
        this.normalTextColor = ContextCompat.getColor(getContext(), R.color.black87);
        this.accentColor = ContextCompat.getColor(getContext(), R.color.primary);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            // Runs once only; the flag stops a repeated onFinishInflate from adding the layout
            // twice and rebuilding the formatters.
            inflate(getContext(), R.layout.in_chat_order_item_view, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.orderIdView = (TextView) hasViews.internalFindViewById(R.id.order_id);
        this.totalView = (TextView) hasViews.internalFindViewById(R.id.order_total);
        this.statusView = (TextView) hasViews.internalFindViewById(R.id.order_status);
        this.productImageView = (ImageView) hasViews.internalFindViewById(R.id.product_image);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        int padding = Dimens.bubblePadding;
        setPadding(padding, padding, padding, padding);
        this.statusView.setTextColor(this.accentColor);
        this.orderIdView.setTextColor(this.normalTextColor);
        this.totalView.setTextColor(this.normalTextColor);
        // Taps anywhere on the bubble reach ChatOrderBubbleView.onClick, which opens the order and
        // logs the click.
        setOnClickListener(this);
        // "Order ID: " and "Total: " labels, each followed by a keyed placeholder span filled in on bind
        Context context = getContext();
        com.amulyakhare.textie.f orderIdText = (this.orderIdFormatter = new com.amulyakhare.textie.f(context))
                .c(R.string.sp_order_id).a().a.d(": ").a().a;
        com.amulyakhare.textie.d.b orderIdSpan = new com.amulyakhare.textie.d.b(orderIdText);
        // bind in ChatOrderBubbleView uses this key to find the span that receives the order
        // number, so renaming it on one side only breaks the lookup.
        orderIdSpan.b = "ordersn";
        orderIdSpan.a();
        Context context1 = getContext();
        com.amulyakhare.textie.f totalText = (this.totalFormatter = new com.amulyakhare.textie.f(context1))
                .c(R.string.sp_label_total).a().a.d(": ").a().a;
        com.amulyakhare.textie.d.b totalSpan = new com.amulyakhare.textie.d.b(totalText);
        // The same rule applies to the "total" key, which bind fills with the amount formatted in
        // the order's currency.
        totalSpan.b = "total";
        totalSpan.a();
    }
}
