package com.dalveren.sz.mediasdk.load;

/**
 * The host's source of transition effects for a job: the effects of one tab and type arrive
 * through the callback.
 */
public interface TransitionEffectLoader {
    void requestEffects(String tabId, int type, LoadCallback callback);
}
