package com.dalveren.app.ui.actionbox;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBoxActivity_ extends ActionBoxActivity implements HasViews {

	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return this.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This activity's notifier is made current during super.onCreate, so listeners registered
		// there attach to it. The previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Every setContentView variant notifies after the content is set, so listeners can look up
		// views in the new hierarchy.
		super.setContentView(layoutResID);
		this.onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.onViewChangedNotifier_.notifyViewChanged(this);
	}

}
