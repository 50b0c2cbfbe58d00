/*
 * Draft box operations keyed by user and business id: count, paged fetch, opening the edit page,
 * bulk removal and saving. Every result comes back through the callback.
 */
package com.dalveren.sz.mediasdk.draftbox;

import android.app.Activity;

import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;

import java.util.List;

public interface ISSZMediaDraftBoxFunction {
    void getDraftBoxCount(String userId, String businessId, ISSZMediaDraftBoxFunCallback callback);

    /**
     * Offset and limit select one page of the drafts for that user and business.
     */
    void getDraftBoxDatas(String userId, String businessId, int offset, int limit, ISSZMediaDraftBoxFunCallback callback);

    void openDraftBoxEditPage(Activity activity, String draftId, ISSZMediaDraftBoxFunCallback callback);

    void removeDraftBoxData(List<String> draftIds, ISSZMediaDraftBoxFunCallback callback);

    void saveDraftBoxData(SSZMediaDraftBoxModel model, ISSZMediaDraftBoxFunCallback callback);
}
