/*
 * Handles actions whose resType is 106, the "effects" directory in CachePathResolver. It first
 * requires the md5 to match the record at the resource path, then checks whether fileName exists
 * there. With reZip off, a present file succeeds at once, while an empty name or a missing file
 * fails. With reZip on, a missing file succeeds at once and a present one is unzipped in the
 * background by EffectCheckTask.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import android.text.TextUtils;

import bolts.Task;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class EffectChecker extends ActionChecker {

    public EffectChecker() {
        // resource type of effects
        super(106);
    }

    @Override
    public void handle(MediaWriteAction action) {
        DiskLruCacheHelper cache = DiskLruCacheFactory.getInstance().getHelper(action.resType);
        String path = cache.getResourcePath(action.resType, action.uuid);
        // A mismatch stops here. The warning is logged only when a callback is set.
        boolean matchesRecord = MediaSdkUtils.matchesRecord(action.md5, path);
        if (!matchesRecord) {
            if (action.resultCallback != null) {
                action.resultCallback.onFailure();
                FeatureToggle2.warn("SSZMediaEffectChecker", "handleCheck: --------> magic md5 check filed");
            }
            return;
        }

        // Computed before the reZip branch, so it is evaluated even when fileName is empty.
        boolean fileExist = CacheFileUtils.fileExists(path, action.fileName);
        if (!action.reZip) {
            if (TextUtils.isEmpty(action.fileName)) {
                if (action.resultCallback != null) {
                    action.resultCallback.onFailure();
                }
                FeatureToggle2.warn("SSZMediaEffectChecker", "handleCheck: --------> file name empty");
                return;
            }

            if (!fileExist) {
                if (action.resultCallback != null) {
                    action.resultCallback.onFailure();
                }
                FeatureToggle2.warn("SSZMediaEffectChecker", "handleCheck: --------> zip file not exist");
                return;
            }
            if (action.resultCallback != null) {
                action.resultCallback.onSuccess(path);
                FeatureToggle2.info("SSZMediaEffectChecker", "handleCheck: check success 1");
            }
        } else {
            if (fileExist) {
                EffectCheckTask checkTask = new EffectCheckTask(this, cache, action, path);
                // RunnableCallable adapts the Runnable to the Callable that Task.callInBackground
                // takes; the task's exceptions are printed, not rethrown.
                Task.callInBackground(new RunnableCallable(this, checkTask));
            } else {
                // With nothing to unzip, the resource path is reported as success synchronously.
                if (action.resultCallback != null) {
                    action.resultCallback.onSuccess(path);
                    FeatureToggle2.info("SSZMediaEffectChecker", "handleCheck: check success 2");
                }
            }
        }
    }
}
