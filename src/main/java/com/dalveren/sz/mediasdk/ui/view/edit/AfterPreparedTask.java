package com.dalveren.sz.mediasdk.ui.view.edit;

/** Posted once the video was rewound to its start after it played through: it plays again. */
public class AfterPreparedTask implements Runnable {
    public final SSZMediaVideoEditFragment fragment;

    public AfterPreparedTask(SSZMediaVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.play();
    }
}
