/*
 * Runs every request in the owner's resourceMap on the calling thread, after clearing the owner's
 * finished flag; each execute may return before its request's asynchronous work ends.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import java.util.concurrent.Callable;

public class RequestDispatchTask implements Callable<Object> {

    public final MediaDraftBoxNetworkHelper owner;

    public RequestDispatchTask(MediaDraftBoxNetworkHelper editor) {
        owner = editor;
    }

    @Override
    public Object call() throws Exception {
        owner.finished = false;
        for (BaseDraftBoxRequest request : owner.resourceMap.values()){
            request.execute();
        }
        return null;
    }

}
