/*
 * Bolts continuation that finishes one cover request. It takes the CoverResult from the completed
 * task, releases VideoCoverCompressor's shared semaphore, and reports the video path, cover path
 * and time with code 0 under the stored request id.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import bolts.Continuation;
import bolts.Task;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;

public class CoverSaveContinuation implements Continuation {
    public final CompressCallback callback;
    public final int requestId;

    public CoverSaveContinuation(VideoCoverCompressor coverCompressor, CompressCallback callback, int requestId) {
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public Object then(Task task) throws Exception {
        FeatureToggle2.logD("VideoCoverHelper", "generateVideoCover - then: ready to save media");
        // The result is cast unchecked, so the preceding task must produce a CoverResult.
        final VideoCoverCompressor.CoverResult result = (VideoCoverCompressor.CoverResult) task.getResult();
        VideoCoverCompressor.semaphore.release();
        callback.onCompressResult(requestId, result.videoPath, result.coverPath, result.timeMs, 0);
        return null;
    }
}
