/*
 * Background check run after the panel slides out: it rebuilds the concatenated level string the
 * same way as the slide-in snapshot and calls onReset when the two differ, for example snapshot
 * "30050" against current "30060".
 */
package com.dalveren.sz.mediasdk.beauty;

public class ReorderCheckTask implements Runnable {
    public final BeautyView beautyView;

    public ReorderCheckTask(final BeautyView beautyView) {
        this.beautyView = beautyView;
    }

    @Override
    public void run() {
        StringBuilder latestBeautyNames = new StringBuilder();
        if (this.beautyView.beautyAdapter != null && this.beautyView.beautyAdapter.getItems() != null && this.beautyView.beautyAdapter.getItems().size() > 0) {
            for (BeautyItem item : this.beautyView.beautyAdapter.getItems()) {
                latestBeautyNames.append(item.level);
            }
        }
        // Skipped when animCallback is null; an empty adapter yields an empty string, which
        // differs from any non-empty snapshot.
        if (!latestBeautyNames.toString().equals(this.beautyView.appliedBeautyNames.toString()) && this.beautyView.animCallback != null) {
            this.beautyView.animCallback.onReset();
        }
    }
}
