/*
 * Shows a "created by" badge with a creator's name and avatar inside the given frame, and decides
 * when creator details must be loaded as magic effects are clicked, switched or their panel is
 * toggled. The constructor restores the shared info map from the cache manager, builds three
 * callback and task pairs, and inflates the badge hidden. setToolWrapper must run before any load
 * path, because it creates the loader those paths call. Click and apply events go through
 * compareCreatorId, which records the creator id in preCreatorId, and its result picks between
 * preloading, reloading or hiding.
 */
package com.dalveren.sz.mediasdk.magic;

import static com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2.dpToPx;
import static com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2.logInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.databinding.CreatorInfoBinding;
import com.dalveren.sz.mediasdk.manager.MediaCreatorInfoLoader;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;

import java.util.HashMap;

public class MagicCreatorInfoHelper extends BaseToolPresenter {

    /**
     * Static, so every instance shares one map, and each construction replaces it with the map
     * read from the cache manager.
     */
    public static HashMap<String, SSZMediaCreatorInfoModel> creatorInfoCache = new HashMap<>();

    public MediaCreatorInfoLoader taskManager;

    public ConstraintLayout contentView;

    public FrameLayout contentFrame;

    public Context context;

    public MediaCreatorInfoLoader.TaskCallback loadCallback;

    public MediaCreatorInfoLoader.LoadTask loadTask;

    public MediaCreatorInfoLoader.TaskCallback toggleCallback;

    public MediaCreatorInfoLoader.LoadTask toggleTask;

    public MediaCreatorInfoLoader.TaskCallback switchCallback;

    public MediaCreatorInfoLoader.LoadTask switchTask;

    public CreatorInfoBinding binding;

    public RoundedImageView avatarView;

    public TextView nameView;

    public TextView titleView;

    /**
     * Creator id of the most recently selected magic, and the key passed to the loader. Null or
     * empty means there is no creator. Only compareCreatorId sets it and only clearCreatorInfo
     * clears it.
     */
    public String preCreatorId;

    /**
     * Result codes of compareCreatorId. Callers compare them by value with ==.
     */
    public static int RESULT_SAME_CREATOR = 1000;
    public static int RESULT_DIFF_CREATOR = 1001;
    public static int RESULT_NO_CREATOR = 1002;

    /**
     * Default name width in dp, used at init and whenever onDataUpdated gets no positive margin.
     */
    public static int NAME_WIDTH_DP = 120;

    public String creatorInfoName;
    public String creatorInfoId;

    /**
     * Callbacks are built before the task wrappers because each LoadTask takes a callback field;
     * reversing the order would hand the tasks null callbacks. taskManager stays null until
     * setToolWrapper runs.
     */
    public MagicCreatorInfoHelper(FrameLayout contentFrame) {
        this.contentFrame = contentFrame;
        context = contentFrame.getContext();
        HashMap<String, SSZMediaCreatorInfoModel> cache = (HashMap<String, SSZMediaCreatorInfoModel>) SSZMediaCacheManager
                .getInstance().controller.getObject(1002, "", "MagicCreatorInfo");
        // The cache lookup can return null, and an empty map is then used, so creatorInfoCache is
        // never set to null here.
        if (cache == null) {
            logInfo("MagicCreatorInfoHelper", "Can't not get info cache");
            cache = new HashMap<>();
        } else {
            logInfo("MagicCreatorInfoHelper", "Get info cache successfully");
        }
        creatorInfoCache = cache;
        initLoadCallback();
        initTaskWrappers();
        initViews();
    }

    private void initViews() {
        binding = CreatorInfoBinding.inflate(LayoutInflater.from(context), null, false);
        contentView = binding.rootView;
        // hideInfo also uses INVISIBLE rather than GONE, so the badge keeps its layout space while
        // hidden.
        contentView.setVisibility(View.INVISIBLE);
        // Setting a click listener makes the root clickable, so taps on the badge go to it rather
        // than to views under it in the frame.
        contentView.setOnClickListener(new MagicNoopClickListener(this));
        nameView = binding.creatorName;
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // Fixed width with a single line and end ellipsis truncates long names; for example, at
        // density 2 the default 120dp gives 240px.
        nameView.setWidth(dpToPx(context, NAME_WIDTH_DP));
        avatarView = binding.avatar;
        titleView = binding.createdBy;
        titleView.setText(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.media_sdk_title_createby));
        int paddingLeft = dpToPx(context, 16);
        int paddingTop = dpToPx(context, 17);
        int paddingRight = 0;
        // 16dp left and 17dp top; onRegionAdapted recomputes these same values plus a region
        // margin, so both places must stay in step.
        contentView.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        contentFrame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initTaskWrappers() {
        logInfo("MagicCreatorInfoHelper", "initTaskWrappers");
        // Each task is bound to its own callback. Only the initial load task gets true as its last
        // argument.
        loadTask = new MediaCreatorInfoLoader.LoadTask(1000, loadCallback, true);
        toggleTask = new MediaCreatorInfoLoader.LoadTask(1001, toggleCallback, false);
        switchTask = new MediaCreatorInfoLoader.LoadTask(10002, switchCallback, false);
    }

    private void initLoadCallback() {
        logInfo("MagicCreatorInfoHelper", "initLoadCallBack");
        loadCallback = new CreatorInfoCallback(this);
        toggleCallback = new PreLoadCallback(this);
        switchCallback = new ReLoadCallback(this);
    }

    /**
     * Runs after a click picks a creator different from the stored one. It queues the load task as
     * sync and the toggle task as async for preCreatorId, does nothing when there is no id, and
     * ignores its argument.
     */
    private void onPreLoadInfo(Object data) {
        logInfo("MagicCreatorInfoHelper", "onPreLoadInfo: preCreatorID = " + preCreatorId);
        if (!TextUtils.isEmpty(preCreatorId)) {
            loadTask.isSync = true;
            toggleTask.isSync = false;
            logInfo("MagicCreatorInfoHelper", "onPreLoadInfo: before doTasks");
            taskManager.startTasks(preCreatorId, loadTask, toggleTask);
        }
    }

    /**
     * Queues the switch task for the current creator. If the loader has no task list, or its last
     * slot is empty, it starts a fresh run with the switch task alone. Otherwise it appends the
     * switch task and marks the previous last task sync. For example, [load, toggle] becomes
     * [load, toggle(sync), switch(async)], assigned straight to loader.tasks without calling
     * start.
     */
    public final void onUseSameMagic() {
        logInfo("MagicCreatorInfoHelper", "onUseSameMagic: preCreatorID = " + preCreatorId);
        if (TextUtils.isEmpty(preCreatorId)) {
            hideInfo();
            return;
        }
        switchTask.isSync = false;
        logInfo("MagicCreatorInfoHelper", "onUseSameMagic: before doTasks");
        MediaCreatorInfoLoader loader = this.taskManager;
        MediaCreatorInfoLoader.LoadTask[] newTasks = {switchTask};
        MediaCreatorInfoLoader.LoadTask[] tasks = loader.tasks;
        if (tasks == null) {
            loader.start(newTasks);
        } else {
            int length = tasks.length;
            int last = length - 1;
            if (tasks[last] == null) {
                loader.start(newTasks);
            } else {
                // Append the switch task behind the pending ones
                tasks[last].isSync = true;
                MediaCreatorInfoLoader.LoadTask[] merged = new MediaCreatorInfoLoader.LoadTask[length + 1];
                System.arraycopy(tasks, 0, merged, 0, length);
                System.arraycopy(newTasks, 0, merged, length, 1);
                loader.tasks = merged;
            }
        }
    }

    /**
     * Same as onPreLoadInfo, but the second task is the switch task instead of the toggle task.
     */
    private void onUseDiffMagic() {
        logInfo("MagicCreatorInfoHelper", "onUseDiffMagic: preCreatorID = " + preCreatorId);
        if (TextUtils.isEmpty(preCreatorId)) {
            hideInfo();
        } else {
            loadTask.isSync = true;
            switchTask.isSync = false;
            logInfo("MagicCreatorInfoHelper", "onUseDiffMagic: before doTasks");
            taskManager.startTasks(preCreatorId, loadTask, switchTask);
        }
    }

    /**
     * Resets only the id fields and leaves the view alone; callers that must also hide the badge
     * call hideInfo next.
     */
    public final void clearCreatorInfo() {
        logInfo("MagicCreatorInfoHelper", "clearCreatorInfo");
        preCreatorId = null;
        creatorInfoName = null;
        creatorInfoId = null;
    }

    public final void hideInfo() {
        logInfo("MagicCreatorInfoHelper", "Hide info: contentView == null? " + (contentView == null));
        if (contentView == null) return;
        contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * The comparison changes state. NO_CREATOR is returned when the model or its id is null or
     * empty, and the stored fields are cleared. SAME_CREATOR is returned when the id equals the
     * stored one. Otherwise the new id is stored and DIFF_CREATOR is returned. For example, stored
     * "a" and model "b" store "b" and return 1001; a second call with "b" returns 1000.
     */
    public final int compareCreatorId(SSZMediaMagicModel model) {
        logInfo("MagicCreatorInfoHelper", "isSameCreatoID: model != null? " + (model != null));
        if (model == null || TextUtils.isEmpty(model.getCreatorId())) {
            logInfo("MagicCreatorInfoHelper", "isSameCreatoID: clearCreatorInfo");
            clearCreatorInfo();
            return RESULT_NO_CREATOR;
        }
        String id = model.getCreatorId();
        if (!TextUtils.isEmpty(preCreatorId) && preCreatorId.equals(id)) {
            logInfo("MagicCreatorInfoHelper", "isSameCreatoID: same creator id, preCreatorID = " + preCreatorId + " id = " + id);
            return RESULT_SAME_CREATOR;
        } else {
            logInfo("MagicCreatorInfoHelper", "isSameCreatoID: diff creator id, preCreatorID = " + preCreatorId + " id = " + id);
            preCreatorId = id;
            return RESULT_DIFF_CREATOR;
        }
    }

    /**
     * Fails only when both ids are non-null and differ; a null on either side passes. For example,
     * received "x" with a null stored id returns true.
     */
    public static boolean checkPreCreatorId(MagicCreatorInfoHelper helper, String receivedId) {
        logInfo("MagicCreatorInfoHelper", "checkPreCreatorID: id = " + receivedId + " preCreatorID = " + helper.preCreatorId);
        if (receivedId != null && helper.preCreatorId != null && !receivedId.equals(helper.preCreatorId)) {
            return false;
        }
        return true;
    }

    /**
     * Code 1003 carries an Integer margin in pixels. A positive margin sets the name width to the
     * margin minus 48dp; for example, 400px at density 2 gives 400 − 96 = 304px. A zero or
     * negative margin restores the default width.
     */
    @Override
    public void onDataUpdated(int what, Object data) {
        logInfo("MagicCreatorInfoHelper", "onPostMsg: panel = " + what + " params == null? " + (data == null));
        switch (what){
            case 1003:
                if (data == null) {
                    return;
                }
                int marginLeft = (Integer) data;
                logInfo("MagicCreatorInfoHelper", "setNameViewWidth: marginLeft = " + marginLeft);
                if (marginLeft <= 0) {
                    nameView.setWidth(dpToPx(context, NAME_WIDTH_DP));
                } else {
                    nameView.setWidth(marginLeft - dpToPx(context, 48));
                }
                break;
        }
    }

    /**
     * Code 2001 carries an effect entity. Only a creator different from the stored one triggers a
     * preload. The same creator does nothing, and no creator clears the fields but leaves the
     * badge as it is.
     */
    @Override
    public void onParamChanged(int reason, Object data) {
        logInfo("MagicCreatorInfoHelper", "onItemClick: itemID = " + reason + " params != null? " + (data != null));
        switch (reason) {
            case 2001:
                if (data == null){
                    return;
                }
                SSZMediaMagicEffectEntity info = (SSZMediaMagicEffectEntity) data;
                SSZMediaMagicModel model = info.getMediaMagicModel();
                logInfo("MagicCreatorInfoHelper", "onMagicItemClick: model != null? " + (model != null));
                int res = compareCreatorId(model);
                if (res == RESULT_DIFF_CREATOR) {
                    logInfo("MagicCreatorInfoHelper", "onMagicItemClick: res == DIFF_CREATOR_ID");
                    onPreLoadInfo(null);
                }
                break;
        }
    }

    @Override
    public void onRegionAdapted(AdaptRegion adaptRegion) {
        logInfo("MagicCreatorInfoHelper", "adjustLayout: adaptRegion != null " + (adaptRegion != null));
        int paddingLeft = dpToPx(context, 16);
        int paddingTop = dpToPx(context, 17) + adaptRegion.getMarginTop();
        int paddingRight = 0;
        contentView.setPadding(paddingLeft, paddingTop, paddingRight, 0);
    }

    @Override
    public void onStateChanged(int toolType, boolean show) {
        logInfo("MagicCreatorInfoHelper", "onTogglePanel: panel = " + toolType + " show = " + show + " preCreatorID = " + preCreatorId);
        if (toolType == 1001) {
            if (show && !TextUtils.isEmpty(preCreatorId)) {
                logInfo("MagicCreatorInfoHelper", "onTogglePanel: onUseSameMagic");
                onUseSameMagic();
            } else {
                logInfo("MagicCreatorInfoHelper", "onTogglePanel: hideUI");
                hideInfo();
            }
        }
    }

    @Override
    public void onMagicEffectChanged(MagicApplyState state) {
        boolean hasMagicBehavior = state != null;
        logInfo("MagicCreatorInfoHelper", "onMagicUpdate: magicBehavior != null? " + hasMagicBehavior);
        if (!hasMagicBehavior) {
            logInfo("MagicCreatorInfoHelper", "onMagicUpdate: before clearCreatorInfo");
            clearCreatorInfo();
            hideInfo();
            return;
        }
        boolean hasEffectEntity = state.entity != null;
        boolean hasEntityMediaMagicModel = hasEffectEntity && state.entity.getMediaMagicModel() != null;
        if (!hasEntityMediaMagicModel) {
            logInfo("MagicCreatorInfoHelper", "onMagicUpdate: magicBehavior.getEffectEntity() == null? " + (!hasEffectEntity) + " magicBehavior.getEffectEntity().getMediaMagicModel() == null? " + (hasEffectEntity && state.entity.getMediaMagicModel() == null));
            return;
        }
        if (!state.callByClick && !state.callBySwitch) {
            logInfo("MagicCreatorInfoHelper", "onMagicUpdate: is not call by switch or click");
            return;
        }
        int res = compareCreatorId(state.entity.getMediaMagicModel());
        logInfo("MagicCreatorInfoHelper", "onMagicUpdate: magicBehavior.isCallBySwitch() = " + state.callBySwitch + " magicBehavior.isCallByClick() = " + state.callByClick + " res = " + res);
        // While panel 1001 is showing, the switch path runs whatever the result. On a NO_CREATOR
        // result the id was just cleared, so onUseSameMagic ends by hiding the badge.
        if (toolWrapper.isPanelShowing(1001)) {
            logInfo("MagicCreatorInfoHelper", "onMagicUpdate: onUseSameMagic");
            onUseSameMagic();
        } else if (res == RESULT_SAME_CREATOR) {
            logInfo("MagicCreatorInfoHelper", "onMagicUpdate: onUseSameMagic");
            onUseSameMagic();
        } else if (res == RESULT_DIFF_CREATOR) {
            logInfo("MagicCreatorInfoHelper", "onMagicUpdate: onUseDiffMagic");
            onUseDiffMagic();
        } else {
            logInfo("MagicCreatorInfoHelper", "onMagicUpdate: hide");
            hideInfo();
        }
    }

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        logInfo("MagicCreatorInfoHelper", "setToolWrapper: toolWrapper != null? " + (toolWrapper != null));
        this.toolWrapper = toolWrapper;
        String id = toolWrapper.getId();
        taskManager = new CreatorInfoLoader(this, id);
    }

}
