/*
 * Keeps the ordered list of recorded camera segments for one job, plus per-session flags, and
 * derives totals and per-segment arrays (durations, beauty, magic, speed, timer, capture mode)
 * from that list. Segments are appended with addData and removed by deleteAt, deleteLastData or
 * clear. Removing a segment schedules deletion of its file on a single background thread. Calls to
 * MediaEventDispatcher with "event_camera_data_empty" are made from deleteAt when the last segment
 * goes and from clear when entries were present. getVideos returns the same list as data, so every
 * aggregate reads the live segments.
 */
package com.dalveren.sz.mediasdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CameraDataManager {

    private static final String TAG = "CameraDataManager";

    /**
     * Job directory from MediaPathUtil with a trailing separator, fixed at construction; for
     * example a job dir "/m/job1" gives "/m/job1/".
     */
    private final String recPath;
    private String magicId;
    private SSZMediaMagicModel lastUsedMagicModel;
    /**
     * Job id used to address the empty-list events sent through MediaEventDispatcher.
     */
    private String jobId = "";
    private boolean useTimer = false;
    /**
     * isEnableMode reports true only while this is 0, so the default value reads as enabled.
     */
    private int enableMode = 0;
    private long audioStartDuration;
    private boolean mInitCamera = false;
    private boolean mFirstAdjust = true;
    private boolean mCanJumpToPreview = true;
    private boolean retryCameraFlag = true;
    private boolean previewVideoFlag = false;

    /**
     * Public and mutable, and getVideos hands out this same list, so changes made outside this
     * class show up in every aggregate below.
     */
    public ArrayList<CameraData> data = new ArrayList<>();
    /**
     * Paths of segments removed by deleteAt; deleteAllFile schedules them for deletion again
     * together with the remaining segments.
     */
    public ArrayList<String> deleteFilesCache = new ArrayList<>();
    /**
     * A single thread runs deletions one at a time in the order they were submitted, off the
     * caller's thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public CameraDataManager(Context context, SSZMediaGlobalConfig config) {
        this.jobId = config.getJobId();
        this.recPath = MediaPathUtil.getJobDir(config.getJobId()) + File.separator;
    }

    /**
     * Only schedules deletions; the data list itself is left for the caller (clear) to empty.
     */
    private void deleteAllFile() {
        FeatureToggle2.logInfo(TAG, "Camera data: delete all file");
        for(CameraData cameraData : data){ // delete all
            deleteFile(cameraData.getFilePath());
        }
        for(String path : deleteFilesCache){
            deleteFile(path);
        }
    }

    private void deleteFile(String path) {
        if (path != null && !path.isEmpty()) {
            // Runs asynchronously, so the file may still exist when this method returns; null or
            // empty paths are skipped.
            executor.execute(new BaseProcessor(path));
        }
    }

    public void addData(CameraData cameraData) {
        data.add(cameraData);
    }

    public boolean canJumpToPreview() {
        return this.mCanJumpToPreview;
    }

    public void clear(boolean shouldDeleteAllFile) {
        if (shouldDeleteAllFile) {
            deleteAllFile();
        }
        // Emptiness must be read before data.clear(), after which the list is always empty; the
        // event is sent only if segments were actually dropped.
        boolean isEmpty = data.isEmpty();
        data.clear();
        if(!isEmpty){
            MediaEventDispatcher.dispatchEvent(this.jobId, "event_camera_data_empty", null);
        }
    }

    /**
     * Indexes outside 0..size-1 are ignored apart from the log line; the removed path is cached,
     * its deletion scheduled, and the empty event is sent when the list becomes empty.
     */
    public void deleteAt(int index) {
        FeatureToggle2.logInfo(TAG, "Camera data: delete file index: " + index);
        if (index >= 0 && index < data.size()) {
            CameraData removed = data.remove(index);
            deleteFilesCache.add(removed.getFilePath());
            deleteFile(removed.getFilePath());
            if(data.isEmpty()){
                MediaEventDispatcher.dispatchEvent(this.jobId, "event_camera_data_empty", null);
            }
        }
    }

    public void deleteLastData() {
        FeatureToggle2.logInfo(TAG, "Camera data: delete last data");
        // On an empty list this passes -1, which deleteAt ignores.
        deleteAt(data.size() - 1);
    }

    public long getAudioStartDuration() {
        return audioStartDuration;
    }

    /**
     * Sums the audio duration of every segment; 0 when there are none.
     */
    public long getAudioTotalDuration() {
        long total = 0;
        for (CameraData cameraData : data) {
            total += cameraData.getAudioDuration();
        }
        return total;
    }

    /**
     * One BeautyInfo per segment, in recording order.
     */
    public ArrayList<BeautyInfo> getBeauty() {
        List<CameraData> videos = getVideos();
        ArrayList<BeautyInfo> beauties = new ArrayList<>();
        for (CameraData cameraData : videos) {
            beauties.add(new BeautyInfo(cameraData.getBeautyType(), cameraData.getBeautyPct()));
        }
        return beauties;
    }

    /**
     * True once any beauty item of any segment has intensity above 0; the break leaves only the
     * inner loop, and later segments cannot reset the flag.
     */
    public boolean getBeautySettingUseState() {
        boolean used = false;
        for (CameraData cameraData : getVideos()) {
            List<SSZMEBeautyInfoItem> list = cameraData.getBeautyPct();
            for (SSZMEBeautyInfoItem item : list) {
                if (item.intensity > 0) {
                    used = true;
                    break;
                }
            }
        }
        return used;
    }

    /**
     * Unlike getBeautySettingUseState, every segment is included regardless of intensity, labelled
     * "video0", "video1" and so on by position.
     */
    public List<BeautyInfo> getBeautySettingUsed() {
        ArrayList<BeautyInfo> usedItems = new ArrayList<>();
        int index = 0;
        for (CameraData cameraData : getVideos()) {
            List<SSZMEBeautyInfoItem> list = cameraData.getBeautyPct();
            BeautyInfo beautyInfo = new BeautyInfo("video" + index, list);
            usedItems.add(beautyInfo);
            index++;
        }
        return usedItems;
    }

    public CameraData getCurrent() {
        // Same result as getLastData, without the log line.
        return data.isEmpty() ? null : data.get(data.size() - 1);
    }

    public CameraData getLastData(){
        FeatureToggle2.logInfo(TAG, "Camera data: get last data");
        if(data != null && data.size() > 0){
            return data.get(data.size() - 1);
        }else{
            return null;
        }
    }

    public SSZMediaMagicModel getLastUsedMagicModel() {
        return this.lastUsedMagicModel;
    }

    public String getMagicId() {
        return this.magicId;
    }

    /**
     * Appends the current magicId to the used ids; for used ["a","b"] and current "c" the result
     * is ["a","b","c"]. The array is always one longer than getMagicIdsUsed, and its last entry is
     * null if setMagicId was never called.
     */
    public String[] getMagicIds() {
        String[] ids = getMagicIdsUsed();
        String[] newIds = new String[ids.length + 1];
        if (ids.length > 0) {
            System.arraycopy(ids, 0, newIds, 0, ids.length);
        }
        newIds[newIds.length - 1] = this.getMagicId();
        return newIds;
    }

    /**
     * Segments whose magic id is null or empty are skipped, so the array can be shorter than
     * getSize.
     */
    public String[] getMagicIdsUsed() {
        ArrayList<String> usedItems = new ArrayList<>();
        for (CameraData cameraData : getVideos()) {
            String magicId = cameraData.getMagicId();
            if (!TextUtils.isEmpty(magicId)) {
                usedItems.add(magicId);
            }
        }
        return usedItems.toArray(new String[0]);
    }

    /**
     * Same test as getMagicIdsUsed, stopping at the first segment with a non-empty id.
     */
    public boolean getMaigcUsedState() {
        boolean used = false;
        for (CameraData cameraData : getVideos()) {
            String magicId = cameraData.getMagicId();
            if (!TextUtils.isEmpty(magicId)) {
                used = true;
                break;
            }
        }
        return used;
    }

    public String getRecPath() {
        return this.recPath;
    }

    /**
     * One entry per segment in recording order, with no filtering.
     */
    public String[] getSegmentsCaptureModeItems() {
        ArrayList<String> usedItems = new ArrayList<>();
        for (CameraData cameraData : getVideos()) {
            usedItems.add(cameraData.getCaptureMode());
        }
        return usedItems.toArray(new String[0]);
    }

    public int getSize() {
        return data.size();
    }

    /**
     * Parallel to the segment list: index i holds the speed of segment i.
     */
    public float[] getSpeedUse() {
        List<CameraData> videos = getVideos();
        float[] usedItems = new float[videos.size()];
        for (int i = 0; i < videos.size(); i++) {
            usedItems[i] = videos.get(i).getSpeed();
        }
        return usedItems;
    }

    public boolean getSpeedUseState() {
        boolean used = false;
        List<CameraData> videos = getVideos();
        for (int i = 0; i < videos.size(); i++) {
            // Any speed other than exactly 1.0 counts as used; 0.5 or 2.0 sets the flag, 1.0 does
            // not.
            if (videos.get(i).getSpeed() > 1.0F ||
                videos.get(i).getSpeed() < 1.0F) {
                used = true;
                break;
            }
        }
        return used;
    }

    public boolean getTimerToPauseUsedState() {
        boolean used = false;
        for (CameraData cameraData : getVideos()) {
            if (cameraData.isTimerToPauseUsed()) {
                used = true;
                break;
            }
        }
        return used;
    }

    public Boolean[] getTimerUsed() {
        ArrayList<Boolean> usedItems = new ArrayList<>();
        for (CameraData cameraData : getVideos()) {
            usedItems.add(cameraData.isTimerUsed());
        }
        return usedItems.toArray(new Boolean[0]);
    }

    public boolean getTimerUsedState() {
        boolean used = false;
        for (CameraData cameraData : getVideos()) {
            if (cameraData.isTimerUsed()) {
                used = true;
                break;
            }
        }
        return used;
    }

    /** The duration of each recorded segment, in recording order. */
    public int[] getSegmentDurations() {
        // Each duration is cast to int, one entry per segment in recording order.
        int[] durations = new int[data.size()];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = (int) data.get(i).getDuration();
        }
        return durations;
    }

    public int getTotalDuration() {
        // Accumulated in an int; getVideoTrackTotalDuration sums a different per-segment value
        // into a long.
        int total = 0;
        for (CameraData cameraData : data) {
            total += cameraData.getDuration();
        }
        return total;
    }

    public List<SSZMediaMagicModel> getUsedMagicModels() {
        ArrayList<SSZMediaMagicModel> usedItems = new ArrayList<>();
        for (CameraData cameraData : getVideos()) {
            SSZMediaMagicModel magicModel = cameraData.getMagicModel();
            if (magicModel != null) {
                usedItems.add(magicModel);
            }
        }
        return usedItems;
    }

    public long getVideoTrackTotalDuration() {
        long total = 0;
        for (CameraData camera : data) {
            total += camera.getVideoMicroDuration();
        }
        return total;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public ArrayList<CameraData> getVideos() {
        return this.data;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public boolean isEnableMode() {
        // Any value other than 0 given to setEnableMode turns this false.
        return this.enableMode == 0;
    }

    public boolean isFirstAdjust() {
        return this.mFirstAdjust;
    }

    public boolean isInitCamera() {
        return this.mInitCamera;
    }

    public boolean isUseTimer() {
        return this.useTimer;
    }

    public void markFirstAdjust(boolean isFirstAdjust) {
        this.mFirstAdjust = isFirstAdjust;
    }

    /**
     * Plain flags with no checks; callers decide when they are set and read, and nothing here
     * resets them on clear.
     */
    public void markJumpToPreview(boolean canJumpToPreview) {
        this.mCanJumpToPreview = canJumpToPreview;
    }

    public void markRetryCameraFlag(boolean retryCameraFlag) {
        this.retryCameraFlag = retryCameraFlag;
    }

    public void markShouldPreviewVideoFlag(boolean shouldPreviewVideoFlag) {
        this.previewVideoFlag = shouldPreviewVideoFlag;
    }

    public void setAudioStartDuration(long audioStartDuration) {
        this.audioStartDuration = audioStartDuration;
    }

    public void setEnableMode(int enableMode) {
        this.enableMode = enableMode;
    }

    public void setInitCamera(boolean initCamera) {
        this.mInitCamera = initCamera;
    }

    public void setLastUsedMagicModel(SSZMediaMagicModel lastUsedMagicModel) {
        this.lastUsedMagicModel = lastUsedMagicModel;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId;
    }

    public void setUseTimer(boolean useTimer) {
        this.useTimer = useTimer;
    }

    public boolean shouldPreviewVideo(){
        return this.previewVideoFlag;
    }

    public boolean shouldRetryCamera(){
        return this.retryCameraFlag;
    }
}
