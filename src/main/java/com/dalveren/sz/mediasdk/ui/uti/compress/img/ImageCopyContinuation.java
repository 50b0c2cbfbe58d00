/*
 * Passes the path produced by an image copy task to a CompressCallback, together with the index
 * captured at construction. It only relays the result and reports it the same way the compress
 * continuation does.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;

/**
 * Gets called when an async copy image task completes.
 */
public class ImageCopyContinuation
        implements bolts.Continuation {

    public final int index;
    public final CompressCallback compressCallback;

    public ImageCopyContinuation(CompressCallback compressCallback, int index) {
        this.compressCallback = compressCallback;
        this.index = index;
    }

    @Override
    public Object then(Task task)
            throws Exception {
        FeatureToggle2.log("ImageCopyHelper", "copyImage - then: ready to save media");
        String compressImagePath = (String) task.getResult();
        // The String cast matches ImageCopyTask.call, which returns a path or "" when copying
        // failed. The trailing null, -1L and 0 are always fixed.
        compressCallback.onCompressResult(index, compressImagePath, null, -1L, 0);
        return null;
    }
}
