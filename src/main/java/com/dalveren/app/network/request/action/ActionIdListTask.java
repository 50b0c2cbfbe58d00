/*
 * Hands a version-4 action id list response on to the processor's handler. run() unwraps the
 * legacy response and passes it to the handler, on the thread that executes the task.
 */
package com.dalveren.app.network.request.action;

import com.dalveren.app.network.http.data.noti.ResponseActionIdListV4;
import com.dalveren.app.network.processors.action.ActionIdListProcessor;
import com.dalveren.protocol.action.ResponseActionIdList;

public final class ActionIdListTask implements Runnable {

    public final ActionIdListProcessor processor;
    public final ResponseActionIdListV4 response;

    public ActionIdListTask(ActionIdListProcessor processor,
                            ResponseActionIdListV4 response) {
        this.processor = processor;
        this.response = response;
    }

    @Override
    public final void run() {
        ActionIdListProcessor processor = this.processor;
        ResponseActionIdList legacyResponse = response.getLegacyResponse();
        // Unlike the content list and folder preview tasks, the response goes to the processor's
        // handler rather than to the processor itself.
        processor.getHandler().handleResponse(legacyResponse);
    }

}
