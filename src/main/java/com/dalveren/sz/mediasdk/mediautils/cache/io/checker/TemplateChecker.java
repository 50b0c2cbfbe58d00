package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Checker for resource type 101. A template is kept unpacked in its cache entry, so the check
 * passes when the entry's record holds the template's md5, and reports the entry's folder.
 */
public class TemplateChecker extends ActionChecker {

    public TemplateChecker() {
        // resource type of templates
        super(101);
    }

    @Override
    public void handle(MediaWriteAction action) {
        DiskLruCacheHelper cache = DiskLruCacheFactory.getInstance().getHelper(action.resType);
        String path = cache != null ? cache.getResourcePath(action.resType, action.uuid) : "";
        if (action.resultCallback == null) {
            return;
        }
        if (MediaSdkUtils.matchesRecord(action.md5, path)) {
            FeatureToggle2.info("SSZMediaTemplateChecker", "handleCheck: check success");
            action.resultCallback.onSuccess(path);
        } else {
            FeatureToggle2.warn("SSZMediaTemplateChecker", "handleCheck: --------> template md5 check failed");
            action.resultCallback.onFailure();
        }
    }
}
