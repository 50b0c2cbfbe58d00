/*
 * Defers a version-4 folder preview response to its processor. run() unwraps the legacy response
 * and calls ActionFolderPreviewProcessor.handleResponse, on whichever thread runs this Runnable.
 */
package com.dalveren.app.network.request.action;

import com.dalveren.app.network.http.data.noti.ResponseActionGetFolderPreviewV4;
import com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor;

public final class ActionFolderPreviewTask implements Runnable {

    public final ActionFolderPreviewProcessor processor;
    public final ResponseActionGetFolderPreviewV4 response;

    public ActionFolderPreviewTask(ActionFolderPreviewProcessor processor,
                                   ResponseActionGetFolderPreviewV4 response) {
        this.processor = processor;
        this.response = response;
    }

    @Override
    public final void run() {
        // The processor only ever sees the legacy response, never the V4 wrapper.
        processor.handleResponse(response.getLegacyResponse());
    }
}
