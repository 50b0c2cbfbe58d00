/*
 * Screen for placing transition effects on the trimmed range of a draft video. onCreate checks the
 * job count and intent extras and completes the trim parameters. It loads the effect catalogue
 * from a memory cache or the network, reports an enter event, and snapshots the draft's effects
 * into originalEffectList. It then sets up the player, the frame strip with its highlight mask,
 * and undo. effectList holds the current effects, and buildEffectRanges and updateMask turn it
 * into mask ranges and a player renderable. On back, confirmExit compares the two lists, then
 * either asks before discarding or posts the current list on the EventBus and closes.
 */
package com.dalveren.sz.mediasdk.effects

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.ui.dialog.DialogConfig
import com.dalveren.sdk.modules.ui.dialog.DialogModule
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.util.track.EffectRetryShowTracker
import com.dalveren.sz.mediasdk.util.track.EnterMediaEffectTrack
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView
import com.dalveren.sz.player.component.PlayButtonView
import com.dalveren.sz.player.component.PreviewImageView
import com.dalveren.sz.player.controller.PlayerComponentContainer
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.sz.videoengine.extension.TextureCache
import org.greenrobot.eventbus.EventBus

class SSZTransitionEffectsActivity : BaseActivity(), NotchListener {

    // 顶部组件：返回、保存、名称
    lateinit var topView: MediaTrimTopView
    // Highlight Mask
    lateinit var frameView: SSZVoiceoverMediaFrameView
    // progress seek action
    lateinit var gestureView: View
    // effect list select
    lateinit var effectsView: SSZTransitionEffectsView
    // player
    lateinit var player: SSZBusinessVideoPlayer


    lateinit var jobEntity: MediaEditBottomBarEntity
    lateinit var trimParams: TrimVideoParams
    @JvmField
    var effectList: ArrayList<SSZTransitionEffectData> = ArrayList()
    @JvmField
    val originalEffectList: ArrayList<SSZTransitionEffectData> = ArrayList()
    lateinit var undoButton: ImageView

    @Volatile
    @JvmField
    var seekPosition: Long = 0
    @JvmField
    var maskUpdated = false
    @JvmField
    var lastSeekMillis: Long = -1
    /**
     * One texture cache instance, passed to buildEffectRenderable on every updateMask call.
     */
    val videoExtension = TextureCache()

    @JvmField
    var prePage: String = ""

    /**
     * A change means differing sizes or any index whose items are unequal under equals. For
     * example, original [A, B] and current [A, C] give true at index 1; the same items in another
     * order also count as a change.
     */
    fun hasOperated(): Boolean {
        if (effectList.size != originalEffectList.size) {
            return true
        }
        for (i in effectList.indices) {
            if (effectList[i] != originalEffectList[i]) {
                return true
            }
        }
        return false
    }

    /**
     * With changes, a confirm/cancel dialog is shown and DiscardChangesCallback handles the
     * choice. Without changes, the current list is posted inside an EffectDataGroup whose second
     * argument is false, and the screen finishes.
     */
    fun confirmExit() {
        val hasOperated = hasOperated()
        FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "exit : hasOperated = $hasOperated")
        if (hasOperated) {
            val builder = DialogConfig.Builder()
            builder.positiveText = AppTools.getString(R.string.media_sdk_btn_confirm)
            builder.negativeText = AppTools.getString(R.string.media_sdk_btn_cancel)
            builder.cancelable = true
            builder.message = AppTools.getString(R.string.media_sdk_trim_back_toast)
            val config: DialogConfig = builder.build()
            (SdkHelper.moduleRegistry.dialogModule as DialogModule).show(
                this,
                config,
                DiscardChangesCallback(this)
            )
        } else {
            val data = EffectDataGroup(effectList, false)
            EventBus.getDefault().post(data)
            finish()
        }
    }

    override fun isFullScreen(): Boolean = false

    /**
     * The isInitialized check avoids the UninitializedPropertyAccessException a lateinit read
     * would throw before onCreate assigns jobEntity.
     */
    override fun getJobId(): String? = if (::jobEntity.isInitialized) jobEntity.jobId else ""

    /**
     * Both bounds return 0 until trimParams is assigned late in onCreate, so callers that need the
     * real range must run after that point.
     */
    fun getLeftTimeMillis(): Long {
        return if (::trimParams.isInitialized)trimParams.chooseLeftTime else 0L
    }

    fun getRightTimeMillis(): Long {
        return if (::trimParams.isInitialized)trimParams.chooseRightTime else 0L
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "has Focus = $hasFocus")
        if (hasFocus) {
            // NotchManager is passed this activity as the NotchListener on each focus gain.
            NotchManager.getInstance().refresh(this, this)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "onCreate")
        setContentView(R.layout.media_sdk_activity_effect)
        // navigationBarColor only exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor =
                resources.getColor(R.color.media_sdk_black)
        }
        NotchManager.getInstance().register(this, this)
        // 顶部组件：返回、保存、名称
        topView = findViewById(R.id.effect_top_view)
        frameView = findViewById(R.id.effect_frame_view)
        gestureView = findViewById(R.id.effect_frame_gesture)
        effectsView = findViewById(R.id.view_effects_list)
        undoButton = findViewById(R.id.iv_undo)

        effectsView.setTransitionEffectsListener(EffectsViewListener(this))

        val remindTipTv = findViewById<TextView>(R.id.tv_remind_tip)
        remindTipTv.text = AppTools.getString(R.string.media_sdk_tip_effects)

        val count = SSZMediaManager.instance.mediaJobCount
        // Without an active media job there is nothing to edit, so the screen closes before
        // reading any extras.
        if (count <= 0) {
            FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "finish : mediaJobCount <= 0")
            finish()
            return
        }
        val bundle = intent.extras
        if (bundle == null) {
            FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "finish : bundle = null")
            finish()
            return
        }
        val entity = bundle.getSerializable("effect_entity") as MediaEditBottomBarEntity?
        val magicType = bundle.getInt("effect_magictype", 0)
        if (entity == null) {
            FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "finish : mMediaEditBottomBarEntity = null")
            finish()
            return
        }
        jobEntity = entity
        val trimmerEntity: SSZTrimmerEntity? = jobEntity.trimmerEntity
        var trimParams: TrimVideoParams? = null

        if (trimmerEntity != null) {
            trimParams = trimmerEntity.trimVideoParams
        }
        // With no stored parameters, a full-range set is created (normalized 0.0 to 1.0) for the
        // draft's video. It is attached back to the trimmer entity, when there is one, so both
        // refer to the same object.
        if (trimParams == null) {
            trimParams = TrimVideoParams()
            if (trimmerEntity != null) {
                trimmerEntity.trimVideoParams = trimParams
            }
            trimParams.videoPath = jobEntity.path
            trimParams.normalizedMinValue = 0.0
            trimParams.normalizedMaxValue = 1.0
        }
        trimParams?.let { MediaViewUtils.initTrimParams(it, jobEntity.getPath()) }
        // The range must be non-empty: equal bounds such as 5000 and 5000 close the screen,
        // because later progress math divides by right minus left.
        if (trimParams!!.chooseLeftTime >= trimParams!!.chooseRightTime) {
            FeatureToggle2.logInfo(
                "SSZTransitionEffectsActivity",
                "finish : trimVideoParams.getChooseLeftTime(): " + trimParams!!.chooseLeftTime
            )
            FeatureToggle2.logInfo(
                "SSZTransitionEffectsActivity",
                "finish : trimVideoParams.getChooseRightTime():" + trimParams!!.chooseRightTime
            )
            finish()
            return
        }
        // trimMaxTime becomes the chosen span, for example 2000 to 9000 gives 7000.
        trimParams?.trimMaxTime = trimParams!!.chooseRightTime - trimParams!!.chooseLeftTime

        effectList = jobEntity.getTransitionEffectList()
        prePage = bundle.getString(
            "pre_page",
            "")

        // 初始化特效列表：优先读取内存缓存，否则联网拉取
        val jobId = jobEntity.jobId
        val videoWidth = jobEntity.calculateAndGetVideoWidth()
        val videoHeight = jobEntity.calculateAndGetVideoHeight()
        // The presenter's listeners are set before loadEffects may run below, so a network result
        // has listeners to receive it.
        effectsView.sessionId = jobId
        effectsView.source = prePage
        effectsView.presenter = TransitionEffectHelper(
            effectsView.context,
            magicType,
            jobId,
            prePage,
            videoWidth,
            videoHeight
        )
        effectsView.presenter.loadListener = EffectLoadListener(effectsView)
        effectsView.presenter.callback = EffectStateListenerImpl(effectsView)
        val memoryCache = TransitionEffectMemoryCache.getInstance()
        FeatureToggle2.logDebug(
            "SSZTransitionEffectMemoryCache",
            "checkCacheEffectList: magicType: $magicType tabId: -1"
        )
        // The cache is two-level: the key for the magic type, then the tab key "-1". A hit fills
        // the adapter directly and shows the list without any request.
        if (memoryCache.effectListCache.containsKey(TransitionEffectMemoryCache.getMemoryCacheKey(magicType))
            && memoryCache.effectListCache[TransitionEffectMemoryCache.getMemoryCacheKey(magicType)]!!.containsKey("-1")
        ) {
            val cachedList = memoryCache.effectListCache[TransitionEffectMemoryCache.getMemoryCacheKey(magicType)]!!["-1"]
            val adapter = effectsView.adapter
            if (adapter != null) {
                adapter.setItems(cachedList)
            }
            FeatureToggle2.logInfo("SSZTransitionEffectsView", "loading Completed")
            effectsView.loadingView.visibility = View.INVISIBLE
            effectsView.loadFailedView.visibility = View.INVISIBLE
            effectsView.recyclerView.visibility = View.VISIBLE
        } else if (NetworkUtils.isNetworkAvailable()) {
            effectsView.showLoading()
            effectsView.presenter.loadEffects()
        } else {
            FeatureToggle2.logInfo("SSZTransitionEffectsView", "Loading Failed")
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToast(effectsView.context, R.string.media_sdk_toast_network_error)
            }
            effectsView.loadingView.visibility = View.INVISIBLE
            effectsView.loadFailedView.visibility = View.VISIBLE
            effectsView.recyclerView.visibility = View.INVISIBLE
            // hasReportedRetry makes the retry-view event go out at most once per effects view.
            if (!effectsView.hasReportedRetry) {
                val retryReporter = MediaTrackReporter.InstanceHolder.INSTANCE
                val businessId = MediaViewUtils.getBusinessId(effectsView.sessionId)
                val retryShowTracker = EffectRetryShowTracker(
                    retryReporter,
                    businessId,
                    "media_effect_page",
                    effectsView.source,
                    effectsView.sessionId
                )
                SSZTrackTypeUtils.isSupportV1(retryReporter.trackType)
                // The event is sent only when the reporter's track type supports V2; the same rule
                // applies to the enter event below.
                if (SSZTrackTypeUtils.isSupportV2(retryReporter.trackType)) {
                    retryShowTracker.invoke()
                }
                effectsView.hasReportedRetry = true
            }
        }

        val transitionEffectList = jobEntity.transitionEffectList
        // The field trimParams is first assigned further down, so the local trimParams is passed
        // here.
        val effectListChange =
            TransitionEffectUtils.joinEffectIds(
                transitionEffectList,
                trimParams
            )
        val reporter = MediaTrackReporter.InstanceHolder.INSTANCE
        // The sixth argument is "0" when the draft has no effects (null or empty) and "1"
        // otherwise; the last is the joined effect IDs computed just above.
        val enterTrack = EnterMediaEffectTrack(
            reporter,
            MediaViewUtils.getBusinessId(jobEntity.jobId),
            "media_effect_page",
            prePage,
            jobEntity.jobId,
            if (transitionEffectList == null || transitionEffectList.size == 0) "0" else "1",
            effectListChange
        )
        SSZTrackTypeUtils.isSupportV1(reporter.trackType)
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            enterTrack.invoke()
        }

        // From here on, getLeftTimeMillis and getRightTimeMillis return the real trim bounds
        // instead of 0.
        this.trimParams = trimParams!!
        effectList = jobEntity!!.getTransitionEffectList()
        // originalEffectList is only appended to, so it holds one copy of each draft effect for
        // each time onCreate runs on this instance.
        jobEntity!!.getTransitionEffectList().forEach {
            originalEffectList.add(SSZTransitionEffectData(it))
        }
        // 视频播放器
        player = SSZBusinessVideoPlayer(
            this,
            MediaViewUtils.getPlayerTagFromIntent(intent)
        )
        // 绑定视频播放器生命周期
        lifecycle.addObserver(player)
        // 视频数据源
        player.applyDataSource(jobEntity!!.path)
        // 播放器容器
        player.setContainer(findViewById<FrameLayout>(R.id.video_container))
        // 默认暂停
        player.pause()
        // The start position is the left trim bound, which is only valid because trimParams was
        // assigned above.
        player.config.startPosition = getLeftTimeMillis()
        // 控制器（封面+播放按钮）
        val controller = PlayerComponentContainer(this)
        val previewImageView = PreviewImageView(this)
        previewImageView.loadImageFromPath(jobEntity!!.coverPath)
        controller.addComponent(previewImageView)
        val playButtonView = PlayButtonView(this)
        playButtonView.setControlEventListener(PlayerClickListener(this))
        controller.addComponent(playButtonView)
        player.setController(controller)
        // 播放方式
        player.setLooping(false)
        player.clampSeekNearEnd = false
        player.businessListener = PlayerEventListener(this)
        player.stateListener = SszPlayerListener(this)
        // 设置上一页面的视频容器尺寸
        if (jobEntity != null && jobEntity!!.mediaPickLayerMsg != null) {
            player.setLastPageVideoContainerSize(
                jobEntity!!.mediaPickLayerMsg.containerWidth,
                jobEntity!!.mediaPickLayerMsg.containerHeight
            )
        }
        // The player first gets the renderable built from the whole draft entity; updateMask later
        // replaces it with one built from the effect ranges.
        player.setEffectInfo(MediaViewUtils.buildRenderable(jobEntity))
        MediaViewUtils.applyEntityToPlayer(player, jobEntity)

        // 设置顶部组件：返回、完成、名称
        topView.tvTitle.text = AppTools.getString(R.string.media_sdk_btn_name_effects)
        topView.tvTitle.visibility = View.VISIBLE
        topView.setTextEnabled(false)
        topView.setMediaTopViewCallback(TrimTopViewListener(this))
        // mask列表
        effectList?.let {
            // Undo visibility and the highlight mask come from the initial list; the returned
            // ranges are not sent to the player here.
            updateUndoVisibility()
            buildEffectRanges()
        }
        frameView.setProgressTime(getLeftTimeMillis())
        FeatureToggle2.setEnabledState(gestureView, false)
        FeatureToggle2.setEnabledState(effectsView, false)
        frameView.setVoiceoverMediaFrameViewListener(VoiceoverFrameListener(this))
        undoButton.setOnClickListener(UndoClickListener(this))
        // The frame strip is limited to the chosen range and loads thumbnails only between those
        // bounds, at the width and height stored in trimParams.
        trimParams?.let {
            frameView.setTrimParams(it)
            frameView.setRangeTime(it.chooseLeftTime, it.chooseRightTime)
            frameView.loadThumbnails(
                Uri.parse(jobEntity!!.path),
                it.width,
                it.height,
                it.chooseLeftTime,
                it.chooseRightTime
            )
        }
    }

    /**
     * Splits overlapping effects into ranges, then redraws the highlight mask with one range per
     * entry as fractions of the trim window. For example, left 1000, right 5000 and a range from
     * 2000 to 3000 give start (2000-1000)/4000 = 0.25 and end 0.5. Returns the split list so
     * updateMask can build the renderable from it.
     */
    fun buildEffectRanges(): ArrayList<SSZTransitionEffectData> =

        TransitionEffectUtils.splitOverlappingEffects(effectList).also { ranges ->
            // effect mask层
            frameView?.apply {
                // Old ranges and paints are cleared first, so each call replaces the mask instead
                // of adding to it; postInvalidate may be called from any thread.
                highlightView.ranges.clear()
                highlightView.paints.clear()
                highlightView.postInvalidate()
                val left = getLeftTimeMillis()
                val right = getRightTimeMillis()
                for ( i in ranges.indices) {
                    // The highlight color is set to this range's mask color just before its range
                    // is added.
                    frameView.setHighlightColor(ranges[i].effectEntity.transitionEffectModel.maskColor)
                    val startProgress = (ranges[i].videoStartMillTime - left).toFloat() / (right - left)
                    val endProgress = (ranges[i].videoEndMillTime - left).toFloat() / (right - left)
                    val rangePair = MediaTrimHighlightView.RangePair(
                        startProgress,
                        endProgress
                    )
                    highlightView.addRange(rangePair)
                    FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "setup Mask("+ i + ") maskColor = "+ ranges[i].effectEntity.transitionEffectModel.maskColor)
                    FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "setup Mask("+ i + ") startProgress = "+ startProgress + " & endProgress = "+ endProgress)
                }
            }
        }

    /**
     * Marks the mask as updated, rebuilds the highlight ranges, and gives the player a renderable
     * made from those ranges, the draft entity and the shared texture cache.
     */
    fun updateMask() {
        FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "updateMask")
        maskUpdated = true
        if (frameView != null){
            player.setEffectInfo(
                TransitionEffectUtils.buildEffectRenderable(buildEffectRanges(), jobEntity, videoExtension)
            )
        } else {
            FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "mEffectFrameView = null ")
        }
    }

    override fun adaptNotchLayout(info: NotchInfo?) {
        // The top bar's margin comes from the region computed for the notch info, with 78 dp
        // converted to pixels as input. The cast below requires the top view to sit inside a
        // LinearLayout.
        val adaptRegion: AdaptRegion = MediaViewUtils.computeAdaptRegion(
            this,
            FeatureToggle2.dpToPx(this, 78),
            info,
            true
        )
        val layoutParams = topView.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = adaptRegion.marginTop
        topView.layoutParams = layoutParams
    }

    override fun onBackPressed() {
        // Back always goes through confirmExit, so changed effects prompt before the screen
        // closes.
        confirmExit()
    }

    /**
     * Releases the frame strip, clears and detaches the effects adapter (notifying it only when it
     * held items), and releases the presenter; it always returns true.
     */
    override fun releaseResource(forceRelease: Boolean): Boolean {
        FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "release Resource")
        frameView.release()
        FeatureToggle2.logInfo("SSZTransitionEffectsView", "destroy")
        val adapter = effectsView.adapter
        val entityList = adapter.items
        if (entityList != null && entityList.size > 0) {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
        effectsView.adapter = null
        effectsView.presenter.release()
        return true
    }

    fun updateUndoVisibility() {
        // Undo is shown only when at least one effect exists; it stays laid out but hidden
        // otherwise.
        if (effectList?.size!! > 0) {
            undoButton.visibility = View.VISIBLE
        } else {
            undoButton.visibility = View.INVISIBLE
        }
        FeatureToggle2.logInfo("SSZTransitionEffectsActivity", "undo btn visibility = ${undoButton.visibility}")
    }

    fun isOutOfRange(startTime: Long): Boolean {
        // True when the player reports the position at its end, or when the time reaches the right
        // trim bound; for example, right 9000 and start 9000 is out of range.
        return MediaViewUtils.isPositionAtEnd(
            startTime,
            player
        ) || startTime >= getRightTimeMillis()
    }

    /**
     * Both the frame strip progress and the player move to the given time, and playback is left
     * paused.
     */
    fun recoverPlayerToTime(start: Long) {
        frameView.setProgressTime(start)
        player.seekTo(start)
        player.pause()
    }

    companion object {
        /**
         * Same value as the default used when reading "effect_magictype" from the intent in
         * onCreate.
         */
        @JvmField
        val DEFAULT_MAGIC_TYPE = 0
    }

}
