package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The rating panel as the row's layout declares it: inflates the panel's layout into itself and
 * binds the question, its two answers and the follow-up button, then shows the question.
 */
public final class RatingPanel_ extends RatingPanel implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RatingPanel_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The layout is inflated once, however often this is called.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.rating_panel_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        defaultPanel = hasViews.internalFindViewById(R.id.rating_default_panel);
        feedbackButton = hasViews.internalFindViewById(R.id.rating_feedback_button);
        yesButton = hasViews.internalFindViewById(R.id.rating_yes_button);
        noButton = hasViews.internalFindViewById(R.id.rating_no_button);
        titleText = hasViews.internalFindViewById(R.id.rating_title);
    }
}
