/*
 * Holds pending media-selection resolvers in a concurrent map keyed by string. The nested holder
 * creates the single shared registry lazily on first access.
 */
package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unused")
public class PendingResultRegistry {

    public ConcurrentHashMap<String, PromiseResolver<MediaSelectRnResult>> pendingResults;

    public static class Holder {
        public static final PendingResultRegistry INSTANCE = new PendingResultRegistry();
    }
}
