/*
 * Delivers the result of a video combine to the take page. On success it passes the merged file
 * and the page's camera function info to the activity's CameraRecordListener, then calls
 * onVideoCombined. On failure it shows the merge-failed toast and flags the data manager to jump
 * to preview. Either way, PreviewReadyTask is posted on ThreadHelper's handler 300 ms later. A
 * null callback skips all of this.
 */
package com.dalveren.sz.mediasdk.camera;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.activity.CameraRecordListener;
import com.dalveren.sz.mediasdk.ui.fragment.CameraCallbackImpl;
import com.dalveren.sz.mediasdk.ui.fragment.CameraDialogHelper;
import com.dalveren.sz.mediasdk.ui.fragment.PreviewReadyTask;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;

public final class CombineResultTask implements Runnable {
    public final TakeFragmentCallback callback;
    public final boolean success;
    public final String outputPath;

    @Override
    public final void run() {
        TakeFragmentCallback callback = this.callback;
        boolean success = this.success;
        String outputPath = this.outputPath;
        if (callback != null) {
            // The callback must be a CameraCallbackImpl; any other implementation throws
            // ClassCastException here.
            CameraCallbackImpl impl = (CameraCallbackImpl) callback;
            if (success) {
                SSZMediaTakeFragment fragment = impl.fragment;
                // Without an activity callback the file is not delivered and videoDelivered stays
                // unchanged, but onVideoCombined still runs.
                if (fragment.activityCallback != null) {
                    SSZCameraFuncInfoEntity entity = fragment.getCameraFuncInfo();
                    FeatureToggle2.log("SSZMediaTakeFragment", "Take fragment: mp4 file combine success: " + outputPath);
                    // The activity callback must implement CameraRecordListener.
                    CameraRecordListener listener = (CameraRecordListener) impl.fragment.activityCallback;
                    listener.onRecordVideo(outputPath, true, entity);
                    // Set only after onRecordVideo returns.
                    impl.fragment.resumeState.videoDelivered = true;
                }

                impl.fragment.onVideoCombined();
            } else {
                FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: mp4 file combine faile");
                CameraDialogHelper dialogHelper = impl.fragment.dialogHelper;
                if (dialogHelper != null) {
                    dialogHelper.showToast(AppTools.getString(R.string.media_sdk_merge_failed), true);
                }
                CameraDataManager dataManager = impl.fragment.cameraDataManager;
                if (dataManager != null) {
                    dataManager.markJumpToPreview(true);
                }
            }

            FeatureToggle2.i("SSZMediaTakeFragment", "Take fragment: mp4 file combine completed");
            PreviewReadyTask previewTask = new PreviewReadyTask(impl);
            ThreadHelper threadHelper = ThreadHelper.getInstance();
            // The delayed preview step runs on both outcomes.
            threadHelper.handler.postDelayed(new SafeRunnable(previewTask), 300);
        }
    }

    public CombineResultTask(TakeFragmentCallback callback, boolean success, String outputPath) {
        this.callback = callback;
        this.success = success;
        this.outputPath = outputPath;
    }
}
