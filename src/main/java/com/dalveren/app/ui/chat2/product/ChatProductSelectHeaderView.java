/*
 * Header variant of the product search row that inflates chat_product_select_item_header_view into
 * itself and takes label from it. The constructor registers the view on its own notifier.
 * onFinishInflate inflates once and notifies, which runs onViewChanged to assign label.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatProductSelectHeaderView extends ChatProductSearchItemView implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ChatProductSearchItemView create(Context context) {
        ChatProductSelectHeaderView instance = new ChatProductSelectHeaderView(context);
        // A view built in code is not inflated from XML, so Android does not call onFinishInflate
        // for it; calling it here inflates the layout and assigns label before the view is
        // returned.
        instance.onFinishInflate();
        return instance;
    }

    public ChatProductSelectHeaderView(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps a later framework call from inflating the layout a second time.
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.chat_product_select_item_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        label = hasViews.internalFindViewById(R.id.label);
    }
}
