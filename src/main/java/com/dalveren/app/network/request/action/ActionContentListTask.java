/*
 * Hands a version-4 action content list response to its processor. run() unwraps the legacy
 * response and passes it to ActionContentProcessor.handleResponse, on whatever thread executes the
 * task.
 */
package com.dalveren.app.network.request.action;

import com.dalveren.app.network.http.data.noti.ResponseActionContentListV4;
import com.dalveren.app.network.processors.action.ActionContentProcessor;

public final class ActionContentListTask implements Runnable {

    public final ActionContentProcessor processor;
    public final ResponseActionContentListV4 response;

    public ActionContentListTask(ActionContentProcessor processor,
                                 ResponseActionContentListV4 response) {
        this.processor = processor;
        this.response = response;
    }

    @Override
    public final void run() {
        // Only the legacy form reaches the processor; the V4 wrapper itself is not passed on.
        processor.handleResponse(response.getLegacyResponse());
    }
}
