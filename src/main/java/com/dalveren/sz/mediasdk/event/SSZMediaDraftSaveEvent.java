/*
 * Carries a draft box model through a getter and setter. No constructor sets it, so it stays null
 * until setMediaDraftBoxModel is called.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;

public class SSZMediaDraftSaveEvent {

    private SSZMediaDraftBoxModel mediaDraftBoxModel;

    public SSZMediaDraftBoxModel getMediaDraftBoxModel() {
        return mediaDraftBoxModel;
    }

    public void setMediaDraftBoxModel(SSZMediaDraftBoxModel mediaDraftBoxModel) {
        this.mediaDraftBoxModel = mediaDraftBoxModel;
    }
}
