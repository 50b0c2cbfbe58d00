/*
 * Carries a position fixed at construction and a magic model assigned afterwards, which stays null
 * until then.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;

public class MagicModelEvent {
    public final int position;
    public SSZMediaMagicModel magicModel;

    public MagicModelEvent(int position) {
        this.position = position;
    }
}
