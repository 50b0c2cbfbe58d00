package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns the edit layer's stickers into picture files for the compressor: each sticker's view is
 * drawn into a PNG in the job's temporary folder, one sticker at a time on its own thread.
 */
public class StickerCompressManager {
    private static final String TAG = "StickerCompressManager";

    public final String jobId;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Pictures made in the background, waiting to be handed to their edit layer. */
    public final Map<StickerVm, StickerCompressEntity> results = new ConcurrentHashMap<>();

    public StickerCompressManager(String jobId) {
        this.jobId = jobId;
    }

    /** Restarts the worker thread after release. */
    public synchronized void prepare() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Draws the sticker's view into a PNG and returns its entity, or null when the sticker has no
     * laid-out view or the file can't be written. An existing file is reused unless replace.
     */
    public StickerCompressEntity compressSticker(StickerVm stickerVm, EditLayer editLayer, boolean replace) {
        View view = stickerVm != null ? stickerVm.getStickerView() : null;
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        File dir = new File(SSZMediaCacheManager.getInstance().controller.businessCachePathBuilder
                .getJobSubFolderPath(MediaViewUtils.getBusinessId(jobId), jobId, "tmp"));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "sticker_" + stickerVm.objectId + ".png");
        if (replace || !file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                FeatureToggle2.logError(TAG, "compressSticker " + file + " " + e);
                return null;
            } finally {
                bitmap.recycle();
            }
        }
        return new StickerCompressEntity(file.getPath());
    }

    public void release() {
        executor.shutdownNow();
        results.clear();
    }
}
