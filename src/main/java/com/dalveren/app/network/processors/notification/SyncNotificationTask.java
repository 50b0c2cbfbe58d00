/*
 * Runnable that, when run, creates two GetActivityListRequests for the stored notification id. The
 * first is a request by type with arguments 1 and 4, and the second is a plain list request with
 * argument 1. Each request is put into NetworkRequestManager before its request method is called.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.request.GetActivityListRequest;

public final class SyncNotificationTask implements Runnable {

    public final int notificationId;

    public SyncNotificationTask(int notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        requestNotification(notificationId);
    }

    private void requestNotification(int notificationId) {

        // The two requests are separate objects, each registered with the manager before its own
        // request call.
        GetActivityListRequest getActivityListRequestUnread = new GetActivityListRequest();
        NetworkRequestManager.getInstance().putRequest(getActivityListRequestUnread);
        getActivityListRequestUnread.requestActivityListByType(notificationId,
                1, 4);

        GetActivityListRequest getActivityListRequest = new GetActivityListRequest();
        NetworkRequestManager.getInstance().putRequest(getActivityListRequest);
        getActivityListRequest.requestActivityList(notificationId,
                1);
    }
}
