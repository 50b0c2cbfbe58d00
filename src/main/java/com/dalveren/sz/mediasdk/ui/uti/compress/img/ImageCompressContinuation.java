/*
 * Forwards the outcome of an image compression task to a CompressCallback, tagged with the item
 * index given at construction. Nothing is compressed here; it only reports the path.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;

/**
 * Gets called when an async compress image task completes.
 */
public class ImageCompressContinuation
        implements bolts.Continuation {

    public final int index;
    public final CompressCallback compressCallback;

    public ImageCompressContinuation(CompressCallback compressCallback, int index) {
        this.compressCallback = compressCallback;
        this.index = index;
    }

    @Override
    public Object then(Task task)
            throws Exception {
        FeatureToggle2.log("ImageCompressHelper", "compressImage - then: ready to save media");
        String compressImagePath = (String) task.getResult();
        // Casts the task result to a String path, the type ImageCompressTask.call returns, and
        // passes fixed null, -1L and 0 for the callback's other arguments.
        compressCallback.onCompressResult(index, compressImagePath, null, -1L, 0);
        return null;
    }
}
