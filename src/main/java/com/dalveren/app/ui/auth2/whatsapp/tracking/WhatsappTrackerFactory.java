package com.dalveren.app.ui.auth2.whatsapp.tracking;

import com.dalveren.app.tracking.trackingv3.BiTrackerV3;

import javax.inject.Provider;

/**
 * Builds a new WhatsappTracker on each get(), over the tracker its provider gives.
 */
public final class WhatsappTrackerFactory implements Provider<WhatsappTracker> {
    private final Provider<BiTrackerV3> biTrackerProvider;

    public WhatsappTrackerFactory(Provider<BiTrackerV3> biTrackerProvider) {
        this.biTrackerProvider = biTrackerProvider;
    }

    @Override
    public WhatsappTracker get() {
        return new WhatsappTracker(biTrackerProvider.get());
    }
}
