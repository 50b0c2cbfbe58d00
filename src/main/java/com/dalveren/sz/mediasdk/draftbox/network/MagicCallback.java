/*
 * Load callback typed for a list of SSZMediaMagicModel; MagicRequest passes it to loadMagicModels
 * along with the requested magic and tab ids.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;

import java.util.List;

public class MagicCallback implements LoadCallback<List<SSZMediaMagicModel>> {

    public MagicCallback(MagicRequest request, String magicId, String magicTagId) {
    }
}
