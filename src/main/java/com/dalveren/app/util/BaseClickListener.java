package com.dalveren.app.util;

import android.view.View;

/**
 * The base of the app's named click listeners: each subclass is one action a view runs on click.
 */
public abstract class BaseClickListener implements View.OnClickListener {

    @Override
    public abstract void onClick(View v);
}
