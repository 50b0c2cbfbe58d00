package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * First stage: an action needs a file name and something to write (bytes, a stream or a bitmap).
 */
public class RootWriter extends BaseProcessor {

    @Override
    protected boolean handle(MediaWriteAction action) {
        boolean valid = action != null && !TextUtils.isEmpty(action.fileName)
                && (action.data != null || action.inputStream != null || (action.bean != null && action.bean.bitmap != null));
        if (!valid) {
            FeatureToggle2.logWarn("CacheWriter", "write: nothing to write: " + action);
        }
        return valid;
    }
}
