package com.dalveren.sz.mediasdk.ui.view.edit;

/** Posted once the media job took the saved result: the loading ends and the edit is confirmed. */
public class EditCompleteRunnable implements Runnable {
    public final MediaPickMediaEditView editView;

    public EditCompleteRunnable(MediaPickMediaEditView editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        editView.setLoadingState(false);
        editView.finishEdit(true);
    }
}
