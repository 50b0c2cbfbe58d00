package com.dalveren.app.ui.filepreview;

import com.dalveren.app.ui.base.BaseActivity2;

/** The file preview screen; the activity component fills its base screen's fields. */
public class FilePreviewActivity extends BaseActivity2 {
}
