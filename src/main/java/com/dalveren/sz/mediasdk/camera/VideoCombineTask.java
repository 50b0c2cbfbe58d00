/*
 * Merges recorded video segments into one timestamped mp4 and reports the outcome through
 * CombineResultTask, using MediaSdkUtils.runOnMainThread. With a null activity it neither merges
 * nor reports anything.
 */
package com.dalveren.sz.mediasdk.camera;

import android.app.Activity;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class VideoCombineTask implements Runnable {
    public final Activity activity;
    public final String baseName;
    public final ArrayList segments;
    public final TakeFragmentCallback callback;

    @Override
    public final void run() {
        Activity activity = this.activity;
        String baseName = this.baseName;
        ArrayList segments = this.segments;
        TakeFragmentCallback callback = this.callback;
        if (activity != null) {
            // The name is baseName, then the local time to the millisecond, then "-combine.mp4",
            // so each combine gets its own name.
            String outputPath = baseName
                    + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date())
                    + "-combine.mp4";

            boolean success;
            try {
                // An Exception from the merge counts as failure, so the page is still told.
                success = ChatNetworkUtils.mergeVideos(activity, segments, outputPath);
            } catch (Exception exception) {
                exception.printStackTrace();
                success = false;
            } catch (Throwable throwable) {
                MediaSdkUtils.runOnMainThread(new CombineResultTask(callback, false, outputPath));
                throw throwable;
            }
            MediaSdkUtils.runOnMainThread(new CombineResultTask(callback, success, outputPath));
        }
    }

    public VideoCombineTask(Activity activity, String baseName, ArrayList segments, TakeFragmentCallback callback) {
        this.activity = activity;
        this.baseName = baseName;
        this.segments = segments;
        this.callback = callback;
    }
}
