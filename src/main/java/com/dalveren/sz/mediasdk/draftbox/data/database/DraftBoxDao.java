package com.dalveren.sz.mediasdk.draftbox.data.database;

import java.util.List;

/**
 * The draft table's queries; DraftBoxDaoImpl runs them on the Room database.
 */
public interface DraftBoxDao {

    void addDraft(SSZMediaDraft draft);

    int deleteDrafts(List<String> userIds, List<String> businessIds, List<String> jobIds);

    int deleteDraftsById(List<String> modelNames);

    List<SSZMediaDraft> queryDrafts(String userId, String businessId, int offset, int limit);

    List<SSZMediaDraft> queryDraftsByBusinessId(String businessId, int offset, int limit);

    List<SSZMediaDraft> queryDraftsById(List<String> modelNames);

    List<SSZMediaDraft> queryDraftsByUserId(String userId, int offset, int limit);

    int queryDraftsCount(String userId, String businessId);

    int updateDraft(String userId, String businessId, String jobId, int selectIndex, String draftDirectory,
                    String modelName, String videoId, String coverName, long lastUpdateTime);

    int queryDraftsCount(String userId, String businessId, String jobId, int selectIndex);

    List<SSZMediaDraft> queryDrafts(int offset, int limit);

    List<SSZMediaDraft> queryDrafts();
}
