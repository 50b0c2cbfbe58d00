/*
 * Adds layout inflation and view binding to ActionBoxView. The constructor registers this view
 * with its own notifier, and onFinishInflate inflates new_action_box_layout once and fires that
 * notifier. onViewChanged then binds the list, login prompt, wheel, empty view, label and icon,
 * and calls setupView. Because setupView runs from onViewChanged, the box loads only after
 * onFinishInflate has been called.
 */
package com.dalveren.app.ui.actionbox2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBoxViewInflated extends ActionBoxView implements HasViews, OnViewChangedListener {

    public boolean inflated = false;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ActionBoxViewInflated(Context context, int boxType) {
        super(context, boxType);
        TempInject();
    }

    private void TempInject() {
        // Same notifier swap as in the item view: this listener is registered on viewNotifier, and
        // the previous static notifier is restored.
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
        // The guard stops a repeated call from inflating twice or running setupView again.
        if (!this.inflated) {
            this.inflated = true;
            // Adds the layout's views as children of this view.
            LinearLayout.inflate(getContext(), R.layout.new_action_box_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.action_required_list);
        this.askLoginView = (AskLoginView) hasViews.internalFindViewById(R.id.ask_login_view);
        this.progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
        this.emptyView = hasViews.internalFindViewById(R.id.emptyView);
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
        this.circleIcon = (ImageView) hasViews.internalFindViewById(R.id.circle_icon);
        // Must come after every field above is bound, since setupView reads them all.
        setupView();
    }
}
