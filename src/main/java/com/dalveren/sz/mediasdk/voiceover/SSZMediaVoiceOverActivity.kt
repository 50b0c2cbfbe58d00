/*
 * Runs the voiceover editing screen. It inflates and checks the layout, reads a bottom-bar entity
 * from the intent, and loads a VoiceOverViewModel with the trim range and only those voiceovers
 * that overlap it. onCreate attaches observers, parses the intent, and then sets up the top bar,
 * tool panel and player. Each listener object there is built with this activity. A finished
 * recording goes through addRecordedVoiceover: the recorder is stopped on a background task, the
 * clip joins the view model's lists, it is highlighted on the timeline and it is fed to the
 * player. Recorder release and the exit statistics run at most once, guarded by isReleased.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.es.R
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.ui.dialog.DialogConfig
import com.dalveren.sz.mediacamera.recorder.SSZAudioSimpleRecorder
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.databinding.MediaVoiceOverBinding
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.view.TrimParamsComponent
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.util.MediaPathUtil
import com.dalveren.sz.mediasdk.util.track.TrackEventSender
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverStats
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel
import com.dalveren.sz.player.component.PlayButtonView
import com.dalveren.sz.player.component.PreviewImageView
import com.dalveren.sz.player.controller.PlayerComponentContainer
import com.dalveren.sz.sszplayer.PlayerOptions
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import java.io.File

/**
 * 配音页主 Activity。
 */
class SSZMediaVoiceOverActivity : BaseActivity(), NotchListener {

    companion object {
        private const val TAG = "SSZMediaVoiceOverActivity"
    }

    // ========== 核心成员 ==========

    private val mBinding: MediaVoiceOverBinding by lazy {
        // Inflated with a null parent. Nothing runs until the first access to mBinding, which is
        // setContentView in onCreate, so a layout problem surfaces there.
        val view = layoutInflater.inflate(R.layout.media_sdk_activity_voice_over_new, null, false)
        // 逐个查找必需的子视图，缺失时报告其 ID
        var missingId = R.id.tool_panel_view
        // missingId is advanced before each lookup, so the exception names the first required view
        // that is absent. If trim_top_view is missing, missingId already holds trim_top_view when
        // the throw is reached.
        val toolPanelView = view.findViewById<SSZVoiceOverToolPanel>(R.id.tool_panel_view)
        if (toolPanelView != null) {
            missingId = R.id.trim_top_view
            val trimTopView = view.findViewById<MediaTrimTopView>(R.id.trim_top_view)
            if (trimTopView != null) {
                missingId = R.id.video_container
                val videoContainer = view.findViewById<FrameLayout>(R.id.video_container)
                if (videoContainer != null) {
                    // The root is cast to LinearLayout. A different root type would fail here with
                    // a ClassCastException instead of the NullPointerException below.
                    return@lazy MediaVoiceOverBinding(
                        view as LinearLayout, toolPanelView, trimTopView, videoContainer
                    )
                }
            }
        }
        // Reached only when one of the three findViewById calls returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Built through AndroidViewModelFactory with this activity as the owner. The view model is
     * therefore shared by every helper that reads mViewModel from this activity.
     */
    val mViewModel: VoiceOverViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))
            .get(VoiceOverViewModel::class.java)
    }

    val mBiTrack by lazy { TrackEventSender.tracker }
    /**
     * The player tag comes from the launching intent. The player is created lazily on first use,
     * normally in initPlayer.
     */
    val mPlayer by lazy {
        SSZBusinessVideoPlayer(this, MediaViewUtils.getPlayerTagFromIntent(intent))
    }
    /**
     * Wraps the lower-level recorder exposed as mRecorder.mRecorder, which releaseRecorder stops
     * and frees directly.
     */
    val mRecorder by lazy { VoiceOverRecorder(this) }

    // ========== 埋点统计状态 ==========

    @JvmField
    val voiceOverStats = VoiceOverStats()

    /** 资源是否已释放 */
    private var isReleased = false

    /** 当前帧对应的视频位置 */
    @JvmField
    var currentSeekTime: Long = -1L

    // ========== 生命周期 ==========

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access to mBinding, so inflation and the required-view checks happen at this
        // point.
        setContentView(mBinding.rootView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.media_sdk_black)
        }
        // This activity is registered as both host and listener. adaptNotchLayout then moves the
        // top bar below the notch region.
        NotchManager.getInstance().register(this, this)

        // Observers are attached before initInitialState assigns the first LiveData values.
        initObservers()

        // 初始化失败时仅 finish，后续初始化照常执行
        initFromIntent()

        // If initFromIntent failed, bottomBarEntity stays null: initToolPanel and initPlayer then
        // return early, and initInitialState only sets LiveData and skips the report.
        initTopBar()
        initToolPanel()
        initPlayer()
        initInitialState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also reached after onPause released the recorder while finishing. The isReleased flag
        // makes that second call do nothing.
        releaseRecorder()
    }

    override fun onPause() {
        super.onPause()
        // Releasing when finishing frees the microphone and sends exit statistics without waiting
        // for onDestroy.
        if (isFinishing) {
            releaseRecorder()
        }
    }

    override fun onBackPressed() {
        // super is not called, so the default back behaviour never finishes the screen here.
        // handleBackAction decides between finishing and showing a confirm dialog.
        handleBackAction()
    }

    // ========== 观察者 ==========

    private fun initObservers() {
        mViewModel.voiceOverListLiveData.observe(this, VoiceOverListObserver(this))
        mViewModel.keepVoiceSoundLiveData.observe(this, KeepVoiceObserver(this))
    }

    // ========== 基础数据解析 ==========

    /**
     * 从 Intent 中解析基础数据，失败时 finish。
     */
    private fun initFromIntent() {
        // Without an active media job there is nothing to voice over, so the screen closes.
        if (SSZMediaManager.instance.mediaJobCount <= 0) {
            FeatureToggle2.logInfo(TAG, "mediaJobCount <= 0 return!!")
            finish()
            return
        }

        val bundle = intent.extras
        if (bundle == null) {
            FeatureToggle2.logInfo(TAG, "bundle is null return!!")
            finish()
            return
        }

        val viewModel = mViewModel
        // as? gives null both for a missing extra and for one of another type, and both are
        // handled as failure below.
        val entity = bundle.get("voiceover_entity") as? MediaEditBottomBarEntity
        val initState: Boolean
        if (entity == null) {
            FeatureToggle2.logInfo("SSZVoiceOverViewModel", "entity is null!!")
            initState = false
        } else {
            val trimmerEntity = entity.trimmerEntity
            var trimVideoParams = trimmerEntity?.trimVideoParams
            // When the entity has no trim parameters, a fresh object is created, attached to the
            // trimmer entity if there is one, and pointed at the entity's video path.
            if (trimVideoParams == null) {
                trimVideoParams = TrimVideoParams()
                trimmerEntity?.trimVideoParams = trimVideoParams
                trimVideoParams.videoPath = entity.path
            }
            // The normalized range is reset to the full 0.0–1.0 span before initTrimParams runs
            // with the video path.
            trimVideoParams.normalizedMinValue = 0.0
            trimVideoParams.normalizedMaxValue = 1.0
            MediaViewUtils.initTrimParams(trimVideoParams, trimVideoParams.videoPath)
            val validRange: Boolean
            // An empty or reversed range fails: left 5000 with right 5000 is rejected, and
            // trimParams is not assigned.
            if (trimVideoParams.chooseLeftTime >= trimVideoParams.chooseRightTime) {
                FeatureToggle2.logInfo(
                    "SSZVoiceOverViewModel",
                    "setupTrimmerEntity  trimVideoParams illegal range:" +
                            "${trimVideoParams.chooseLeftTime}-${trimVideoParams.chooseRightTime} return!!"
                )
                validRange = false
            } else {
                viewModel.trimParams = trimVideoParams
                validRange = true
            }
            if (validRange) {
                // 只保留与裁剪区间有交集的配音
                val voiceoverList = entity.voiceoverList
                val dest = viewModel.voiceOverList
                val leftTime = viewModel.getLeftTime()
                val rightTime = viewModel.getRightTime()
                // Cleared first so the list holds only this entity's clips.
                dest.clear()
                for (data in voiceoverList) {
                    // Both comparisons are strict. With a range of 2000–8000, a clip at 1000–2000
                    // is dropped and a clip at 1000–2500 is kept.
                    if (data.endMillTime > leftTime && data.startMillTime < rightTime) {
                        dest.add(data)
                        data.stash()
                    }
                }
                // Captures the entry keep-video-sound flag in the view model's InitState.
                viewModel.initState = VoiceOverViewModel.InitState(entity.isKeepVideoSound)
                viewModel.bottomBarEntity = entity
                initState = true
            } else {
                initState = false
            }
        }
        // Any failure above, whether a missing entity or an illegal range, ends here with finish.
        // onCreate still continues afterwards.
        if (!initState) {
            FeatureToggle2.logInfo(TAG, "viewModel init fail return!!")
            finish()
            return
        }

        // The trailing separator lets recording file names be appended directly to the job
        // directory.
        mViewModel.bottomBarEntity?.let { bottomBarEntity ->
            // 初始化录音输出路径
            mRecorder.outputDir = MediaPathUtil.getJobDir(bottomBarEntity.jobId) + File.separator
            mRecorder.mRecorder.sourceValueListener = SourceValueListener(this)
        }
    }

    // ========== 顶部栏 ==========

    private fun initTopBar() {
        mBinding.trimTopView.apply {
            tvTitle.text = AppTools.getString(R.string.media_sdk_title_voiceover)
            tvTitle.visibility = View.VISIBLE
            // Top-bar text is disabled when the screen opens.
            setTextEnabled(false)
            setMediaTopViewCallback(TrimTopViewActionHandler(this@SSZMediaVoiceOverActivity))
        }
    }

    // ========== 工具面板 ==========

    private fun initToolPanel() {
        val toolPanel = getToolPanelView()
        // Null only when initFromIntent failed.
        val bottomBarEntity = mViewModel.bottomBarEntity ?: return

        // 设置前置状态值
        toolPanel.setKeepVideoState(
            bottomBarEntity.isUseVideoSound,
            bottomBarEntity.isKeepVideoSound
        )
        // The keep-video state is set on the panel before setup receives the view model.
        toolPanel.setup(mViewModel)
        toolPanel.eventListener = VoiceOverToolPanelListenerImpl(this)

        toolPanel.itemClickListener =
            VoiceOverBottomBarClickHandler(this)

        // 监听裁剪框拖动
        toolPanel.setFrameViewListener(
            MediaFrameViewListener(this)
        )
        toolPanel.dataFetcher =
            TimelineDataProvider(this)
    }

    // ========== 视频控件 ==========

    private fun initPlayer() {
        val bottomBarEntity = mViewModel.bottomBarEntity ?: return

        // 注册生命周期
        lifecycle.addObserver(mPlayer)
        // The container must be set before the data source is applied and the controller is
        // attached.
        mPlayer.setContainer(mBinding.container)
        mPlayer.applyDataSource(bottomBarEntity.path)

        // 设置 video container
        bottomBarEntity.mediaPickLayerMsg?.let {
            mPlayer.setLastPageVideoContainerSize(
                it.containerWidth, it.containerHeight
            )
        }

        mPlayer.setEffectInfo(MediaViewUtils.buildRenderable(bottomBarEntity))

        // 不需要循环播放
        mPlayer.setLooping(false)
        // Seeks near the end are not clamped, so positions up to the end stay reachable for
        // isAtTrimEnd checks.
        mPlayer.clampSeekNearEnd = false

        // 设置播放器状态监听
        mPlayer.stateListener = PlayStateListener(this, bottomBarEntity)
        // Both listeners hold the entity so they can use it without reading the view model.
        mPlayer.businessListener = ProgressLifecycleListener(this, bottomBarEntity)

        // Components are added in order: cover, play button, then the trim handle component bound
        // to the view model's trimParams.
        val container = PlayerComponentContainer(this)

        // 封面
        val previewImageView = PreviewImageView(this)
        previewImageView.loadImageFromPath(bottomBarEntity.coverPath)
        container.addComponent(previewImageView)

        // 播放按钮
        val playButton = PlayButtonView(this)
        playButton.setControlEventListener(PlayerComponentListener(this))
        container.addComponent(playButton)

        // 滑动裁剪
        val trimParamsComponent = TrimParamsComponent(mViewModel.trimParams)
        trimParamsComponent.trimHandleListener = TrimHandleListener(this)
        container.addComponent(trimParamsComponent)

        mPlayer.setController(container)

        // The entity's settings are applied and the player is then paused, so the page opens
        // paused.
        MediaViewUtils.applyEntityToPlayer(mPlayer, bottomBarEntity)
        mPlayer.pause()
    }

    private fun initInitialState() {
        val data = mViewModel.voiceOverList
        mViewModel.voiceOverListLiveData.value = data
        val bottomBarEntity = mViewModel.bottomBarEntity
        // Defaults to keeping the video sound when no entity is present.
        val isKeepVoiceSound = bottomBarEntity?.isKeepVideoSound ?: true
        mViewModel.keepVoiceSoundLiveData.value = isKeepVoiceSound

        mViewModel.bottomBarEntity?.let { entity ->
            val videoDurationMs = entity.videoInitDuration
            // A missing rightRange becomes Long.MAX_VALUE, so the coercion picks the full
            // duration. For example, rightRange 12000 with a duration of 15000 gives 12000; with
            // no rightRange it gives 15000.
            val currentDurationMs = entity.trimmerEntity?.trimVideoParams?.rightRange ?: Long.MAX_VALUE
            val playedVideoLength = (currentDurationMs).coerceAtMost(videoDurationMs).toInt()

            // The position is reported 1-based.
            mBiTrack.reportVoiceoverView(entity.jobId, playedVideoLength, entity.position + 1, true)
        }
    }

    // ========== 录音 ==========

    fun isAtTrimEnd(millis: Long): Boolean {
        // True when the player reports its end, or when millis has reached the trim's right edge.
        return MediaViewUtils.isPositionAtEnd(millis, mPlayer) ||
                millis >= mViewModel.getRightTime()
    }

    /** 处理录音录完之后的配音操作逻辑 */
    fun addRecordedVoiceover(videoCurrentTime: Long) {
        // 暂停预览
        mPlayer.pause()
        // 恢复播放器声音
        val playerManager = mPlayer.playerHandle
        // The player is unmuted only when the shared player handle is currently listening to this
        // player.
        if (playerManager.isListener(mPlayer)) {
            playerManager.player.setMute(false)
        }

        // 结束录音
        val recorder = mRecorder
        // recordInfo is read once and then cleared, so a second call adds no duplicate clip.
        val recordInfo = recorder.recordInfo
        if (recordInfo != null) {
            recordInfo.endPosition = videoCurrentTime
        }
        recorder.recordInfo = null
        // recordingState is set before the stop runs on a background thread through bolts.
        recorder.recordingState.set(true)
        bolts.Task.callInBackground(StopRecordingTask<Any>(recorder))

        // 将录音结果加入配音列表
        val viewModel = mViewModel
        var data: SSZMediaVoiceoverData? = null
        if (recordInfo != null) {
            data = SSZMediaVoiceoverData(recordInfo.path, recordInfo.startPosition, recordInfo.endPosition)
            // The clip trim covers its whole length: a start of 3000 and an end of 7500 give a
            // trim of 0 to 4500.
            data.setTrim(0L, recordInfo.endPosition - recordInfo.startPosition)
            viewModel.voiceOverList.add(data)
            viewModel.addedList.add(data)
            // Any added recording marks the session as changed, which makes back show the discard
            // dialog.
            viewModel.hasChanges = true
        }

        if (data != null) {
            // 在时间轴上高亮新配音所在区间（按裁剪区间归一化）
            val toolPanel = getToolPanelView()
            val leftTime = mViewModel.getLeftTime()
            val rightTime = mViewModel.getRightTime()
            // The clip is clamped to the trim range and normalized. With a range of 2000–10000
            // (length 8000) and a clip at 1000–6000, start becomes 0/8000 = 0 and end becomes
            // 4000/8000 = 0.5. Start is divided only when the pair is built.
            val range = (rightTime - leftTime).toFloat()
            val start = (data.startMillTime.coerceAtLeast(leftTime) - leftTime).toFloat()
            val end = (data.endMillTime.coerceAtMost(rightTime) - leftTime) / range
            toolPanel.replaceLastRange(MediaTrimHighlightView.RangePair(start / range, end))

            // 同步到播放器
            val audioData = MediaViewUtils.toVoiceOverAudio(listOf(data))[0]
            mPlayer.config.audioProcessors.add(audioData)
            val manager = mPlayer.playerHandle
            if (manager.isListener(mPlayer)) {
                manager.player.addVoiceOverData(audioData)
            }
        }
        // The panel returns to idle using state read after the clip was added.
        getToolPanelView().showIdleState(buildToolPanelState())
    }

    private fun releaseRecorder() {
        // Set before any work, so repeated calls from onPause and onDestroy do nothing.
        if (isReleased) return
        isReleased = true
        val recorder = mRecorder.mRecorder
        FeatureToggle2.logInfo(SSZAudioSimpleRecorder.TAG, "notify onDestroy")
        // The recorder is stopped before its audio capture is released.
        if (recorder.isRecording) {
            recorder.stopRecord()
            recorder.isRecording = false
        }
        val audioCapture = recorder.audioRecorder
        if (audioCapture != null) {
            audioCapture.release()
            recorder.audioRecorder = null
        }
        getToolPanelView().clearFrames()
        mViewModel.bottomBarEntity?.let { bottomBarEntity ->
            val exitStats = JsonObject()
            exitStats.addProperty("stopped_video", voiceOverStats.stoppedVideo)
            exitStats.addProperty("played_video", voiceOverStats.playedVideo)
            // moved_focus_frame is always reported as false.
            exitStats.addProperty("moved_focus_frame", false)
            exitStats.addProperty("moved_slider", voiceOverStats.movedSlider)

            // Times are sent relative to the initial left choice. With a left time of 2000, an
            // item at 3000–5000 is reported as 1000–3000.
            val leftTime = bottomBarEntity.videoInitChooseLeftTime
            val voiceOverArray = JsonArray()
            for (item in mViewModel.itemList) {
                val itemJson = JsonObject()
                itemJson.addProperty("start_time", item.data.startMillTime - leftTime)
                itemJson.addProperty("end_time", item.data.endMillTime - leftTime)
                itemJson.addProperty("is_undo", item.isUndo)
                itemJson.addProperty("in_video", item.inVideo)
                voiceOverArray.add(itemJson)
            }

            mBiTrack.reportVoiceoverEdit(
                bottomBarEntity.jobId,
                exitStats,
                bottomBarEntity.position + 1,
                voiceOverArray
            )
        }
    }

    // ========== 以下方法供 binding/callback 内部类访问 ==========

    internal fun handleBackAction() {
        // 如果正在录音，先停止录音
        if (mRecorder.isRecording()) {
            // An active recording is first closed at the current position, and that sets
            // hasChanges when a clip is added.
            val videoCurrentTime = mPlayer.getCurrentPosition()
            addRecordedVoiceover(videoCurrentTime)
        }
        if (mViewModel.hasChanges) {
            mPlayer.pause()
            val builder = DialogConfig.Builder()
            builder.positiveText = AppTools.getString(R.string.media_sdk_btn_confirm)
            builder.negativeText = AppTools.getString(R.string.media_sdk_btn_cancel)
            builder.closeIcon = true
            builder.message = AppTools.getString(R.string.media_sdk_trim_back_toast)
            // The discard impression is reported together with showing the dialog.
            SdkHelper.moduleRegistry.dialogModule
                .show(this, builder.build(), ExitDialogCallback(this))
            mViewModel.bottomBarEntity?.let { entity ->
                mBiTrack.reportVoiceoverDiscardImpression(
                    entity.jobId,
                    "video", entity.position + 1
                )
            }
        } else {
            // With nothing changed, the view model state is restored and the screen closes at
            // once.
            mViewModel.restoreState()
            finish()
        }
    }

    fun findVoiceoverAt(millis: Long): SSZMediaVoiceoverData? {
        for (data in mViewModel.voiceOverList) {
            // Both ends are inclusive, and the first match in list order wins. For clips at 0–1000
            // and 1000–2000, a millis of 1000 returns the first clip.
            if (millis in data.startMillTime..data.endMillTime) return data
        }
        return null
    }

    fun getToolPanelView(): SSZVoiceOverToolPanel = mBinding.voiceOverToolPanel

    /**
     * 构建 [SSZVoiceOverToolPanel.IdleState] 描述空闲态的底部按钮状态。
     */
    fun buildToolPanelState(): SSZVoiceOverToolPanel.IdleState {
        // isEndOfVideo uses the same test as isAtTrimEnd on the current position.
        return SSZVoiceOverToolPanel.IdleState(
            emptyList        = mViewModel.voiceOverList.isEmpty(),
            isRecording      = mRecorder.isRecording(),
            isEndOfVideo     = mPlayer.getCurrentPosition() >= mViewModel.getRightTime()
                || MediaViewUtils.isPositionAtEnd(
                    mPlayer.getCurrentPosition(), mPlayer
                )
        )
    }

    // ========== NotchListener ==========

    override fun adaptNotchLayout(info: NotchInfo) {
        val result = MediaViewUtils.computeAdaptRegion(
            this, FeatureToggle2.getDimenPx(this, 78), info, true
        )
        val trimTopView = mBinding.trimTopView
        // The top view sits in the LinearLayout root, so its params are LinearLayout params.
        val params = trimTopView.layoutParams as LinearLayout.LayoutParams
        params.topMargin = result.marginTop
        trimTopView.layoutParams = params
    }

    override fun getPageName(): String = ""

    override fun shouldHideToolbar(): Boolean = false

}
