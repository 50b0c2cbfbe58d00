package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.UploadConfig;
import com.dalveren.sz.picuploadsdk.slice.Slice;
import com.dalveren.sz.picuploadsdk.slice.SliceProgressTracker;
import com.dalveren.sz.picuploadsdk.slice.Slicer;

import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Stand-in for the USS slice client (an outside storage service): uploads a large file part by
 * part with the slice token, at most semaphore permits at a time, through SliceUploadClient.
 */
public class UssUploader {
    public UploadConfig config = new UploadConfig();
    public SliceUploadClient sliceClient = new SliceUploadClient();
    public String domain;
    public String token;
    public String bucket;
    public UssUploadListener listener;
    public String fileId;
    public String sliceToken;
    public volatile boolean cancelled;
    public Slicer slicer;
    public SliceProgressTracker progressTracker;
    public Semaphore semaphore = new Semaphore(1);
    public final int[] finishedCount = new int[1];
    public SliceResultHandler resultHandler;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public void uploadSlice(final Slice slice, int index, int count, final String fileId) {
        final String url = domain + "/api/v3/" + bucket + "/" + fileId + "?partNumber=" + (index + 1) + "&uploadId=" + sliceToken;
        sliceClient.executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                try {
                    semaphore.acquire();
                    if (!cancelled) {
                        byte[] bytes = new byte[slice.length];
                        try (RandomAccessFile file = new RandomAccessFile(slicer.file, "r")) {
                            file.seek(slice.offset);
                            file.readFully(bytes);
                        }
                        code = sliceClient.put(url, token, bytes);
                        if (code >= 200 && code < 300 && progressTracker != null) {
                            progressTracker.add(slice.length);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    semaphore.release();
                }
                if (resultHandler != null) {
                    resultHandler.onSliceResult(slice, code);
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
        sliceClient.cancel();
    }
}
