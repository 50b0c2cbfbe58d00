package com.dalveren.sz.mediasdk.ui.view.edit;

/**
 * The result object must be an Integer or the cast throws. Page indexes handed to the navigator
 * are the current index plus one.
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
                this.manager.pageNavigator.returnToPage(this.manager.mediaList, this.manager.getCurrentIndex() + 1);
                break;

            // Loading is shown and the panel is closed before the page at position opens. Results
            // other than 0, 1 and 2 are ignored.
            case 1:
                this.manager.mediaEditView.setLoadingState(true);
                manager.refreshPage();
                manager.hideCurrentPanel();
                this.manager.pageNavigator.openPage(this.manager.mediaList, position, this.manager.getCurrentIndex() + 1);
                break;

            case 2:
                this.manager.pageNavigator.returnToPage(this.manager.mediaList, this.manager.getCurrentIndex() + 1);
                break;

            default:
                break;
        }
    }

}
