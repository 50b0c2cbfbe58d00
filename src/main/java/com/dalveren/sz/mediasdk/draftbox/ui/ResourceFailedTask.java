package com.dalveren.sz.mediasdk.draftbox.ui;

/**
 * Some of the draft's resources could not be fetched: offers a retry when the network is to blame,
 * else shows the draft as unavailable.
 */
public class ResourceFailedTask implements Runnable {
    public final SSZMediaDraftBoxActivity activity;
    public final boolean retryable;

    public ResourceFailedTask(SSZMediaDraftBoxActivity activity, boolean retryable) {
        this.activity = activity;
        this.retryable = retryable;
    }

    @Override
    public void run() {
        if (retryable) {
            new ShowOfflineToastTask(activity, false).run();
        } else {
            new ShowErrorToastTask(activity, "").run();
        }
    }
}
