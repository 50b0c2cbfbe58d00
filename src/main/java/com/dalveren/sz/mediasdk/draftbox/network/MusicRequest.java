/*
 * Checks that a draft's background music can still be used and restores it. Music shorter than the
 * camera's minimum duration is marked unavailable and removed from the entity on the main handler,
 * and so is a local file that is gone or whose MD5 no longer matches. Valid local music finishes
 * at once after its hash key is filled. Online music is looked up by id through the job's
 * draft-box provider when state is 1 or 4.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.File;
import java.util.ArrayList;

public class MusicRequest extends BaseDraftBoxRequest {
    /**
     * Created only when the entity has music info; execute finishes with state 7 when it is null.
     */
    public MusicHelper musicPlayer;

    public MusicRequest(String jobId, MediaEditBottomBarEntity entity, MediaDraftBoxNetworkHelper callback) {
        super(jobId, entity, callback);

        if (entity != null && entity.getMusicInfo() != null) {
            musicPlayer = new MusicHelper();
        }
    }

    @Override
    public void execute() {
        if (entity == null || entity.getMusicInfo() == null || musicPlayer == null){
            updateState(7, true);
            return;
        }

        //music的trimTime比最小拍摄时间还短，就不可用
        if (entity.getMusicInfo().getTrimTime() < MediaViewUtils.getCameraConfig(jobId).getMinDuration()) {
            // For example, a trim time of 2000 against a minimum duration of 3000 marks the music
            // unavailable.
            callback.setHasUnavailableResource(true);
            handleMissingMusic();
            return;
        }

        // Local music is settled here, whatever the current state.
        if (entity.getMusicInfo().isLocalMusic) {
            File file = new File(entity.getMusicInfo().musicPath);
            if (!file.exists()) {
                callback.setHasUnavailableResource(true);
                handleMissingMusic();
                return;
            }
            String calculateMd5 = FeatureToggle2.getFileMd5(entity.getMusicInfo().musicPath);

            // An empty MD5 result skips the comparison, so the file is accepted; the stored md5 is
            // compared ignoring case.
            if (!TextUtils.isEmpty(calculateMd5) && !calculateMd5.equalsIgnoreCase(entity.getMusicInfo().md5)) {
                callback.setHasUnavailableResource(true);
                handleMissingMusic();
                return;
            }
            fillHashKey();
            updateState(7, true);
            return;
        }

        if (state == 1 || state == 4){
            FeatureToggle2.i("SSZDraftBoxMusicRequest","requestResources mEntity="+entity);

            MusicInfo musicInfo = entity.getMusicInfo();

            SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
            FeatureToggle2.i("SSZDraftBoxMusicRequest","musicinfo id=" + musicInfo.musicId);

            if (mediaJob != null && mediaJob.getDraftBoxProvider() != null) {
                ArrayList<SSZDraftBoxResource> draftBoxResources = new ArrayList<>();
                // Online music is keyed by music id alone, with an empty second value.
                draftBoxResources.add(new SSZDraftBoxResource(musicInfo.musicId, ""));

                mediaJob.getDraftBoxProvider().loadMusicInfos(draftBoxResources,
                        new MusicCallback(MusicRequest.this, musicInfo));
            } else {
                FeatureToggle2.i("SSZDraftBoxMusicRequest","mediaJob = null || getDraftBoxProvider = null");
                updateState(4, true);
            }
        }else if (state == 3 || state == 6){
            FeatureToggle2.i("SSZDraftBoxMusicRequest","downloadResources");
            // Online music in state 3 or 6 finishes without a download step.
            updateState(7, true);
        }
    }

    @Override
    public void cancel() {
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    /**
     * Fills the hash key only when trim parameters exist and have no key yet: local music gets the
     * file's MD5, recomputed here, and online music gets its music id.
     */
    public final void fillHashKey(){
        if (entity.getMusicInfo() != null && entity.getMusicInfo().trimAudioParams != null && TextUtils.isEmpty(entity.getMusicInfo().trimAudioParams.getHashKey()))
        {
            String hashKey;
            if (entity.getMusicInfo().isLocalMusic) {
                hashKey = FeatureToggle2.getFileMd5(entity.getMusicInfo().musicPath);
            } else {
                hashKey = entity.getMusicInfo().musicId;
            }
            entity.getMusicInfo().trimAudioParams.setHashKey(hashKey);
        }
    }

    /**
     * Requires a non-null callback; once the helper is released nothing is posted, and the music
     * info stays on the entity.
     */
    public final void handleMissingMusic() {

        FeatureToggle2.i("SSZDraftBoxMusicRequest","handleResourceNotExists");

        if (!callback.released) {
            callback.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    //如果music找不到要置空entity
                    entity.setMusicInfo(null);
                    updateState(7, true);
                }
            });
        }
    }

    @Override
    public String getType() {
        return "music";
    }
}
