package com.dalveren.sz.mediasdk.ui.uti.compress;

/**
 * The end of one compression of a job's item: its result code (0 success), the output and cover
 * files, the cover's time in the video and the item's index.
 */
public interface CompressCallback {

    void onCompressResult(int resultCode, String outputPath, String coverPath, long coverTimestampMillis, int index);
}
