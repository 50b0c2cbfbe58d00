package com.dalveren.app.ui.filepreview;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.util.ActivityUtil;

/** The file preview's presenter: what the activity component hands it. */
public class FilePreviewPresenter {
    public ActivityUtil activityUtil;
    public FilePreviewHandler handler;
    public ActionBarDelegate actionBarDelegate;
    public Activity activity;
    public CommonUiHelper commonUiHelper;
}
