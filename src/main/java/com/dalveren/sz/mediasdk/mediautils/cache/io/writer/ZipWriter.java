package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the action's bitmap, compressed in its format and quality, to rootDir/fileName.
 */
public class ZipWriter extends BaseProcessor {

    @Override
    protected boolean handle(MediaWriteAction action) {
        if (action.bean == null || action.bean.bitmap == null) {
            return true;
        }
        CacheFileUtils.ensureDir(action.rootDir);
        try (OutputStream out = new FileOutputStream(new File(action.rootDir, action.fileName))) {
            return action.bean.bitmap.compress(action.bean.format, action.bean.quality, out);
        } catch (IOException e) {
            FeatureToggle2.logError("CacheWriter", "save bitmap failed", e);
            return false;
        }
    }
}
