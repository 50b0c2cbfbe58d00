/*
 * Puts a picked media item into the template slot at currentIndex2, then refreshes the check
 * number and buttons. It then moves currentIndex2 to the next slot whose path is empty, or to -1
 * when none is left. The slots live in the static previewMedia, kept in step with
 * templateEntities, and the pick is reported to the tracker.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

import java.util.Objects;

public final class MediaReplaceTask implements Runnable {

    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final SSZLocalMedia media;

    public MediaReplaceTask(SSZMediaTemplateFullscreenPreviewActivity activity, SSZLocalMedia media) {
        this.activity = activity;
        this.media = media;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity previewActivity = this.activity;
        SSZLocalMedia original = this.media;
        Objects.requireNonNull(previewActivity);
        // The clone, not the passed item, goes into both previewMedia and the matching template
        // entity; with currentIndex2 at -1 no slot changes.
        SSZLocalMedia cloned = (SSZLocalMedia) original.clone();
        if (previewActivity.currentIndex2 != -1) {
            SSZMediaTemplateFullscreenPreviewActivity.previewMedia.set(previewActivity.currentIndex2, cloned);
            previewActivity.templateEntities.get(previewActivity.currentIndex2).setData(cloned);
        }
        // With currentIndex2 at -1 the number shown is "0".
        previewActivity.showCheckNumber(String.valueOf(previewActivity.currentIndex2 + 1));
        previewActivity.updateNextButton();
        previewActivity.updateConfirmEnabled();
        // find the next empty slot, wrapping around to the start
        int nextEmptyIndex = -1;
        // The scan starts at currentIndex2 itself, runs to the end, then wraps over 0 to
        // currentIndex2-1. For example, with 5 slots, currentIndex2 = 2 and slots 0 and 3 empty,
        // the result is 3; with only slot 0 empty it is 0.
        if (previewActivity.currentIndex2 != -1) {
            int size = SSZMediaTemplateFullscreenPreviewActivity.previewMedia.size();
            int index = previewActivity.currentIndex2;
            while (true) {
                if (index >= size) {
                    for (int wrappedIndex = 0; wrappedIndex < previewActivity.currentIndex2; wrappedIndex++) {
                        if (SSZMediaTemplateFullscreenPreviewActivity.previewMedia.get(wrappedIndex).getPath().equals("")) {
                            nextEmptyIndex = wrappedIndex;
                            break;
                        }
                    }
                    break;
                }
                if (SSZMediaTemplateFullscreenPreviewActivity.previewMedia.get(index).getPath().equals("")) {
                    nextEmptyIndex = index;
                    break;
                }
                index++;
            }
        }
        previewActivity.currentIndex2 = nextEmptyIndex;
        previewActivity.tracker.reportFullScreenMediaSelect(previewActivity.config.getJobId(), previewActivity.getMediaTypeName(original), "true", previewActivity.templateId);
    }
}
