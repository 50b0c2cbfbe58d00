/*
 * Single-method callback through which draft box operations deliver their result object.
 */
package com.dalveren.sz.mediasdk.draftbox;

import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult;

public interface ISSZMediaDraftBoxFunCallback {
    void onResult(SSZMediaDraftBoxFunResult result);
}
