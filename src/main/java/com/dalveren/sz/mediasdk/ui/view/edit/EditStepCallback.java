package com.dalveren.sz.mediasdk.ui.view.edit;

/**
 * The result object must be an Integer or the cast throws. The auto-trim dialog's result: the
 * reported indexes are the current index plus one.
 */
public class EditStepCallback extends com.dalveren.sdk.util.ResultCallback {

    public final MediaPickEditViewManager manager;
    public final int position;

    public EditStepCallback(MediaPickEditViewManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void onResult(Object obj) {
        int returnValue = ((int) obj);

        switch (returnValue) {
            case 0:
                this.manager.trackReporter.reportAutoTrimCancel(this.manager.jobId, this.manager.getCurrentIndex() + 1);
                break;

            // Loading is shown, playback stops and the pages are saved with their auto-trim
            // ranges; position is the trimmed count. Results other than 0, 1 and 2 are ignored.
            case 1:
                this.manager.mediaEditView.setLoadingState(true);
                manager.stopAll();
                manager.compressFileList();
                this.manager.trackReporter.reportAutoTrimConfirm(this.manager.jobId, position, this.manager.getCurrentIndex() + 1);
                break;

            case 2:
                this.manager.trackReporter.reportAutoTrimCancel(this.manager.jobId, this.manager.getCurrentIndex() + 1);
                break;

            default:
                break;
        }
    }

}
