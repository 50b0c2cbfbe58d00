package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Copies the stream of an action outside the typed caches to rootDir/fileName, reporting progress.
 */
public class StreamWriter extends BaseProcessor {

    @Override
    protected boolean handle(MediaWriteAction action) {
        if (isLruType(action.resType) || action.inputStream == null) {
            return true;
        }
        CacheFileUtils.ensureDir(action.rootDir);
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(new File(action.rootDir, action.fileName))) {
            int n;
            while ((n = action.inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (action.callback != null) {
                    action.callback.onProgress(n);
                }
            }
            return true;
        } catch (IOException e) {
            FeatureToggle2.logError("CacheWriter", "write stream failed", e);
            return action.callback != null && action.callback.handleException(e);
        }
    }
}
