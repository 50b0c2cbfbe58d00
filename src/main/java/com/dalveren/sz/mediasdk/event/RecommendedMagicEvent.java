/*
 * Carries a recommended magic config, which stays null until it is assigned.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.config.SSZRecommendedMagicConfig;

public class RecommendedMagicEvent {
    public SSZRecommendedMagicConfig magicConfig;
}
