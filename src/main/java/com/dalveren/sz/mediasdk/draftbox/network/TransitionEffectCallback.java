/*
 * Load callback typed for a list of SSZTransitionEffectModel; EffectRequest passes itself, the
 * round number from requestCount and the effect list it requested.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.load.LoadCallback;

import java.util.ArrayList;
import java.util.List;

public class TransitionEffectCallback implements LoadCallback<List<SSZTransitionEffectModel>> {

    public TransitionEffectCallback(EffectRequest request, int requestId, ArrayList<SSZTransitionEffectData> transitionEffectList) {
    }
}
