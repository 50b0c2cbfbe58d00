/*
 * Renders a sticker's view into a PNG file inside the job directory, then posts an ApplyMaskTask
 * to the ThreadHelper handler so the duration view receives the file path. Each run writes a new
 * file named from a random UUID with its dashes removed, followed by _mask.png.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.graphics.Bitmap;
import android.view.View;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class MaskSaveTask implements Runnable {

    public final SSZMediaStickerDurationView durationView;
    public final StickerVm stickerVm;

    public MaskSaveTask(SSZMediaStickerDurationView durationView, StickerVm stickerVm) {
        this.durationView = durationView;
        this.stickerVm = stickerVm;
    }

    @Override
    public void run() {
        View stickerView = stickerVm.getStickerView();
        // The old drawing cache is discarded first so that the snapshot shows the view's current
        // content rather than an earlier one.
        stickerView.setDrawingCacheEnabled(false);
        stickerView.destroyDrawingCache();
        FileOutputStream fos = null;
        try {
            String url = null;
            try {
              stickerView.getContext();
              url = new File(MediaPathUtil.getJobDir(durationView.jobId), UUID.randomUUID().toString().replace("-", "") + "_mask.png").getPath();
              File picFile = new File(url);
              fos = new FileOutputStream(picFile, false);
              stickerView.setDrawingCacheEnabled(true);
              stickerView.buildDrawingCache();
              Bitmap drawingCache = stickerView.getDrawingCache();
              // If no cache bitmap is produced, the file stays empty, yet ApplyMaskTask is still
              // posted with its path.
              if (drawingCache != null) {
                drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
              }
              ThreadHelper.getInstance().handler.post(new ApplyMaskTask(durationView, stickerVm, url));
            } catch (Exception e) {
              e.printStackTrace();
            }
        } finally {
            // The stream is closed on every path, and errors raised while closing are ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignore) {
            }
        }

    }
}
