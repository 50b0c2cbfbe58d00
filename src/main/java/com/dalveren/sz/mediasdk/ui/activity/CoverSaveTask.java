/*
 * Writes the chosen cover bitmap to disk as a Callable meant for a background thread. Any existing
 * file at coverData.prePage is deleted, then CoverFileUtil.saveCompressedCover writes the bitmap
 * there using the video path, and the Boolean outcome is returned.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.CoverFileUtil;

import java.io.File;
import java.util.concurrent.Callable;

public class CoverSaveTask implements Callable {

    public final SSZMediaChooseCoverActivity.CoverArgs coverData;

    public CoverSaveTask(SSZMediaChooseCoverActivity.CoverArgs coverData) {
        this.coverData = coverData;
    }

    @Override
    public Object call() throws Exception {
        FeatureToggle2.i("CoverChooser", "start compress task: thread = " + Thread.currentThread().getName());
        // Start and end times give the cost in milliseconds, which is reported with the save
        // result.
        final long start = System.currentTimeMillis();
        File originalFile = new File(coverData.prePage);
        // The old file is removed first; a failed delete is only reported, and the save still goes
        // ahead.
        if (originalFile.exists()) {
            boolean deleteResult = originalFile.delete();
            FeatureToggle2.i("CoverChooser", "original file exists, delete, deleteResult = " + deleteResult);
        }
        Context context = coverData.context;
        boolean saveResult = CoverFileUtil.saveCompressedCover(coverData.bitmap,
                coverData.prePage,
                coverData.videoPath);
        final long end = System.currentTimeMillis();
        FeatureToggle2.i("CoverChooser", "finish saving cover to file, saveResult = " + saveResult +
                " costTime = " + (end - start));
        // The boolean is autoboxed as the Callable's result.
        return saveResult;
    }

}
