package com.dalveren.app.ui.image;

import android.os.Bundle;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.ComponentProvider;

import java.util.ArrayList;

/**
 * The full-screen media browser: pages through the images and videos it was opened with (the
 * "mediaList" extra, or the list the launcher left in ImageBrowserView.sharedMediaList), starting
 * at "currentIndex". Back hands the shown index and the video state back to the caller. It is the
 * host of its view's presenter and the provider of the component the view is injected from.
 */
public class ImageBrowserActivity extends BaseActivity2 implements ComponentProvider, ActivityUtil {
    public ArrayList<MediaData> mediaList;
    /** One media only: a tap on the image closes the browser. */
    public boolean singleMode;
    public int currentIndex;
    public boolean isMuted;
    /** 0 keeps the back button's own colour. */
    public int backButtonTintColor;
    /** Set by callers that show images of any shape (the chat): their images zoom past the usual limit. */
    public boolean disableRatioLimit;

    public ImageBrowserComponent component;
    public ImageBrowserView browserView;

    @Override
    public void injectComponent(AppUserComponent userComponent) {
        component = new ImageBrowserComponent(this);
    }

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The view hands its last flag to the image loader, which reads it as the ratio limit's
        // switch.
        ImageBrowserView_ view = new ImageBrowserView_(this, mediaList, singleMode, currentIndex, isMuted,
                backButtonTintColor, disableRatioLimit);
        // Built in code, so the layout is inflated and bound here.
        view.onFinishInflate();
        browserView = view;
        setContentLayout(browserView);
    }

    @Override
    public void onBackPressed() {
        if (browserView != null) {
            browserView.finishWithResult();
        } else {
            super.onBackPressed();
        }
    }
}
