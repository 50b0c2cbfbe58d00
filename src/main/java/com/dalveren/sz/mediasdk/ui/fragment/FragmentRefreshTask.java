/*
 * Runnable that calls showTools on the take fragment held by its TakeCameraListener owner; the
 * fragment is looked up when the task runs.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class FragmentRefreshTask implements Runnable {
    public final TakeCameraListener owner;

    public FragmentRefreshTask(TakeCameraListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.fragment.showTools();
    }
}
