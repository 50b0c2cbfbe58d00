/*
 * Declares callbacks for when an image request's download starts, fails or succeeds for its
 * ImageView, plus a touch-event hook.
 */
package com.dalveren.luban.api.cls;

import android.widget.ImageView;

public interface ClsModuleApi {

    void onDownloadStarted(Object imageRequest, ImageView imageView);

    void onDownloadFailed(Object imageRequest, ImageView imageView);

    void onDownloadSuccess(Object imageRequest, ImageView imageView);

    void dispatchTouchEvent();
}
