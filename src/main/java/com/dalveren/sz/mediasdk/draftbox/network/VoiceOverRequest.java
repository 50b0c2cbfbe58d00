/*
 * Repairs a draft's voiceover list in a background task. Each voiceover whose file is missing is
 * looked up by file name in the draft folder and copied back to its recorded path, or dropped when
 * it isn't there either. The draft folder is the helper's sourceTag when set; otherwise it is a
 * path built from user id, business id and job id. The entity gets a new filtered list, and state
 * becomes 7 both after the work and after a failure.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.draftbox.SSZMediaDraftBoxDataMgr;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

public class VoiceOverRequest extends BaseDraftBoxRequest {


    public VoiceOverRequest(String jobId, MediaEditBottomBarEntity entity, MediaDraftBoxNetworkHelper callback) {
        super(jobId, entity, callback);
    }

    /**
     * Returns at once, before any file work; the background task sets state 7 when it ends.
     */
    @Override
    public void execute() {

        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Without a job id or user id no draft folder can be built, so the request
                // finishes with the entity unchanged.
                if (entity == null || TextUtils.isEmpty(jobId) || TextUtils.isEmpty(entity.getUserId())) {
                    updateState(7, true);
                    return null;
                }
                String draftPath;
                if (callback != null && !TextUtils.isEmpty(callback.sourceTag)){
                    draftPath = callback.sourceTag;
                }else {
                    SSZMediaGeneralConfig generalConfig = MediaViewUtils.getGeneralConfig(jobId);
                    draftPath = SSZMediaDraftBoxDataMgr.getInstance().buildDraftPath(
                        entity.getUserId(), generalConfig.getBusinessId(), jobId, 0);
                }

                if (entity != null && entity.getVoiceoverList() != null && !TextUtils.isEmpty(draftPath)) {
                    // Works on a copy, so removals don't touch the entity's list until it is
                    // replaced below.
                    ArrayList<SSZMediaVoiceoverData> voiceoverDataList = new ArrayList<>();
                    voiceoverDataList.addAll(entity.getVoiceoverList());
                    Iterator<SSZMediaVoiceoverData> iterator = voiceoverDataList.iterator();
                    while (iterator.hasNext()) {
                        SSZMediaVoiceoverData voiceData = iterator.next();
                        // Null entries and entries without a path are kept as they are.
                        if (voiceData == null || TextUtils.isEmpty(voiceData.getPath())) {
                            continue;
                        }
                        File file = new File(voiceData.getPath());
                        if (!file.exists()) {
                            // Look up the voiceover file by its name inside the draft folder
                            String tmpPath = voiceData.getPath();
                            try {
                                // Keeps only the part after the last slash; for example,
                                // /x/y/voice1.aac becomes voice1.aac. A path that ends in a slash
                                // is used whole.
                                if (!TextUtils.isEmpty(tmpPath) && tmpPath.contains("/")) {
                                    int startIndex = tmpPath.lastIndexOf("/");
                                    if (startIndex < tmpPath.length() - 1) {
                                        tmpPath = tmpPath.substring(startIndex + 1);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            File from = new File(draftPath, tmpPath);
                            if (from.exists()) {

                                MediaSDKSupportLibrary.get().getApplicationContext();
                                String tmpDirPath = MediaPathUtil.getTempDirPath(jobId);

                                FeatureToggle2.i("SSZDraftBoxVoiceOverRequest","processVoiceOver tempPath: " + tmpDirPath);
                                // Called with the draft-folder file first and the recorded path
                                // second; the entry keeps its recorded path.
                                FeatureToggle2.copyFile(from, file);
                            } else {
                                // A voiceover found in neither place is dropped from the new list.
                                iterator.remove();
                                FeatureToggle2.i("SSZDraftBoxVoiceOverRequest","processVoiceOver remove voiceover path: " + voiceData.getPath());
                            }
                        }
                    }
                    // Replaces the entity's list even when nothing was removed.
                    entity.setVoiceoverList(voiceoverDataList);
                }
                updateState(7, true);
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            // The continuation runs after the background call whatever its outcome. It acts only
            // on a fault, so a normal run sets state 7 once, from the call itself.
            @Override
            public Object then(Task<Object> task) throws Exception {
                // A failure inside the work still finishes the request.
                if (task.isFaulted()) {
                    FeatureToggle2.i("SSZDraftBoxVoiceOverRequest", "processVoiceOver error: " + task.getError());
                    updateState(7, true);
                }
                return null;
            }
        });
    }

    @Override
    public String getType() {
        return "voiceOver";
    }
}
