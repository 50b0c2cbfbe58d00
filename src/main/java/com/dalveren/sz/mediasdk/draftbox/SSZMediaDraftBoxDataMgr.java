/*
 * Lazily created singleton that writes draft box models to disk under the media cache root.
 * addResource checks the model first. It then builds a folder path from the user, business and job
 * ids and the index, serializes the model's bottom bar entity to bytes, and passes them to the
 * cache controller as one write action named after the model. The base draft folder is created on
 * demand in draftRootDir; the deeper per-draft folders are not created here.
 */
package com.dalveren.sz.mediasdk.draftbox;

import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.CacheController;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootDirectory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.File;

public class SSZMediaDraftBoxDataMgr {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile SSZMediaDraftBoxDataMgr instance;

    public static SSZMediaDraftBoxDataMgr getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (SSZMediaDraftBoxDataMgr.class) {
                if (instance == null) {
                    instance = new SSZMediaDraftBoxDataMgr();
                }
            }
        }
        return instance;
    }

    /** The draft box's root folder under the cache root, made when missing. */
    private String draftRootDir() {
        SSZMediaCacheManager.getInstance();
        File file = new File(CacheRootDirectory.getInstance().rootDir.getAbsolutePath(), "ssz_media_draft_box");
        // mkdirs also creates any missing parent folders of the draft root.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * For user "u1", business "b2", job "j3" and index 0, this yields
     * root/ssz_media_draft_box/u1/b2/j3/0 with the platform separator. A null id is appended as
     * the text "null".
     */
    public String buildDraftPath(String userId, String businessId, String jobId, int index) {
        StringBuilder builder = new StringBuilder(draftRootDir());
        String separator = File.separator;
        builder.append(separator);
        builder.append(userId);
        builder.append(separator);
        builder.append(businessId);
        builder.append(separator);
        builder.append(jobId);
        builder.append(separator);
        builder.append(index);
        return builder.toString();
    }

    public String addResource(SSZMediaDraftBoxModel model) {
        // An invalid model returns an empty string and nothing is written.
        if (!model.isVaild()) {
            return "";
        }
        String buildDraftPath = buildDraftPath(model.getUserId(), model.getBusinessId(), model.getJobId(), model.getIndex());
        // The model name is both the file name inside the draft folder and the return value.
        String modelName = model.getModelName();
        CacheController controller = SSZMediaCacheManager.getInstance().controller;
        MediaEditBottomBarEntity entity = model.getEntity();
        FeatureToggle2.i("SSZMediaCacheCommonCont", "addResourceInPath rootDir: " + buildDraftPath + " ,fileName=" + modelName);
        // Only the bottom bar entity goes into the file; the user, business, job and index are
        // carried by the folder path instead.
        byte[] data = CacheFileUtils.toByteArray(entity);
        MediaWriteAction action = new MediaWriteAction();
        action.resType = 1002;
        action.rootDir = buildDraftPath;
        action.bean = null;
        action.data = data;
        action.fileName = modelName;
        action.cacheMaxSize = 0L;
        // With no callback, the write's outcome is seen only in the logged return value of write.
        action.callback = null;
        FeatureToggle2.log("SSZMediaDraftBoxDataMgr", "saveDraftBoxModel ret=" + controller.write(action));
        // The name is returned whatever write reported, so a non-empty result alone does not show
        // that the data reached disk.
        return modelName;
    }
}
