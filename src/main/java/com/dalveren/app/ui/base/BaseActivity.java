package com.dalveren.app.ui.base;

import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.util.AppRouter;

/**
 * An app activity with its loading indicator and its navigator.
 */
public class BaseActivity extends BaseActivity3 {

    public final CommonUiHelper loadingProgress = new CommonUiHelper(this);

    private AppRouter navigator;

    public AppRouter getNavigator() {
        if (navigator == null) {
            navigator = new AppRouter(this);
        }
        return navigator;
    }
}
