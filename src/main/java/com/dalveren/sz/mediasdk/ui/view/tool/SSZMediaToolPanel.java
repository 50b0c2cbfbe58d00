/*
 * Hosts the camera page's tool UI: icon-row tools, a left sub tool slot and expandable speed,
 * magic, beauty, music and pause panels. All of them sit in panelHelpers, which receives every
 * state change, data update, music selection and tool wrapper in registration order. The
 * constructor registers the fixed helpers from the inflated layout. setupFromConfig then builds
 * icon tools from the camera config, filtered by feature toggles, and moves one type into the left
 * slot, removing its duplicate from the row. Opening a panel goes through notifyPanelToggle, which
 * also updates the take fragment.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.es.R;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediasdk.beauty.BeautyPanel;
import com.dalveren.sz.mediasdk.beauty.BeautyPanelController;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicCreatorInfoHelper;
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView;
import com.dalveren.sz.mediasdk.magic.MagicPanelHelper;
import com.dalveren.sz.mediasdk.magic.MagicRecommendView;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.ToolPanelStateListener;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProvider;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl;
import com.dalveren.sz.mediasdk.ui.view.music.MusicPanelPresenter;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper;
import com.dalveren.sz.mediasdk.ui.view.speed.HideAnimatorListener;
import com.dalveren.sz.mediasdk.ui.view.speed.ShowAnimatorListener;
import com.dalveren.sz.mediasdk.ui.view.speed.SpeedPanel;
import com.dalveren.sz.mediasdk.ui.view.speed.SpeedPanelHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.SSZSubToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolStateView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SSZMediaToolPanel extends FrameLayout implements ToolStateView {
    public StateChangeListener stateChangeListener;
    public MediaToolIconPanel iconPanel;
    public SSZSubToolItemView subToolItemView;
    public ToolFactory toolFactory;

    /**
     * This class only reads it, through isReady and getCurrentState.
     */
    public int currentState = 0;
    /** Set once the panel was laid out for the screen's notch region. */
    public boolean hasAdapted;
    /**
     * Null until setMediaCamera; tools created while it is null receive null and get the real
     * wrapper when setMediaCamera walks panelHelpers.
     */
    public ToolWrapper toolWrapper = null;
    /**
     * False by default, so any setVisibility call leaves the panel INVISIBLE until this becomes
     * true.
     */
    public boolean visibleAllowed = false;
    /**
     * Last visibility asked for through setVisibility, kept even when the applied one was forced
     * to INVISIBLE.
     */
    public int requestedVisibility = VISIBLE;

    /**
     * Tools placed in the icon row, in creation order; getIconItem searches it before the left sub
     * tool, and setupLeftTool prunes it.
     */
    public final List<BaseToolItemView> toolIcons = new LinkedList<>();
    /**
     * Every ToolView that receives broadcasts; iteration follows registration, so the
     * constructor's helpers hear events before tools added during setup.
     */
    public final List<ToolView> panelHelpers = new LinkedList<>();

    public SpeedPanelHelper speedPanelHelper;
    public MagicPanelHelper magicPanelHelper;
    public CameraBtnHelper cameraBtnHelper;
    public SSZPausePanelHelper timerPauseHelper;
    public GalleryEntranceView galleryToolHelper;
    public MagicCreatorInfoHelper magicToolHelper;
    public MagicRecommendView magicRecommendationHelper;
    public BeautyPanelController beautyPanelHelper;
    public MusicPanelPresenter musicPanelHelper = null;


    public interface StateChangeListener {

    }

    /**
     * The inflate must come first, since every findViewById below looks up views it adds to this
     * panel.
     */
    public SSZMediaToolPanel(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_media_tool_panel, this);

        iconPanel = (MediaToolIconPanel) findViewById(R.id.ll_media_tool_icon_panel);
        subToolItemView = (SSZSubToolItemView) findViewById(R.id.left_tool_item);
        toolFactory = new ToolFactory(getContext());
        iconPanel.setImpressionStrategy(new NoOpPanelListener(this));

        //  加入到ToolPanel统一管理交互的Helper列表中
        panelHelpers.add(iconPanel);
        // Each assignment happens inside add, so the field and the list hold the same helper; the
        // order of these adds is the broadcast order for all later events.
        panelHelpers.add(speedPanelHelper = new SpeedPanelHelper((SpeedPanel) findViewById(R.id.speed_panel)));
        panelHelpers.add(magicPanelHelper = new MagicPanelHelper((FrameLayout) findViewById(R.id.magic_panel_container)));
        // The dismiss callbacks on the magic, beauty and pause helpers each keep a reference to
        // this panel.
        magicPanelHelper.mDismissListener = new SameMusicAnalysisCallback(this);
        panelHelpers.add(beautyPanelHelper = new BeautyPanelController((FrameLayout) findViewById(R.id.beauty_panel_container)));
        beautyPanelHelper.mDismissListener = new BeautyPanelCallback(this);
        panelHelpers.add(galleryToolHelper = new GalleryEntranceView((ViewGroup) findViewById(R.id.ll_gallery_entrance)));
        panelHelpers.add(cameraBtnHelper = new CameraBtnHelper(this));
        panelHelpers.add(magicToolHelper = new MagicCreatorInfoHelper(this));
        panelHelpers.add(timerPauseHelper = new SSZPausePanelHelper((FrameLayout) findViewById(R.id.pause_panel_container)));
        timerPauseHelper.mDismissListener = new TimerPauseCallback(this);
    }



    /**
     * Reads two parallel arrays: toolSupportModes must be at least as long as getToolArrays, with
     * index i holding the support mode of icon i. A null config only logs and returns, leaving no
     * icon tools. Nothing added earlier is cleared, so calling this again appends a further set of
     * tools and helpers.
     */
    public void setupFromConfig(SSZMediaCameraConfig cameraConfig, boolean shouldM2M, MagicRecommendView.MagicRecommendListener listener) {
        if (cameraConfig == null) {
            FeatureToggle2.logInfo( "SSZMediaToolPanel", "setup but cameraConfig is null. return!");
            return;
        }
        int[] icons = cameraConfig.getToolArrays();
        int[] toolSupportModes = cameraConfig.getToolsSupportModes();
        boolean containFlipTool = false;
        boolean containType6Tool = false;
        for (int i = 0; i < icons.length; i++) {
            int icon = icons[i];
            int toolSupportMode = toolSupportModes[i];
            if (icon == subToolItemView.getToolType()) {
                // 左下角icon单独逻辑，不走统一创建逻辑
                continue;
            }
            // Type 1 needs both magic toggles and type 2 the beauty toggle; a skipped type gets
            // neither an icon nor a helper.
            if (icon == 1 && !(FeatureToggle2.isMagicOn() && FeatureToggle2.isSenseTimeOn())) {
                continue;
            }
            if (icon == 2 && !FeatureToggle2.isBeautyOn()) {
                continue;
            }
            // Type 3 never becomes an icon: with music on, it only creates the music helper, and
            // only when bit 1 of its mode is set.
            if (icon == 3) {
                if (!FeatureToggle2.isMusicOn()) {
                    continue;
                } else {
                    addMusicPanel(toolSupportMode);
                    continue;
                }
            }
            // Types 4 and 5 are gated exactly as in their left-slot cases in setLeftToolIcon.
            if (icon == 4 && !FeatureToggle2.isFeatureOn("cea5b6d30a719610e062ab351b13f94c83e3cd8d64afdf3c21dd1f116efe8b64")) {
                continue;
            }
            if (icon == 5 && !(FeatureToggle2.isSpeedOn() && FeatureToggle2.isAudioSDKOn())) {
                continue;
            }
            // The flags record that the config listed types 6 and 7. They are set before creation,
            // so a null from the factory still suppresses the default icon below.
            if (icon == 6) {
                containType6Tool = true;
            }
            if (icon == 7) {
                containFlipTool = true;
            }
            // Type 8 needs its feature toggle and segment mode together; either one missing drops
            // it.
            if (icon == 8 && (
                    !FeatureToggle2.isFeatureOn("321df2b60c52a64ef99e25893a0042c007dc46cf9c4e0a2d9c53a930ae982af0") ||
                    !cameraConfig.isSegmentMode())
            ) {
                continue;
            }

            // With getChildSize() - 1 as the position, addIconTool appends whenever that is at or
            // past the last index of childTools. The tool is then registered for broadcasts and
            // given the current wrapper, which may still be null.
            BaseToolItemView toolItemView = toolFactory.createIconTool(icon, toolSupportMode);
            if (toolItemView != null) {
                addIconTool(toolItemView, iconPanel.getChildSize() - 1);
                panelHelpers.add(toolItemView);
                toolItemView.setToolWrapper(toolWrapper);
            }
        }
        // If the config omitted type 7 or 6, it is created here with mode 3 at index 0. Type 6 is
        // inserted second, so with both missing the row starts with type 6, then type 7.
        if (!containFlipTool) {
            BaseToolItemView flipItemView = toolFactory.createIconTool(7, 3);
            flipItemView.setToolWrapper(toolWrapper);
            addIconTool(flipItemView, 0); // 排在最前面
            panelHelpers.add(flipItemView);
        }
        if (!containType6Tool) {
            BaseToolItemView type6ItemView = toolFactory.createIconTool(6, 3);
            type6ItemView.setToolWrapper(toolWrapper);
            addIconTool(type6ItemView, 0); // 排在最前面
            panelHelpers.add(type6ItemView);
        }
        // Runs after the icon row is built, so setupLeftTool can remove the row icon that
        // duplicates the left tool's type.
        setLeftToolIcon(cameraConfig);

        //设置相册入口标题
        galleryToolHelper.setEntranceTitle(cameraConfig.getAlbumFolderName());
        //设置cameraButton
        cameraBtnHelper.cameraConfig = cameraConfig;
        if (cameraBtnHelper.buttonWrapper.cameraButton != null) {
            cameraBtnHelper.buttonWrapper.cameraButton.setMaxProgress(cameraConfig.getMaxDuration());
        }
        CameraButtonWrapper buttonWrapper = cameraBtnHelper.buttonWrapper;
        // The minimum goes to the wrapper's progressFloor as well as to the button, so the floor
        // is kept even while the button is null; the maximum above comes from getMaxDuration.
        int minDuration = buttonWrapper.progressFloor = cameraBtnHelper.cameraConfig.getMinDuration();
        CameraButton cameraButton = buttonWrapper.cameraButton;
        if (cameraButton != null) {
            cameraButton.setMinProgress(minDuration);
        }
        // 设置美颜数据
        beautyPanelHelper.beautyPanel.setup(cameraConfig);
        // 设置魔法数据
        FeatureToggle2.logInfo("MagicPanelHelper", "setup: cameraConfig != null? true");
        // Only stored on the helper; the magic panel is not opened here.
        magicPanelHelper.autoOpenPending = cameraConfig.isAutoOpenMagicPanel();
        // 设置定时拍
        if (timerPauseHelper != null) {
            // applyMusicInfo skips its timer branch while this config is null.
            timerPauseHelper.cameraConfig = cameraConfig;
        }

        // The type 7 tool that supports mode 3 is enabled only when the config's camera facing is
        // 0; with no such tool nothing changes.
        BaseToolItemView cameraInfo = getIconItem(3, 7);
        if (cameraInfo != null) {
            cameraInfo.setEnabled(cameraConfig.getCameraFacing() == 0);
        }
        // Built only when requested and when the left slot holds type 1 after setLeftToolIcon. It
        // becomes a broadcast helper, watches the sub tool's visibility and is set as the magic
        // helper's task.
        if (shouldM2M && subToolItemView != null && subToolItemView.getToolType() == 1) {
            magicRecommendationHelper = new MagicRecommendView(subToolItemView, this, magicPanelHelper);
            magicRecommendationHelper.recommendListener = listener;
            panelHelpers.add(magicRecommendationHelper);
            magicRecommendationHelper.toolWrapper = toolWrapper;
            subToolItemView.setVisibilityChangeListener(magicRecommendationHelper);
            if (magicPanelHelper != null) {
                magicPanelHelper.magicTask = magicRecommendationHelper;
            }
        }
    }


    /**
     * Applies the icon loop's toggles to the left slot type. When a toggle is off, the method only
     * logs, and return or break both end it, so the sub tool keeps the type and visibility it had.
     * Types with no case go to setupLeftTool, which hides the slot for any type other than 1, 2,
     * 4, 5 or 8.
     */
    private void setLeftToolIcon(SSZMediaCameraConfig cameraConfig) {
        switch (cameraConfig.getLeftToolType()) {
            case 1:
                if (FeatureToggle2.isMagicOn() && FeatureToggle2.isSenseTimeOn()) {
                    setupLeftTool(cameraConfig.getLeftToolType(), cameraConfig.getLeftToolSupportMode());
                } else {
                    FeatureToggle2.logInfo("SSZMediaToolPanel",
                            "setup MAGIC icon isSenseTimeSDKOn false  break!");
                }
                break;
            case 2:
                if (FeatureToggle2.isBeautyOn()) {
                    setupLeftTool(cameraConfig.getLeftToolType(), cameraConfig.getLeftToolSupportMode());
                } else {
                    FeatureToggle2.logInfo("SSZMediaToolPanel",
                            "setup Beauty icon isBeautifyOn false  break!");
                }
                break;
            case 3:
                if (FeatureToggle2.isMusicOn()) {
                    // Type 3 in the left slot adds the music helper but never calls setupLeftTool,
                    // so the sub tool is neither replaced nor hidden.
                    addMusicPanel(cameraConfig.getLeftToolSupportMode());
                } else {
                    FeatureToggle2.logInfo("SSZMediaToolPanel",
                            "setup Music icon isMusicOn false break!");
                }
                break;
            case 4:
                if (!FeatureToggle2.isFeatureOn("cea5b6d30a719610e062ab351b13f94c83e3cd8d64afdf3c21dd1f116efe8b64")) {
                    FeatureToggle2.logInfo("SSZMediaToolPanel",
                            "setup Timer icon isTimerOn false  break!");
                    return;
                } else {
                    setupLeftTool(cameraConfig.getLeftToolType(), cameraConfig.getLeftToolSupportMode());
                }
                break;
            case 5:
                if (!(FeatureToggle2.isAudioSDKOn() && FeatureToggle2.isSpeedOn())) {
                    FeatureToggle2.logInfo("SSZMediaToolPanel",
                            "setup SPEED icon isAudioSDKOn false  break!");
                    return;
                } else {
                    setupLeftTool(cameraConfig.getLeftToolType(), cameraConfig.getLeftToolSupportMode());
                }
                break;
            case 8:
                if (!FeatureToggle2.isFeatureOn("321df2b60c52a64ef99e25893a0042c007dc46cf9c4e0a2d9c53a930ae982af0") || !cameraConfig.isSegmentMode()) {
                    FeatureToggle2.logInfo("SSZMediaToolPanel",
                            "setup Pause icon isPauseOn false break!");
                    return;
                } else {
                    setupLeftTool(cameraConfig.getLeftToolType(), cameraConfig.getLeftToolSupportMode());
                }
                break;
            default:
                setupLeftTool(cameraConfig.getLeftToolType(), cameraConfig.getLeftToolSupportMode());
                break;
        }
    }

    /**
     * Creates the helper only when bit 1 of the mode is set: mode 3 (0b11) gives 3 & 2 = 2 and
     * creates it, while mode 1 gives 0 and leaves musicPanelHelper unchanged.
     */
    public final void addMusicPanel(int toolSupportMode) {
        if ((toolSupportMode & 0b10) > 0) {
            musicPanelHelper = new MusicPanelPresenter(this);
            panelHelpers.add(musicPanelHelper);
            musicPanelHelper.toolWrapper = toolWrapper;
        }
    }

    /**
     * Asks the factory to turn the sub tool into the given type; a type with no factory method
     * counts as a failure.
     */
    public void setupLeftTool(int iconToolPause, int toolSupportMode) {
        boolean replaceSuccess;
        switch (iconToolPause) {
            case 1:
                replaceSuccess = toolFactory.setupMagicSubTool(subToolItemView, toolSupportMode);
                break;
            case 2:
                replaceSuccess = toolFactory.setupBeautySubTool(subToolItemView, toolSupportMode);
                break;
            case 4:
                replaceSuccess = toolFactory.setupTimerSubTool(subToolItemView, toolSupportMode);
                break;
            case 5:
                replaceSuccess = toolFactory.setupSpeedSubTool(subToolItemView, toolSupportMode);
                break;
            case 8:
                replaceSuccess = toolFactory.setupPauseSubTool(subToolItemView, toolSupportMode);
                break;
            default:
                replaceSuccess = false;
                break;
        }
        // Removed first, so a success re-adds it exactly once however often this runs, and on
        // failure it stays out of the broadcast list.
        panelHelpers.remove(subToolItemView);
        if (replaceSuccess) {
            panelHelpers.add(subToolItemView);
            subToolItemView.setToolWrapper(toolWrapper);
            // 将面板中同icon相同的移除
            Iterator<BaseToolItemView> toolItemViewIterator = toolIcons.iterator();
            BaseToolItemView toolItemView = null;
            // Iterator removal keeps the loop valid while each match is also dropped from
            // panelHelpers, the icon panel's child list and its view hierarchy, so the type shows
            // only in the left slot.
            while (toolItemViewIterator.hasNext()) {
                toolItemView = toolItemViewIterator.next();
                if (toolItemView.getToolType() == iconToolPause) {
                    toolItemViewIterator.remove();
                    panelHelpers.remove(toolItemView);
                    iconPanel.childTools.remove(toolItemView);
                    iconPanel.removeView(toolItemView);
                }
            }
        } else {
            // 默认隐藏
            subToolItemView.setToolType(0);
            // With type 0 and mode 0, getIconItem matches the slot only for type 0 queries;
            // INVISIBLE keeps its layout space, unlike GONE.
            subToolItemView.setSupportMode(0);
            subToolItemView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records the tool in toolIcons and in the icon panel's child list; any index at or past the
     * last one appends. With four children, 0 inserts at the front while 3 appends, so the last
     * index never inserts before the final child. Null is ignored.
     */
    public final void addIconTool(BaseToolItemView tool, int mediaToolPosition) {
        if (tool == null) {
            return;
        }
        toolIcons.add(tool);
        if (mediaToolPosition >= iconPanel.childTools.size() - 1) {
            iconPanel.childTools.add(tool);
        } else {
            iconPanel.childTools.add(mediaToolPosition, tool);
        }
    }

    /**
     * Returns the first icon-row tool, in insertion order, whose type matches and which supports
     * the mode, then falls back to the left sub tool; null when neither matches.
     */
    @Override
    public BaseToolItemView getIconItem(int mode, int type) {
        for (BaseToolItemView item : toolIcons) {
            if (item.getToolType() == type && item.isTypeSupported(mode)) {
                return item;
            }
        }
        if (subToolItemView.getToolType() == type && subToolItemView.isTypeSupported(mode)) {
            return subToolItemView;
        }
        return null;
    }

    /**
     * Collects every match, with the sub tool last; the result is a new list, empty rather than
     * null when nothing matches.
     */
    @Override
    public List<BaseToolItemView> getIconItems(int mode, int type) {
        LinkedList<BaseToolItemView> items = new LinkedList<>();
        for (BaseToolItemView item : toolIcons) {
            if (item.getToolType() == type && item.isTypeSupported(mode)) {
                items.add(item);
            }
        }
        if (subToolItemView.getToolType() == type && subToolItemView.isTypeSupported(mode)) {
            items.add(subToolItemView);
        }
        return items;
    }

    /**
     * Expands the magic panel, then broadcasts panel 1001 as open, which also hides the take
     * fragment's tab bar and gallery entrance.
     */
    @Override
    public void onStart() {
        magicPanelHelper.setExpanded(true);
        notifyPanelToggle(1001, true);
    }

    /**
     * Opens the beauty panel as 1002, except when the download state reads 3 with no network: then
     * it shows the network error toast and leaves the panel closed.
     */
    @Override
    public void onShow() {
        if (LogUploadHelper.getDownloadState(getContext()) == 3 && !NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(getContext(), R.string.media_sdk_toast_network_error);
            return;
        }
        beautyPanelHelper.setExpanded(true);
        notifyPanelToggle(1002, true);
    }

    /**
     * Expands the pause panel and broadcasts 1004 as open; without a pause helper it only logs.
     */
    @Override
    public void onDestroy() {
        if (timerPauseHelper != null) {
            timerPauseHelper.setExpanded(true);
            notifyPanelToggle(1004, true);
        } else {
            FeatureToggle2.logInfo("SSZMediaToolPanel", "pausePanelHelper is null");
        }
    }


    public BeautyPanelController getBeautyPanelHelper() {
        return beautyPanelHelper;
    }

    public BeautyPanel getBeautyView() {
        return beautyPanelHelper.beautyPanel;
    }

    /**
     * Every registered helper gets the music, the music helper included; applyMusicInfo, by
     * contrast, tells only the music helper.
     */
    public void notifyMusicSelected(MusicInfo info) {
        for (ToolView panelHelper : panelHelpers) {
            panelHelper.onMusicSelected(info);
        }
    }

    /** True once recording started: the panel left its reset state. */
    public boolean isReady() {
        return currentState != 0;
    }

    /**
     * Caps recording at the shorter of the music length and the config maximum: a maximum of 60000
     * with a 15000 track gives 15000, and null music restores 60000. Nothing is capped before the
     * music helper or the camera config exists.
     */
    public void applyMusicInfo(MusicInfo music) {
        if (musicPanelHelper != null) {
            musicPanelHelper.onMusicSelected(music);
            if (cameraBtnHelper.cameraConfig != null) {
                long musicDuration = MusicInfoProviderImpl.getMusicDuration(music); // 获取音乐的时长
                int toolDuration = cameraBtnHelper.cameraConfig.getMaxDuration();
                if (music != null) {
                    toolDuration = Math.min((int) musicDuration, toolDuration);
                }
                if (cameraBtnHelper.buttonWrapper.cameraButton != null) {
                    cameraBtnHelper.buttonWrapper.cameraButton.setMaxProgress(toolDuration);
                }
            }
        }
        // 添加定时拍的逻辑
        if (timerPauseHelper != null && timerPauseHelper.cameraConfig != null) {
            // The timer state is reset only when the selection differs from the one stored last
            // time.
            if (music != null || timerPauseHelper.musicInfo != null) {
                boolean isSame = false;
                if (music != null && timerPauseHelper.musicInfo != null) {
                    // Same track means both IDs are non-empty and equal, and the trims are either
                    // both absent or both present with an equal selection start; a re-picked track
                    // whose start moved from 0 to 5000 counts as a change.
                    isSame = !TextUtils.isEmpty(music.musicId) && !TextUtils.isEmpty(timerPauseHelper.musicInfo.musicId)
                            && music.musicId.equals(timerPauseHelper.musicInfo.musicId)
                            && ((music.trimAudioParams == null && timerPauseHelper.musicInfo.trimAudioParams == null) ||
                            (music.trimAudioParams != null && timerPauseHelper.musicInfo.trimAudioParams != null && music.trimAudioParams.getSelectionStart() == timerPauseHelper.musicInfo.trimAudioParams.getSelectionStart()));
                }
                if (!isSame) {
                    // The second argument tells the helper whether music is now set.
                    timerPauseHelper.updateState(-1, music != null, false);
                } else {
                    if (music == null || timerPauseHelper.musicInfo == null) {
                        timerPauseHelper.updateState(-1, music != null, false);
                    }
                }
            }
            // Replaced on every pass through this branch, even with null.
            timerPauseHelper.musicInfo = music;
        }
    }

    /**
     * Locking fades the speed panel in over 150 ms and shows it at once. Unlocking fades it out
     * and resets the record speed to 1.0 through the wrapper, if one is set. Cancelling first
     * stops a running fade from finishing after the new one starts.
     */
    @Override
    public void setLocked(boolean locked) {
        SpeedPanelHelper speedPanelHelper = this.speedPanelHelper;
        if (locked) {
            speedPanelHelper.speedPanel.animate().cancel();
            speedPanelHelper.speedPanel.animate().alpha(1.0F).setDuration(150L).setListener(new ShowAnimatorListener(speedPanelHelper));
            speedPanelHelper.speedPanel.setVisibility(VISIBLE);
            speedPanelHelper.onPanelShown();
        } else {
            speedPanelHelper.speedPanel.animate().cancel();
            speedPanelHelper.speedPanel.animate().alpha(0.0F).setDuration(150L).setListener(new HideAnimatorListener(speedPanelHelper));
            ToolWrapper speedToolWrapper = speedPanelHelper.toolWrapper;
            if (speedToolWrapper != null) {
                speedToolWrapper.setRecordSpeed(1.0F);
            }
        }
    }

    /**
     * Logs, then forwards the panel id and object unchanged to every helper.
     */
    @Override
    public void onUpdate(int panel, Object obj) {
        FeatureToggle2.logInfo( "SSZMediaToolPanel", "postMsg panel:" + panel + ", params:" + obj);
        for (ToolView panelHelper : panelHelpers) {
            panelHelper.onDataUpdated(panel, obj);
        }
    }

    /**
     * Each helper receives parameter code 2001 with the params; the event argument is not passed
     * on.
     */
    @Override
    public void onEvent(int event, Object params) {
        for (ToolView panelHelper : panelHelpers) {
            panelHelper.onParamChanged(2001, params);
        }
    }

    /**
     * Helpers are told first, then the take fragment. A listener that is not a ToolPanelStateListener
     * makes the cast throw.
     */
    public final void notifyPanelToggle(int panel, boolean isOpen) {
        FeatureToggle2.logInfo( "SSZMediaToolPanel", "onTogglePanelChange panel:" + panel + ", show:" + isOpen);
        for (ToolView panelHelper : panelHelpers) {
            panelHelper.onStateChanged(panel, isOpen);
        }
        if (stateChangeListener != null) {
            SSZMediaTakeFragment takeFragment = ((ToolPanelStateListener) stateChangeListener).fragment;
            if (isOpen) {
                FeatureToggle2.logInfo("SSZMediaTakeFragment",
                        "Take fragment: camera state: handle when tool panel show");
                SSZMediaTakeFragment.setToolPanelShowing(takeFragment, true);
                takeFragment.setTabBarVisible(false);
                takeFragment.setGalleryEntranceVisible(false);
            } else {
                FeatureToggle2.logInfo("SSZMediaTakeFragment",
                        "Take fragment: camera state: handle when tool panel hide");
                // The gallery entrance returns only while no videos are recorded. The showing flag
                // is cleared only when the camera data manager is empty, so with recorded content
                // the fragment still treats the panel as showing.
                takeFragment.setTabBarVisible(true);
                takeFragment.setGalleryEntranceVisible(takeFragment.cameraDataManager.getVideos().isEmpty());
                if (takeFragment.cameraDataManager.isEmpty()) {
                    SSZMediaTakeFragment.setToolPanelShowing(takeFragment, false);
                }
            }
        }
    }

    public GalleryEntranceView getGalleryToolHelper() {
        return galleryToolHelper;
    }

    /**
     * 对应面板是否正在显示
     */
    @Override
    public boolean isSupported(int tool) {
        // Maps panel ids 1001 magic, 1002 beauty, 1003 music and 1004 pause to their container's
        // visibility; INVISIBLE and GONE both read false, and any other id gives false.
        boolean enable;
        switch (tool) {
            case 1001:
                enable = magicPanelHelper.container.getVisibility() == VISIBLE;
                break;
            case 1002:
                enable = beautyPanelHelper.container.getVisibility() == VISIBLE;
                break;
            case 1003:
                enable = musicPanelHelper.panelView.getVisibility() == VISIBLE;
                break;
            case 1004:
                enable = timerPauseHelper.container.getVisibility() == VISIBLE;
                break;
            default:
                return false;
        }
        return enable;
    }

    /**
     * Has no effect before the music helper exists, so it must follow a setupFromConfig whose
     * config enables music.
     */
    public void setupMusicInfoProvider(MusicInfoProvider musicInfoProvider) {
        if (musicPanelHelper != null) {
            musicPanelHelper.musicProvider = musicInfoProvider;
        }
    }

    @Override
    public int getCurrentState() {
        return currentState;
    }

    /**
     * Gives the new wrapper to the factory and to every helper registered so far; helpers added
     * later take the field at creation, so calling this before or after setupFromConfig reaches
     * them either way.
     */
    public void setMediaCamera(MagicToolView mediaCamera) {
        toolWrapper = new ToolWrapper(mediaCamera, this);
        toolFactory.toolWrapper = toolWrapper;
        for (ToolView toolTask : panelHelpers) {
            toolTask.setToolWrapper(toolWrapper);
        }
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Reports 2 for a wrapper whose media type is "video" and 1 otherwise, including before
     * setMediaCamera.
     */
    public int getCameraType() {
        if (toolWrapper != null) {
            return "video".equals(toolWrapper.getMediaType()) ? 2 : 1;
        } else {
            return 1;
        }
    }

    /**
     * Position 1 gives the select view's first entity and 2 its second; any other position, or a
     * missing helper or select view, gives null.
     */
    public SSZMediaMagicEffectEntity getMagicEffectEntity(int position) {
        MagicPanelHelper magicPanelHelper = this.magicPanelHelper;
        SSZMediaMagicEffectEntity entity = null;
        if (magicPanelHelper == null) {
            return null;
        }
        MagicEffectSelectView effectSelectView = magicPanelHelper.selectView;
        if (effectSelectView != null) {
            if (position == 1) {
                entity = effectSelectView.firstEffectEntity;
            } else if (position == 2) {
                entity = effectSelectView.secondEffectEntity;
            }
        }
        return entity;
    }

    public MagicPanelHelper getMagicPanelHelper() {
        return magicPanelHelper;
    }

    public MusicPanelPresenter getMusicPanelHelper() {
        return musicPanelHelper;
    }

    @Override
    public void setVisibility(int visibility) {
        // With visibleAllowed false, setVisibility(VISIBLE) leaves the panel INVISIBLE yet still
        // records VISIBLE as requested.
        super.setVisibility(visibleAllowed ? visibility : INVISIBLE);
        requestedVisibility = visibility;
    }

    /**
     * 收起已展开的面板
     */
    public void hideOpenPanels() {
        // Only the magic, beauty and pause panels that are visible are collapsed; the music panel
        // is left alone here and in hasOpenPanel.
        if (isSupported(1001)) {
            magicPanelHelper.setExpanded(false);
        }
        if (isSupported(1002)) {
            beautyPanelHelper.setExpanded(false);
        }
        if (isSupported(1004)) {
            timerPauseHelper.setExpanded(false);
        }
    }

    /**
     * True when any of the magic, beauty or pause containers is VISIBLE.
     */
    @Override
    public boolean hasOpenPanel() {
        return isSupported(1001) || isSupported(1002) || isSupported(1004);
    }

    public CameraBtnHelper getCameraBtnHelper() {
        return cameraBtnHelper;
    }

    public MagicRecommendView getMagicRecommendationHelper() {
        return magicRecommendationHelper;
    }

    public SSZPausePanelHelper getTimerPauseHelper() {
        return timerPauseHelper;
    }
}
