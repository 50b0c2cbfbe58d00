/*
 * Manages media-editing drafts for a user and business: counting them, listing a page, opening one
 * in the editor, deleting them and saving one. Each public method checks its arguments, then
 * requires both the global draft toggle and an operation-specific toggle, then does its database
 * and file work inside a bolts background task, and reports a coded SSZMediaDraftBoxFunResult to
 * the optional callback. Every database use sits in a try/finally that closes
 * DraftDatabase.INSTANCE afterwards. Saving serializes the model through SSZMediaDraftBoxDataMgr,
 * copies the cover, voiceover and camera media into the directory built from user, business, job
 * and index, and then inserts a row. Opening reverses this: it reads the serialized entity back
 * and launches SSZMediaDraftBoxActivity on the main handler. The operationTime field is shared by
 * open and save, so the two throttle each other.
 */
package com.dalveren.sz.mediasdk.draftbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import bolts.Task;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;
import com.dalveren.sz.mediasdk.draftbox.data.database.DraftDatabase;
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft;
import com.dalveren.sz.mediasdk.draftbox.ui.SSZMediaDraftBoxActivity;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Its only instance state is operationTime, so one instance's open and save calls share a single
 * throttle window, while count, list and remove are never throttled.
 */
public class SSZMediaDraftBoxFunction implements ISSZMediaDraftBoxFunction {
    private static final String TAG = "SSZMediaManager";
    /**
     * Minimum gap in milliseconds between two accepted open/save calls.
     */
    private static final long TIME_INTERVAL = 100L;

    /**
     * Time of the last accepted open/save call; starting at 0 lets the first call through, since
     * the current epoch millis are far more than 100 away.
     */
    private long operationTime = 0;

    /**
     * Looks up a single draft by its model name by wrapping it in a one-element id list, and
     * closes the database when done; the list may be null or empty, and callers check both.
     */
    private List<SSZMediaDraft> getDraftById(String modelName) {
        ArrayList<String> temp = new ArrayList<>();
        temp.add(modelName);
        List<SSZMediaDraft> drafts;
        try {
            drafts = DraftDatabase.INSTANCE.getDraftsByIds(temp);
        } finally {
            DraftDatabase.INSTANCE.close();
        }
        return drafts;
    }

    /**
     * 防止短时间内重复操作
     */
    private boolean isOperationValid(ISSZMediaDraftBoxFunCallback callback) {
        // Example: if the last accepted call was at 1000 and this one is at 1050, the gap is 50 <
        // 100, so it is rejected with code 1; at 1100 the gap is 100, which is not < 100, so it is
        // accepted and 1100 becomes the new mark. A rejected call leaves operationTime unchanged,
        // so a burst is measured from the last accepted call.
        long time = System.currentTimeMillis();
        if (Math.abs(time - operationTime) < TIME_INTERVAL) {
            FeatureToggle2.log(TAG, "操作频繁");
            if (callback != null) {
                // Code 1 is the throttle result, and it is delivered right away on the caller's
                // thread.
                callback.onResult(new SSZMediaDraftBoxFunResult(1, "操作频繁", ""));
            }
            return false;
        }
        operationTime = time;
        return true;
    }

    /**
     * Shared reporter for plain results: the third argument fills the result's string payload (the
     * toggle-off paths pass the localized toast text there); with a null callback the message is
     * only logged.
     */
    private void onDraftBoxFunResult(ISSZMediaDraftBoxFunCallback callback, int draftBoxCode, String msg, String draftModelString) {
        if (callback != null) {
            FeatureToggle2.log(TAG, "onDraftBoxFunResult : msg = " + msg);
            callback.onResult(new SSZMediaDraftBoxFunResult(draftBoxCode, msg, draftModelString));
        } else {
            FeatureToggle2.log(TAG, "onDraftBoxFunResult : mediaDraftBoxFunCallback = null ; msg=" + msg);
        }
    }

    /**
     * 将封面拷贝到草稿目录，返回封面文件名
     */
    private String saveDraftBoxCover(SSZMediaDraftBoxModel model, long curTime, SSZMediaDraft oldDraft) {
        // An empty return means "no cover"; saveDraftBoxData turns it into code 103, so a missing
        // model, an empty path or a missing source file all fail the save.
        if (model == null || TextUtils.isEmpty(model.getCoverLocalPath())) {
            return "";
        }
        String oldCoverPath = "";
        String sourcePath = model.getCoverLocalPath();
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            return "";
        }
        File targetFile;
        File tmpTargetFile;
        // Path of the previous draft's cover, kept so it can be deleted once the new cover is in
        // place.
        if (oldDraft != null) {
            oldCoverPath = oldDraft.getDraftDirectory() + "/" + oldDraft.getCoverName();
        }
        // Only .jpg, .jpeg and .png are accepted, compared in lower case; any other extension
        // returns "".
        if (sourcePath.toLowerCase().endsWith(".jpg")
                || sourcePath.toLowerCase().endsWith(".jpeg")
                || sourcePath.toLowerCase().endsWith(".png")) {
            // The suffix keeps the dot and the original case, e.g. "/a/b/Photo.JPG" with curTime
            // 123 gives suffix ".JPG" and cover name "mediasdk_cover_123.JPG".
            int index = model.getCoverLocalPath().lastIndexOf(".");
            String suffix = model.getCoverLocalPath().substring(index);
            String tmpCoverName = "mediasdk_cover_temp" + suffix;
            String coverName = "mediasdk_cover_" + curTime + suffix;
            String draftDirPath = SSZMediaDraftBoxDataMgr.getInstance().buildDraftPath(model.getUserId(), model.getBusinessId(), model.getJobId(), model.getIndex());
            // The copy first goes to a fixed temp name and is then renamed to the timestamped
            // name, so the final name is only present after the copy has completed.
            tmpTargetFile = new File(draftDirPath, tmpCoverName);
            targetFile = new File(draftDirPath, coverName);
            if (tmpTargetFile.exists()) {
                tmpTargetFile.delete();
            }
            // The copy result is not checked here; if the temp file is absent, the rename below
            // fails and the method returns "".
            FeatureToggle2.copyFile(sourceFile, tmpTargetFile);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            // Any existing target was deleted just above, so this rename only fails for other
            // reasons, and such a failure reports no cover.
            if (!tmpTargetFile.renameTo(targetFile)) {
                return "";
            }
            // The old cover is removed only after the new one has been renamed into place, so a
            // failed save keeps the previous cover on disk.
            if (!TextUtils.isEmpty(oldCoverPath)) {
                File oldCoverfile = new File(oldCoverPath);
                if (oldCoverfile.exists()) {
                    oldCoverfile.delete();
                    FeatureToggle2.log(TAG, "删除旧的封面：" + oldCoverfile.getPath());
                }
            }
            // Only the file name is returned; it is stored as the row's cover name and later
            // joined with the draft directory to form the full path.
            return coverName;
        }
        return "";
    }

    /**
     * First value tells whether the draft should hold its own media file (sources "media_create"
     * or "media_template_preview"); second is that file's name. Outcomes: null model or entity, or
     * a missing source file, give (true, "") which the caller reports as code 106; any other
     * source gives (false, "") meaning no file to keep; otherwise (true, name).
     */
    private Pair<Boolean, String> saveMediaResourceFromCamera(SSZMediaDraftBoxModel model) {
        if (model == null || model.getEntity() == null) {
            return new Pair<>(true, "");
        }
        String sourcePath = model.getEntity().getPath();
        if ("media_create".equalsIgnoreCase(model.getEntity().getFromSource()) ||
                "media_template_preview".equalsIgnoreCase(model.getEntity().getFromSource())) {
            File sourceFile = new File(sourcePath);
            if (!sourceFile.exists()) {
                return new Pair<>(true, "");
            }
        } else {
            return new Pair<>(false, "");
        }
        File tmpTargetFile;
        // Name after the last '/', e.g. "/x/y/clip.mp4" gives "clip.mp4"; with no slash,
        // lastIndexOf returns -1, so the whole path is used.
        String resourceName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
        String draftDirPath = SSZMediaDraftBoxDataMgr.getInstance().buildDraftPath(model.getUserId(), model.getBusinessId(), model.getJobId(), model.getIndex());
        // A source already inside this draft directory is not copied again, because deleting the
        // target below would delete the source itself.
        if (sourcePath.startsWith(draftDirPath)) {
            return new Pair<>(true, resourceName);
        }
        tmpTargetFile = new File(draftDirPath, resourceName);
        // A same-named file from an earlier save is replaced; the copy result is not checked, so
        // the name is returned either way.
        if (tmpTargetFile.exists()) {
            tmpTargetFile.delete();
        }
        FeatureToggle2.copyFile(new File(sourcePath), tmpTargetFile);
        return new Pair<>(true, resourceName);
    }

    /**
     * Copies each voiceover file into the draft directory, skipping sources that no longer exist;
     * returns false only for a null model or entity, and the save path ignores the result.
     */
    private boolean saveVoiceOverDatas(SSZMediaDraftBoxModel model) {
        if (model == null || model.getEntity() == null) {
            return false;
        }
        for (SSZMediaVoiceoverData voiceoverData : model.getEntity().getVoiceoverList()) {
            String sourcePath = voiceoverData.getPath();
            File srcFile = new File(sourcePath);
            if(!srcFile.exists()) continue;
            String draftDirPath = SSZMediaDraftBoxDataMgr.getInstance().buildDraftPath(model.getUserId(), model.getBusinessId(), model.getJobId(), model.getIndex());
            String resourceName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
            File targetFile = new File(draftDirPath, resourceName);
            if (targetFile.exists()) {
                // If the stored copy has a non-empty MD5 equal to the source's, it is kept; if the
                // MD5s differ or the stored one is empty, it is deleted and recopied.
                String savedMd5 = FeatureToggle2.getFileMd5(targetFile.getPath());
                String srcMd5 = FeatureToggle2.getFileMd5(sourcePath);
                if (!TextUtils.isEmpty(savedMd5) &&
                        savedMd5.equals(srcMd5)) continue;
                targetFile.delete();
            }
            FeatureToggle2.copyFile(srcFile, targetFile);
        }
        return true;
    }

    /**
     * Result codes: 105 for an empty user or business id, 101 when either toggle is off, 104 when
     * the count query reports a negative value, and 0 with "draft_box_count" in the result map on
     * success; all codes after scheduling are delivered from the background task.
     */
    @Override
    public void getDraftBoxCount(String userId, String businessId, ISSZMediaDraftBoxFunCallback draftCallback) {
        FeatureToggle2.log(TAG, "getDraftBoxCount : userId = " + userId + "; businessId = " + businessId);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(businessId)) {
            onDraftBoxFunResult(draftCallback, 105, "参数不合法", "");
            return;
        }
        boolean isDraftFeatureOn = FeatureToggle2.isDraftFeatureOn();
        // Count-specific toggle looked up by a fixed key; both it and the global draft toggle must
        // be on.
        boolean isDraftGetCountFeatureOn = FeatureToggle2.isFeatureOn("13b4be4a4424408f76e4ee02465524b176602fafc7c031ff702b8a4384faf649");
        FeatureToggle2.log(TAG, "isDraftFeatureOn=" + isDraftFeatureOn + " ,isDraftGetCountFeatureOn=" + isDraftGetCountFeatureOn);
        if (!isDraftFeatureOn || !isDraftGetCountFeatureOn) {
            onDraftBoxFunResult(draftCallback, 101, "feature toggle关闭", AppTools.getString(R.string.media_sdk_draft_toggle_toast));
            return;
        }
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                int draftBoxCount;
                try {
                    // The database is closed even if the query throws; a negative count is this
                    // code's signal that the query failed.
                    draftBoxCount = DraftDatabase.INSTANCE.getDraftCount(userId, businessId);
                } finally {
                    DraftDatabase.INSTANCE.close();
                }

                FeatureToggle2.log(TAG, "SSZMediaDraftBoxFunction getDraftBoxCount draftBoxCount=" + draftBoxCount);
                if (draftBoxCount < 0) {
                    onDraftBoxFunResult(draftCallback, 104, "查询草稿数时出现异常", "");
                    return null;
                }
                if (draftCallback != null) {
                    SSZMediaDraftBoxFunResult fetureResult = new SSZMediaDraftBoxFunResult(0, "操作成功", "");
                    fetureResult.addResultMap("draft_box_count", draftBoxCount);
                    draftCallback.onResult(fetureResult);
                } else {
                    FeatureToggle2.log(TAG, "mediaDraftBoxFunCallback null");
                }
                return null;
            }
        });
    }

    /**
     * Pages drafts by offset and page size: the offset must be at least 0 and the size at least 1,
     * else 105; on success the result map holds "draft_box_list".
     */
    @Override
    public void getDraftBoxDatas(String userId, String businessId, int lastDraftOffset, int pageSize, ISSZMediaDraftBoxFunCallback draftCallback) {
        FeatureToggle2.log(TAG, "getDraftBoxDatas : userId=" + userId + "; businessId = " + businessId + "; lastDraftOffset = " + lastDraftOffset + "; pageSize = " + pageSize);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(businessId) || lastDraftOffset < 0 || pageSize <= 0) {
            onDraftBoxFunResult(draftCallback, 105, "参数不合法", "");
            return;
        }
        boolean isDraftFeatureOn = FeatureToggle2.isDraftFeatureOn();
        boolean isDraftGetFeatureOn = FeatureToggle2.isFeatureOn("1b520c89e900153352789e921ee1cb5201f067c7caf94045df949ea478a5be51");
        FeatureToggle2.log(TAG, "isDraftFeatureOn=" + isDraftFeatureOn + " ,isDraftGetFeatureOn=" + isDraftGetFeatureOn);
        if (!isDraftFeatureOn || !isDraftGetFeatureOn) {
            onDraftBoxFunResult(draftCallback, 101, "feature toggle关闭", AppTools.getString(R.string.media_sdk_draft_toggle_toast));
            return;
        }
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                ArrayList<SSZMediaDraftBoxModel> models = new ArrayList<>();
                List<SSZMediaDraft> drafts;
                try {
                    drafts = DraftDatabase.INSTANCE.getDrafts(userId, businessId, lastDraftOffset, pageSize);
                } finally {
                    DraftDatabase.INSTANCE.close();
                }

                // Each row becomes a lightweight model whose cover is the row's directory plus "/"
                // plus its cover name, with its index, its model name as draft id, and its last
                // update time.
                if (drafts != null) {
                    for (SSZMediaDraft draft : drafts) {
                        String draftCover = draft.getDraftDirectory() + "/" + draft.getCoverName();
                        SSZMediaDraftBoxModel boxModel = new SSZMediaDraftBoxModel(draft.getUserId(), draft.getBusinessId(), draft.getJobId(), draftCover);
                        boxModel.setIndex(draft.getSelectIndex());
                        boxModel.setDraftId(draft.getModelName());
                        boxModel.setUpdateTime(draft.getLastUpdateTime());
                        models.add(boxModel);
                    }
                }

                // A null list is a database failure (104), while an empty list is a success with
                // an empty "draft_box_list".
                if (drafts != null) {
                    FeatureToggle2.log(TAG, "onDraftBoxFunResult msg=操作成功");
                    if (draftCallback != null) {
                        SSZMediaDraftBoxFunResult fetureResult = new SSZMediaDraftBoxFunResult(0, "操作成功", "");
                        fetureResult.addResultMap("draft_box_list", models);
                        draftCallback.onResult(fetureResult);
                    } else {
                        FeatureToggle2.log(TAG, "mediaDraftBoxFunCallback null");
                    }
                } else {
                    onDraftBoxFunResult(draftCallback, 104, "获取草稿箱数据库记录异常", "");
                }
                return null;
            }
        });
    }


    /**
     * The throttle runs before argument checks, so a rejected call gets code 1 even with bad
     * arguments, and any accepted call starts a new 100 ms window even if it then fails
     * validation.
     */
    @Override
    public void openDraftBoxEditPage(final Activity activity, final String draftId, final ISSZMediaDraftBoxFunCallback draftCallback) {
        FeatureToggle2.log(TAG, "openDraftBoxEditPage : activity = " + activity + "; draftId = " + draftId);
        if (!isOperationValid(draftCallback)) {
            return;
        }
        if (TextUtils.isEmpty(draftId) || activity == null) {
            onDraftBoxFunResult(draftCallback, 105, "参数不合法", "");
            return;
        }
        boolean isDraftFeatureOn = FeatureToggle2.isDraftFeatureOn();
        boolean isDraftOpenFeatureOn = FeatureToggle2.isFeatureOn("88efbeec4d65b9872da634b2848ca95004efa6d6f294f75a20e30befdcc29376");
        FeatureToggle2.log(TAG, "isDraftFeatureOn=" + isDraftFeatureOn + " ,isDraftOpenFeatureOn=" + isDraftOpenFeatureOn);
        if (!isDraftFeatureOn || !isDraftOpenFeatureOn) {
            onDraftBoxFunResult(draftCallback, 101, "feature toggle关闭", AppTools.getString(R.string.media_sdk_draft_toggle_toast));
            return;
        }
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                FeatureToggle2.log(TAG, "SSZMediaDraftBoxFunction openDraftBoxEditPage task begin");
                // The draft id is the model name under which saveDraftBoxData stored the
                // serialized entity.
                List<SSZMediaDraft> drafts = getDraftById(draftId);
                if (drafts != null && drafts.size() > 0) {
                    SSZMediaDraft oldDraft = drafts.get(0);
                    // 从草稿目录反序列化编辑数据
                    MediaEditBottomBarEntity model = null;
                    // The editing entity is read back from the draft directory under the model
                    // name; a missing name or directory, a failed read or any other object type
                    // leaves model null and yields code 102.
                    if (!TextUtils.isEmpty(oldDraft.getModelName()) && !TextUtils.isEmpty(oldDraft.getDraftDirectory())) {
                        Object cached = CacheFileUtils.readObject(oldDraft.getDraftDirectory(), oldDraft.getModelName());
                        if (cached instanceof MediaEditBottomBarEntity) {
                            model = (MediaEditBottomBarEntity) cached;
                        }
                    }
                    if (model == null) {
                        onDraftBoxFunResult(draftCallback, 102, "操作草稿箱Model异常", "");
                        return null;
                    }
                    // The job named in the draft must still be registered with SSZMediaManager;
                    // otherwise the editor has no global config, and 105 is reported.
                    SSZMediaJob job = SSZMediaManager.getInstance().getJob(oldDraft.getJobId());
                    if (job == null) {
                        onDraftBoxFunResult(draftCallback, 105, "需要根据MediaConfig注册MediaJob", "");
                        return null;
                    }
                    SSZMediaGlobalConfig globalParams = job.getGlobalConfig();
                    // checkParams runs once per job, and the flag on the job stops later opens
                    // from repeating it.
                    if (!job.isHasCheckConfigParams()) {
                        globalParams.checkParams();
                        job.setHasCheckConfigParams(true);
                    }
                    EditMediaParams params = new EditMediaParams();
                    params.setJobId(oldDraft.getJobId());
                    SSZMediaToolUsage usage = new SSZMediaToolUsage();
                    // Tool usage is attached only when camera or template usage was saved with the
                    // draft, and the template id comes from the template usage when there is one.
                    if ((model.getDraftCameraToolUsage() != null
                            || model.getDraftTemplateUsage() != null)) {
                        usage.setCamera(model.getDraftCameraToolUsage());
                        usage.setTemplate(model.getDraftTemplateUsage());
                        params.setMediaToolUsage(usage);
                        if (model.getDraftTemplateUsage() != null) {
                            params.setTemplateId(model.getDraftTemplateUsage().getTemplateId());
                        }
                    }
                    // Drafts that came from "media_create" take the camera's duration limits; all
                    // other sources take the album's limits.
                    if (!TextUtils.isEmpty(model.getFromSource()) && "media_create".equals(model.getFromSource())) {
                        params.setMinDuration(globalParams.getCameraConfig().getMinDuration());
                        params.setMaxDuration(globalParams.getCameraConfig().getMaxDuration());
                    } else {
                        params.setMinDuration(globalParams.getAlbumConfig().getMinDuration());
                        params.setMaxDuration(globalParams.getAlbumConfig().getMaxDuration());
                    }
                    // The trimmer's limits are overwritten with the chosen durations, so the
                    // reopened draft is trimmed under the current config instead of the values
                    // stored with it.
                    if (model.getTrimmerEntity() != null && model.getTrimmerEntity().getTrimVideoParams() != null) {
                        model.getTrimmerEntity().getTrimVideoParams().setTrimMinTime(params.getMinDuration());
                        model.getTrimmerEntity().getTrimVideoParams().setTrimMaxTime(params.getMaxDuration());
                    }
                    params.setFromSource(model.getFromSource());
                    params.setProcessType(globalParams.getExportConfig().getProcessType());
                    // The restored entity is the only media item passed to the editor.
                    params.getMediaArrayList().add(model);

                    String draftCover = oldDraft.getDraftDirectory() + "/" + oldDraft.getCoverName();
                    final SSZMediaDraftBoxModel boxModel = new SSZMediaDraftBoxModel(oldDraft.getUserId(), oldDraft.getBusinessId(), oldDraft.getJobId(), draftCover);
                    boxModel.setIndex(oldDraft.getSelectIndex());
                    boxModel.setDraftId(oldDraft.getModelName());
                    // Activity launching must happen on the main thread, so the launch is posted
                    // to ThreadHelper's handler; on this success path the callback is never
                    // called, and the activity result returns to the caller under request code
                    // 105.
                    ThreadHelper.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, SSZMediaDraftBoxActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pick_story", params);
                            bundle.putParcelable("media_sdk_param", globalParams);
                            bundle.putString("userId", boxModel.getUserId());
                            bundle.putString("draft_box_dir", oldDraft.getDraftDirectory());
                            bundle.putParcelable("draft_box_model", boxModel);
                            intent.putExtras(bundle);
                            intent.putExtra("pre_sub_page_name", globalParams.getGeneralConfig().getFromPage());
                            activity.startActivityForResult(intent, 105);
                            FeatureToggle2.log("SSZMediaDraftBoxActivity", "SSZMediaDraftBoxActivity start");
                        }
                    });
                    FeatureToggle2.log(TAG, "SSZMediaDraftBoxFunction openDraftBoxEditPage end");
                } else {
                    // Reached when the lookup returns null or no row for the id.
                    onDraftBoxFunResult(draftCallback, 104, "打开草稿，获取草稿箱数据库异常或者数据不存在", "");
                }
                return null;
            }
        });
    }

    /**
     * Deletes rows and their directories for the given ids; it is not throttled, and an empty or
     * null id list is rejected with 105.
     */
    @Override
    public void removeDraftBoxData(final List<String> draftIds, final ISSZMediaDraftBoxFunCallback draftCallback) {
        FeatureToggle2.log(TAG, "removeDraftBoxData : draftIds" + draftIds);
        if (draftIds == null || draftIds.size() == 0) {
            onDraftBoxFunResult(draftCallback, 105, "参数不合法", "");
            return;
        }
        boolean isDraftFeatureOn = FeatureToggle2.isDraftFeatureOn();
        boolean isDraftRemoveFeatureOn = FeatureToggle2.isFeatureOn("ec9e19a851a9c2f9aeaaa02cc45c505886bc81586a85640b9e563e290d8c27de");
        FeatureToggle2.log(TAG, "isDraftFeatureOn=" + isDraftFeatureOn + " ,isDraftRemoveFeatureOn=" + isDraftRemoveFeatureOn);
        if (!isDraftFeatureOn || !isDraftRemoveFeatureOn) {
            onDraftBoxFunResult(draftCallback, 101, "feature toggle关闭", AppTools.getString(R.string.media_sdk_draft_toggle_toast));
            return;
        }
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                List<SSZMediaDraft> mediaDrafts;
                boolean result;
                try {
                    // The rows are fetched before deletion so their directories are still known;
                    // if none match, 104 is reported, and the return inside try still runs the
                    // finally that closes the database.
                    mediaDrafts = DraftDatabase.INSTANCE.getDraftsByIds(draftIds);
                    if (mediaDrafts == null || mediaDrafts.size() <= 0) {
                        FeatureToggle2.log(TAG, "mediaDrafts == null || mediaDrafts.size() <= 0");
                        onDraftBoxFunResult(draftCallback, 104, "删除草稿箱数据库记录异常", "");
                        return null;
                    }
                    // Ids with no row are ignored as long as at least one of them matched.
                    result = DraftDatabase.INSTANCE.deleteDrafts(draftIds);
                } finally {
                    DraftDatabase.INSTANCE.close();
                }
                // Files are removed only after the database delete succeeded, so a failed delete
                // leaves both rows and files in place.
                if (result) {
                    for (SSZMediaDraft draft : mediaDrafts) {
                        String draftDir = draft.getDraftDirectory();
                        File directory = new File(draftDir);
                        FeatureToggle2.deleteFile(directory);
                        // Each parent folder is deleted only when it is left with no entries, so
                        // parents still holding other drafts are kept.
                        File parentDirectory = directory.getParentFile();
                        if (parentDirectory != null && parentDirectory.isDirectory()) {
                            // list() returns null on an I/O error, and in that case the parent is
                            // left alone.
                            String path[] = parentDirectory.list();
                            if (path != null && path.length == 0) {
                                FeatureToggle2.deleteFile(parentDirectory);
                            }
                        }
                    }
                    onDraftBoxFunResult(draftCallback, 0, "操作成功", "");
                } else {
                    onDraftBoxFunResult(draftCallback, 104, "删除草稿箱数据库记录异常", "");
                }
                return null;
            }
        });
    }

    /**
     * Order of checks before any work: throttle (1), null or invalid model (105), unregistered job
     * (105), toggles (101); the remaining codes come from the background task.
     */
    @Override
    public void saveDraftBoxData(SSZMediaDraftBoxModel draftBoxModel, ISSZMediaDraftBoxFunCallback draftCallback) {
        FeatureToggle2.log(TAG, "saveDraftBoxData : draftBoxModel = " + draftBoxModel);
        if (!isOperationValid(draftCallback)) {
            return;
        }
        if (draftBoxModel == null) {
            onDraftBoxFunResult(draftCallback, 105, "参数不合法,draftBoxModel为null", "");
            return;
        }
        if (!draftBoxModel.isVaild()) {
            onDraftBoxFunResult(draftCallback, 105, "参数不合法", "");
            return;
        }
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(draftBoxModel.getJobId());
        if (job == null) {
            onDraftBoxFunResult(draftCallback, 105, "config没有注册", "");
            return;
        }
        boolean isDraftFeatureOn = FeatureToggle2.isDraftFeatureOn();
        boolean isDraftSaveFeatureOn = FeatureToggle2.isFeatureOn("dc1cb85100b811b1af204e3fb2f1a3415aa8e9423e63abcc872c10e3dd19aa78");
        FeatureToggle2.log(TAG, "isDraftFeatureOn=" + isDraftFeatureOn + " ,isDraftSaveFeatureOn=" + isDraftSaveFeatureOn);
        if (!isDraftFeatureOn || !isDraftSaveFeatureOn) {
            onDraftBoxFunResult(draftCallback, 101, "feature toggle关闭", AppTools.getString(R.string.media_sdk_draft_toggle_toast));
            return;
        }
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                FeatureToggle2.log(TAG, "saveDraftBoxData task begin");
                long currentTime = System.currentTimeMillis();
                String modelName;
                String mediaName;
                String mediaDir;
                String savedCoverPath;
                boolean dbResult;
                try {
                    int draftCount = DraftDatabase.INSTANCE.getDraftCount(draftBoxModel.getUserId(), draftBoxModel.getBusinessId());
                    // A negative count marks a failed query, as in getDraftBoxCount.
                    if (draftCount < 0) {
                        onDraftBoxFunResult(draftCallback, 104, "保存草稿的过程中草稿数的查询出现异常", "");
                        return null;
                    }
                    // A value of -1 marks a failed lookup; 0 is the case treated as a new draft,
                    // and only that case is held to the count limit below.
                    int index = DraftDatabase.INSTANCE.findDraftIndex(draftBoxModel.getUserId(), draftBoxModel.getBusinessId(), draftBoxModel.getJobId(), draftBoxModel.getIndex());
                    if (index == -1) {
                        onDraftBoxFunResult(draftCallback, 104, "查询草稿是否存在时出现异常", "");
                        return null;
                    }
                    // Example: with a limit of 10 and 10 stored drafts, a save with index 0 gets
                    // 107, while a save with any other non-negative index goes on.
                    if (index == 0 && draftCount >= job.getGlobalConfig().getDraftBoxConfig().getMaxCount()) {
                        onDraftBoxFunResult(draftCallback, 107, "新增草稿数量超过上限", "");
                        return null;
                    }
                    // The MD5 of the main media file (and the music MD5 via checkMd5) is set on
                    // the entity before addResource, so it is part of the serialized model.
                    String md5 = FeatureToggle2.getFileMd5(draftBoxModel.getEntity().getPath());
                    if (draftBoxModel.getEntity().getMusicInfo() != null) {
                        draftBoxModel.getEntity().getMusicInfo().checkMd5();
                    }
                    draftBoxModel.getEntity().setPathMd5(md5);
                    // addResource serializes the model and returns the model name used as draft
                    // id; an empty name means the serialization failed (102).
                    modelName = SSZMediaDraftBoxDataMgr.getInstance().addResource(draftBoxModel);
                    FeatureToggle2.log(TAG, "保存草稿序列化Model结果：" + !TextUtils.isEmpty(modelName));
                    if (TextUtils.isEmpty(modelName)) {
                        onDraftBoxFunResult(draftCallback, 102, "操作草稿箱Model异常", "");
                        return null;
                    }
                    List<SSZMediaDraft> mediaDrafts;
                    SSZMediaDraft oldDraft = null;
                    // A row that already exists under this model name marks a re-save; its cover
                    // is deleted once the new cover is stored.
                    mediaDrafts = getDraftById(modelName);
                    if (mediaDrafts != null && mediaDrafts.size() > 0) {
                        oldDraft = mediaDrafts.get(0);
                    }
                    // A cover is required; an empty name stops the save with 103 before any media
                    // is copied or any row is written.
                    savedCoverPath = saveDraftBoxCover(draftBoxModel, currentTime, oldDraft);
                    if (TextUtils.isEmpty(savedCoverPath)) {
                        onDraftBoxFunResult(draftCallback, 103, "存储封面异常", "");
                        return null;
                    } else {
                        FeatureToggle2.log(TAG, "存储封面结果：" + true);
                    }
                    // Voiceover copying is best-effort; its result does not affect the save.
                    saveVoiceOverDatas(draftBoxModel);
                    Pair<Boolean, String> result = saveMediaResourceFromCamera(draftBoxModel);
                    // Only (true, "") is an error (106); when first is false, the draft keeps no
                    // media file, and mediaName below is "".
                    if (result.first) {
                        if (TextUtils.isEmpty(result.second)) {
                            onDraftBoxFunResult(draftCallback, 106, "拷贝拍摄资源异常", "");
                            return null;
                        } else {
                            FeatureToggle2.log(TAG, "拷贝拍摄资源或者template资源结果：" + result.first);
                        }
                    }
                    mediaDir = SSZMediaDraftBoxDataMgr.getInstance().buildDraftPath(draftBoxModel.getUserId(), draftBoxModel.getBusinessId(), draftBoxModel.getJobId(), draftBoxModel.getIndex());
                    mediaName = result.first ? result.second : "";
                    int selectPosition = draftBoxModel.getIndex();
                    draftBoxModel.setDraftId(modelName);
                    // Row id 0, then the draft directory, model name, media name, cover file name
                    // and two timestamps; the last argument reuses currentTime, which also named
                    // the cover and becomes the returned model's update time.
                    SSZMediaDraft draft = new SSZMediaDraft(0, draftBoxModel.getUserId(), draftBoxModel.getBusinessId(), draftBoxModel.getJobId(), selectPosition, mediaDir, modelName, mediaName, savedCoverPath, System.currentTimeMillis(), currentTime);
                    dbResult = DraftDatabase.INSTANCE.insertDraft(draft);
                } finally {
                    DraftDatabase.INSTANCE.close();
                }
                FeatureToggle2.log(TAG, "保存数据库结果：" + dbResult + " ,draftDirectory=" + mediaDir + " ,videoId=" + mediaName + " ,modelName=" + modelName + " ,coverName=" + savedCoverPath);
                if (dbResult) {
                    // On success the caller receives a fresh model under "draft_box_data" whose
                    // cover is the full path, the directory plus File.separator plus the cover
                    // name.
                    String newCoverPath = mediaDir + File.separator + savedCoverPath;
                    SSZMediaDraftBoxModel saveModel = new SSZMediaDraftBoxModel(draftBoxModel.getUserId(), draftBoxModel.getBusinessId(), draftBoxModel.getJobId(), newCoverPath);
                    saveModel.setUpdateTime(currentTime);
                    saveModel.setIndex(draftBoxModel.getIndex());
                    saveModel.setDraftId(modelName);
                    FeatureToggle2.log(TAG, "saveModel：" + saveModel.toString());
                    if (draftCallback != null) {
                        SSZMediaDraftBoxFunResult fetureResult = new SSZMediaDraftBoxFunResult(0, "操作成功", "");
                        fetureResult.addResultMap("draft_box_data", saveModel);
                        draftCallback.onResult(fetureResult);
                    } else {
                        FeatureToggle2.log(TAG, "mediaDraftBoxFunCallback null");
                    }
                } else {
                    onDraftBoxFunResult(draftCallback, 104, "保存草稿箱数据库记录异常", "");
                }
                return null;
            }
        });
        // This log runs right after the task is scheduled, before any of the background save work
        // has finished.
        FeatureToggle2.log(TAG, "SSZMediaDraftBoxFunction saveDraftBoxData end");
    }


}
