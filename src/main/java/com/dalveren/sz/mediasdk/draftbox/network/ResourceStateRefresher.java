/*
 * Checks every draft resource request once per run and reports to the draft box activity whether
 * all of them succeeded. While any request is still running it returns without changing anything,
 * so it can be run again later. When all requests are settled it may attach an offline toast text
 * to the activity and schedules a ready or failed task. It then sets the helper's finished flag so
 * later runs do nothing.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.draftbox.ui.ResourceFailedTask;
import com.dalveren.sz.mediasdk.draftbox.ui.ResourceReadyTask;
import com.dalveren.sz.mediasdk.draftbox.ui.SSZMediaDraftBoxActivity;

import java.lang.ref.WeakReference;

/**
 *  Once no resource is still loading, reports the overall result to the draft box activity (only once)
 */
public class ResourceStateRefresher implements Runnable {

    private static final String TAG = "SSZMediaDraftBoxNetWorkHelper";

    /**
     * Only finished is written here; the other helper fields are only read.
     */
    public final MediaDraftBoxNetworkHelper helper;

    public ResourceStateRefresher(MediaDraftBoxNetworkHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // Either an empty map or an earlier report skips the whole body, including setting
        // finished.
        if (helper.resourceMap.size() > 0 && !helper.finished) {
            boolean isSuccess = true;
            for (BaseDraftBoxRequest resource : helper.resourceMap.values()) {
                boolean isExecuteIng = true;
                // Only states 7, 4 and 6 count as settled; any other value means the request is
                // still running.
                if (resource.state == 7 || resource.state == 4 || resource.state == 6) {
                    isExecuteIng = false;
                }
                Log.d(TAG, "refreshResourceState resourceType=" + resource.getType() + " ,isExecuteIng=" + isExecuteIng + " \uff0cstate=" + resource.state);
                if (isExecuteIng) {
                    // One running request ends the pass before any report or flag change.
                    return;
                }
                // Success needs every request at state 7. For example, states 7, 7 and 4 give
                // false, and the failed task is scheduled.
                isSuccess = resource.state == 7 && isSuccess;
            }
            Log.d(TAG, "refreshResourceState isSuccess=" + isSuccess + " ,hasNotAvailableResource=" + helper.hasUnavailableResource);

            //无网，离线资源不可用，提示
            String offlineToast = "";
            // The text is only stored on the activity here, not shown.
            if (helper.hasUnavailableResource) {
                offlineToast = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.media_sdk_draft_offline_toast);
            }

            MediaDraftBoxNetworkHelper.StateListener listener = helper.listener;
            if (listener != null) {
                // The cast requires the listener to be a
                // SSZMediaDraftBoxActivity.WeakActivityHolder; any other implementation throws
                // ClassCastException.
                WeakReference<SSZMediaDraftBoxActivity> activityRef = ((SSZMediaDraftBoxActivity.WeakActivityHolder) listener).activityRef;
                if (activityRef != null) {
                    SSZMediaDraftBoxActivity activity = activityRef.get();
                    // A collected or finishing activity gets no callback, but finished is still
                    // set below.
                    if (activity != null && !activity.isFinishing()) {
                        if (!TextUtils.isEmpty(offlineToast)) {
                            activity.toastMessage = offlineToast;
                        }
                        if (isSuccess) {
                            // runOnUiThread runs the task at once if already on the UI thread and
                            // posts it otherwise.
                            activity.runOnUiThread(new ResourceReadyTask(activity));
                        } else {
                            activity.runOnUiThread(new ResourceFailedTask(activity, true));
                        }
                    }
                }
            }

            //标记已完成，避免重复回调
            helper.finished = true;
        }
    }
}
