package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.parser.UploadResult;
import com.dalveren.sz.picuploadsdk.slice.Slice;

import java.util.List;

/**
 * Stand-in for the USS slice client (an outside storage service): once every part has answered,
 * ends the upload with success, or with the first failing part's code.
 */
public class SliceResultHandler {
    public final UssUploader uploader;
    public final List<Slice> slices;
    public final UssUploadListener listener;
    private int failedCode;

    public SliceResultHandler(UssUploader uploader, List<Slice> slices, UssUploadListener listener) {
        this.uploader = uploader;
        this.slices = slices;
        this.listener = listener;
    }

    public synchronized void onSliceResult(Slice slice, int httpCode) {
        boolean ok = httpCode >= 200 && httpCode < 300;
        if (!ok && failedCode == 0) {
            failedCode = httpCode > 0 ? httpCode : 4001;
        }
        uploader.finishedCount[0]++;
        if (uploader.finishedCount[0] < slices.size() || uploader.cancelled || listener == null) {
            return;
        }
        if (failedCode != 0) {
            listener.onError(failedCode, "slice upload failed");
            return;
        }
        UploadResult result = new UploadResult();
        result.code = 0;
        result.fid = uploader.fileId;
        listener.onSuccess(result);
    }
}
