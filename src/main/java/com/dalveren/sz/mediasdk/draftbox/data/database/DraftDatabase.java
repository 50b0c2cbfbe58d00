package com.dalveren.sz.mediasdk.draftbox.data.database;

import android.content.Context;

import androidx.room.Room;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.List;

/**
 * The draft box's access to its Room database. Each call opens the database when it is not open
 * (SSZMediaSdkDatabase.instance); the draft box function closes it after each task. Errors are
 * logged and reported as -1, false or null.
 */
public final class DraftDatabase {

    public static final DraftDatabase INSTANCE = new DraftDatabase();

    public static final String DATABASE_NAME = "media_sdk_draft_box.db";

    private static final String TAG = "DraftDatabase";

    private DraftDatabase() {
    }

    private synchronized DraftBoxDao dao() {
        SSZMediaSdkDatabase database = SSZMediaSdkDatabase.instance;
        if (database == null) {
            Context context = MediaSDKSupportLibrary.get().getApplicationContext();
            database = Room.databaseBuilder(context, SSZMediaSdkDatabase.class, DATABASE_NAME)
                    .addMigrations(SSZMediaSdkDatabase.migration1To2)
                    .build();
            SSZMediaSdkDatabase.instance = database;
        }
        return database.getDraftBoxDao();
    }

    public synchronized void close() {
        SSZMediaSdkDatabase database = SSZMediaSdkDatabase.instance;
        SSZMediaSdkDatabase.instance = null;
        if (database != null) {
            database.close();
        }
    }

    /** The number of drafts of the user in the business, -1 on error. */
    public int getDraftCount(String userId, String businessId) {
        try {
            return dao().queryDraftsCount(userId, businessId);
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "getDraftCount: " + e);
            return -1;
        }
    }

    /** How many drafts stand for this job's item (0: none yet), -1 on error. */
    public int findDraftIndex(String userId, String businessId, String jobId, int selectIndex) {
        try {
            return dao().queryDraftsCount(userId, businessId, jobId, selectIndex);
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "findDraftIndex: " + e);
            return -1;
        }
    }

    /** One page of the user's drafts in the business, newest first; null on error. */
    public List<SSZMediaDraft> getDrafts(String userId, String businessId, int offset, int limit) {
        try {
            return dao().queryDrafts(userId, businessId, offset, limit);
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "getDrafts: " + e);
            return null;
        }
    }

    /** The drafts with these ids (model names); null on error. */
    public List<SSZMediaDraft> getDraftsByIds(List<String> draftIds) {
        try {
            return dao().queryDraftsById(draftIds);
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "getDraftsByIds: " + e);
            return null;
        }
    }

    /**
     * Saves the draft: a draft already stored for the same user, business, job and item is
     * updated, any other is added.
     */
    public boolean insertDraft(SSZMediaDraft draft) {
        try {
            DraftBoxDao dao = dao();
            if (dao.queryDraftsCount(draft.getUserId(), draft.getBusinessId(), draft.getJobId(), draft.getSelectIndex()) > 0) {
                return dao.updateDraft(draft.getUserId(), draft.getBusinessId(), draft.getJobId(), draft.getSelectIndex(),
                        draft.getDraftDirectory(), draft.getModelName(), draft.getVideoId(), draft.getCoverName(),
                        draft.getLastUpdateTime()) > 0;
            }
            dao.addDraft(draft);
            return true;
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "insertDraft: " + e);
            return false;
        }
    }

    /** Deletes the drafts with these ids; true when any row went. */
    public boolean deleteDrafts(List<String> draftIds) {
        try {
            return dao().deleteDraftsById(draftIds) > 0;
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "deleteDrafts: " + e);
            return false;
        }
    }
}
