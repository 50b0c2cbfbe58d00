package com.dalveren.sz.mediasdk.ui.view.edit;

/**
 * Stops the pages' playback first, then locks touch and disables the view, so editing is frozen.
 */
public class MediaEditViewDisabler implements Runnable {

    public final MediaPickMediaEditView view;

    public MediaEditViewDisabler(MediaPickMediaEditView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.pickController.stopAll();
        view.touchLocked = true;
        this.view.setEnabled(false);
    }
}
