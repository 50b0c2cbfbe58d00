package com.dalveren.app.ui.base;

/**
 * A screen that sends its page view once: needTrackPageView stays true until the subclass has
 * tracked it.
 */
public class BaseActionActivity extends BaseActivity2 {

    public boolean needTrackPageView = true;
}
