/*
 * Plays an editing timeline. Audio segments, a data-source URL and renderable effect trees are
 * turned into typed, tagged clips in a ClipRepository, and notifyUpdateTimeline then hands the
 * repository's whole timeline to the player's controller. Tags act as clip identity: the list
 * updates rebuild each tag from its input, keep old clips whose tag still matches, create the
 * missing ones and remove what is left over. Most *Internal methods take an update flag, so batch
 * setups such as applyPlayer and applyRenderView can change many clips and push nothing. A
 * main-looper handler reposts a progress runnable every 20 ms, and pause, seek, end and release
 * cancel it.
 */
package com.dalveren.sz.sspplayer

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.player.base.BasePlayerView
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.player.render.RenderView
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorConfig
import com.dalveren.sz.sspeditor.SSPEditorTextParameter
import com.dalveren.sz.sspeditor.SSPEditorTransform
import com.dalveren.sz.sspplayer.bean.EffectResBean
import com.dalveren.sz.sspplayer.bean.MagicResBean
import com.dalveren.sz.sspplayer.factory.PlayerFactory
import com.dalveren.sz.sspplayer.factory.RenderFactory
import com.dalveren.sz.sspplayer.wrapper.RenderableWrapper
import com.dalveren.sz.videoengine.blacklist.CodecBlacklist
import com.dalveren.videorecorder.audioprocessor.AudioSegment
import com.dalveren.videorecorder.videoengine.renderable.ExtraInfoEntry
import com.dalveren.videorecorder.videoengine.renderable.Renderable
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import com.dalveren.videorecorder.videoengine.renderable.StickerRenderable
import com.dalveren.videorecorder.videoengine.renderable.TransitionEffect
import com.dalveren.videorecorder.videoengine.renderable.TransitionGroup
import java.util.LinkedList

class SSPVideoView @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BasePlayerView<SSPVideoPlayer>(context, attributes, defStyleAttr) {
    /**
     * Built on first use and bound to this view. It owns the timeline and a wrappers map keyed by
     * clip type, and every clip change below goes through it.
     */
    private val mRepository: ClipRepository by lazy {
        ClipRepository(this)
    }
    /**
     * Bound to the main looper, so mProgressRunnable and its onPlayEvent calls run on the UI
     * thread.
     */
    private val msgHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    companion object {
        private const val TAG = "SSPVideoView"

        /**
         * Delay in milliseconds between progress ticks, which gives about 50 ticks a second.
         */
        private const val PROGRESS_INTERVAL = 20L

        /**
         * Runs once, when the class is initialised and before the first instance is built, so
         * LogCallback is registered with the editor config at level 1 for every view.
         */
        init {
            ChatNetworkUtils.logDebug(TAG, "register log callback", false)
            SSPEditorConfig.registerLogCallback(1, LogCallback, null)
        }
    }

    /**
     * Adds one voice-over clip only when no type-102 clip already carries the same tag. It never
     * removes anything, so a segment whose trim changes gets a second clip next to the old one.
     * Use setVoiceOverListInternal to replace the set.
     */
    private fun addVoiceOverDataInternal(data: AudioSegment, update: Boolean = true) {
        ChatNetworkUtils.logDebug(TAG, "addVoiceOverDataInternal data:$data, update:$update", false)
        val oldClips = mRepository.getClipsByType(102)
        val targetTag = voiceOverTag(data)
        val oldClip = oldClips.find { clip: SSPEditorClip -> clip.getTag() == targetTag }
        if (oldClip == null) {
            with(data) {
                mRepository.createClip(path, 102, targetTag,
                        ChatNetworkUtils.millisToSeconds(startTimeUs), ChatNetworkUtils.millisToSeconds(endTimeUs), ChatNetworkUtils.millisToSeconds(trimStartUs), ChatNetworkUtils.millisToSeconds(trimEndUs))
            }
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Does nothing until setDataSourceInternal has created the "media/url" clip. Otherwise it
     * reads width, height and rotation from that clip's media stream and reports them twice:
     * through onVideoSizeChanged and as play event 3912 with a bundle of the three values.
     */
    private fun dispatchVideoSizeChange() {
        val videoClip = mRepository.timeline.findClipByTag("media/url")
        if (videoClip != null) {
            val width = videoClip.getMediaStream().width
            val height = videoClip.getMediaStream().height
            val rotate = videoClip.getMediaStream().rotate
            onVideoSizeChanged(width, height, rotate)
            val bundle = Bundle()
            bundle.putInt("KEY_WIDTH", width)
            bundle.putInt("KEY_HEIGHT", height)
            bundle.putInt("KEY_ROTATION", rotate)
            onPlayEvent(3912, bundle)
        }
    }

    /**
     * Depth-first and order-preserving. A TransitionEffect yields itself, a TransitionGroup yields
     * the flattened effects of its children at any nesting depth, and any other renderable yields
     * an empty list.
     */
    private fun flatTransitionEffectList(renderable: Renderable): List<TransitionEffect> {
        val effected = LinkedList<TransitionEffect>()
        if (renderable is TransitionEffect) {
            effected.add(renderable)
        } else if (renderable is TransitionGroup) {
            for (child in renderable.effects) {
                effected.addAll(flatTransitionEffectList(child))
            }
        }
        return effected
    }

    /** A voice-over clip's tag: its file and the four times, so any change makes a new clip. */
    private fun voiceOverTag(data: AudioSegment): String {
        // Example: path "/a.m4a" with times 0, 5000, 0, 5000 gives
        // "voice/over//a.m4a_0_5000_0_5000".
        return "voice/over/${data.path}_${data.startTimeUs}_${data.endTimeUs}_${data.trimStartUs}_${data.trimEndUs}"
    }

    /**
     * A magic clip's tag: "sticker/magic/" and the JSON of its resource (zip and folder are the
     * renderable's resource path), or null when the renderable has none.
     */
    private fun magicTag(renderable: Renderable): String? {
        val path = renderable.resourcePath
        if (path.isNullOrEmpty()) {
            return null
        }
        // Both bean fields get the same path, so the tag depends on the path alone, and a
        // renderable with an unchanged path keeps the same clip.
        return "sticker/magic/" + JsonUtils.toJson(MagicResBean(path, path))
    }

    /**
     * Example: id 7 and stickerType 2 give "7sticker/sticker/2". A null info gives an empty
     * string.
     */
    private fun getTagByExtraInfo(info: SSZCrossPlatformExtraInfo?): String {
        return if (info != null) "${info.id}sticker/sticker/${info.stickerType}" else ""
    }

    /**
     * Does nothing while mMediaPlayer is null. Clips changed before the player exists stay in the
     * repository and go out with the next call. The controller may also be null, and then the
     * timeline is only logged.
     */
    private fun notifyUpdateTimeline() {
        val repository = mRepository
        mMediaPlayer?.run {
            // dump every clip of the timeline before handing it to the player
            val allClips = repository.timeline.getAllClips()
            ChatNetworkUtils.logDebug("SSPClipRepository", "start updateTimeline clipSize:${allClips.size}, duration:${repository.timeline.duration()}", true)
            for (clip in allClips) {
                ChatNetworkUtils.logDebug("SSPClipRepository", "tag:${clip.getTag()}", true)
                ChatNetworkUtils.logDebug("SSPClipRepository", "path:${clip.getPath()}", true)
                ChatNetworkUtils.logDebug("SSPClipRepository", "type:${clip.getType()}, effectType:${clip.getEffectType()}, hidden:${clip.getHidden()}, zOrder:${clip.getZOrder()}, repeat:${clip.getRepeat()}", true)
                ChatNetworkUtils.logDebug("SSPClipRepository", "displayRange:${ChatNetworkUtils.toJsonString(clip.getDisplayRange())}, clipRange:${ChatNetworkUtils.toJsonString(clip.getClipRange())}", true)
                ChatNetworkUtils.logDebug("SSPClipRepository", "audioParameter:${ChatNetworkUtils.toJsonString(clip.getAudioParameter())}", true)
                ChatNetworkUtils.logDebug("SSPClipRepository", "textParameter:${ChatNetworkUtils.toJsonString(clip.getTextParameter())}", true)
                ChatNetworkUtils.logDebug("SSPClipRepository", "transform:${ChatNetworkUtils.toJsonString(clip.getTransform())}", true)
                ChatNetworkUtils.logDebug("SSPClipRepository", "--------------------------------------------------------------", true)
            }
            ChatNetworkUtils.logDebug("SSPClipRepository", "updateTimeline done", true)
            val timeline = repository.timeline
            ChatNetworkUtils.logDebug("SSPVideoPlayer", "updateTimeline, player:$controller, timeline:$timeline", false)
            controller?.updateTimeline(timeline)
        }
    }

    /**
     * A null or empty path removes every type-101 clip. Otherwise the clip is created under the
     * fixed tag "audio/bgm".
     */
    private fun setBGMInternal(data: AudioSegment?, update: Boolean = true) {
        val path = data?.path
        ChatNetworkUtils.logDebug(TAG, "setBGMInternal  path:$path, update:$update", false)
        if (path.isNullOrEmpty()) {
            mRepository.removeClipsOfType(101)
        } else {
            // data cannot be null here, because the non-empty path came from it.
            with(data!!) {
                mRepository.createClip(path, 101, "audio/bgm",
                        ChatNetworkUtils.millisToSeconds(startTimeUs), ChatNetworkUtils.millisToSeconds(endTimeUs), ChatNetworkUtils.millisToSeconds(trimStartUs), ChatNetworkUtils.millisToSeconds(trimEndUs))
            }
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Never pushes the timeline itself; startPrepare does that after calling this. A new URL also
     * reapplies configuration to the four effect clip types through updateEffectClips.
     */
    private fun setDataSourceInternal(url: String?) {
        ChatNetworkUtils.logDebug(TAG, "setDatSourceInternal  url:$url", true)
        if (url.isNullOrEmpty()) {
            mRepository.removeClipsOfType(100)
        } else {
            mRepository.createClip(url, 100, "media/url")
            updateEffectClips()
        }
    }

    /**
     * A null renderable clears all four effect types with a single removeClips call. A type
     * without a wrapper, or one with no clips, is skipped. A non-null renderable is dispatched by
     * type, and clips of types it does not mention are left alone.
     */
    private fun setEffectInfoInternal(renderable: Renderable?, update: Boolean = true) {
        ChatNetworkUtils.logDebug(TAG, "setEffectInfoInternal  renderInfo.type:${renderable?.type}, update:$update", false)
        if (renderable == null) {
            // remove all magic, transition, image sticker and text sticker clips
            val repository = mRepository
            val types = arrayOf(103, 106, 104, 105)
            val removedClips = LinkedList<SSPEditorClip>()
            for (type in types) {
                repository.wrappers[type]?.listClips(repository.timeline)?.takeIf { it.isNotEmpty() }?.let {
                    removedClips.addAll(it)
                }
            }
            repository.timeline.removeClips(ArrayList(removedClips))
        } else {
            updateRenderInfoInternal(renderable)
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Rescales every text (105) and image (104) sticker by the ratio of the render view's current
     * height to the second entry of lastPageVideoContainerSize. Example: a view 1920 high and a
     * stored height of 960 give 2.0, so a scaleX of 0.5 becomes 1.0. Width is not used. It returns
     * without change unless the view exists and both stored entries and the view's size are
     * positive. Each clip is written back through createClip with its tag, zOrder and display
     * range, and hidden is set to false.
     */
    private fun setStickerScaleWhenStart() {
        val view = renderView?.view
        if (view == null || lastPageVideoContainerSize == null || lastPageVideoContainerSize.size != 2) {
            return
        }
        if (lastPageVideoContainerSize[0] <= 0 || lastPageVideoContainerSize[1] <= 0 || view.width <= 0 || view.height <= 0) {
            return
        }
        val scale = 1.0f * view.height / lastPageVideoContainerSize[1]
        var isChanged = false
        val textClips = mRepository.getClipsByType(105)
        if (textClips.isNotEmpty()) {
            for (clip in textClips) {
                val textParameter = clip.getTextParameter()
                if (textParameter != null) {
                    val transform = textParameter.getTransform()
                    if (transform != null) {
                        transform.scaleX = transform.scaleX * scale
                        transform.scaleY = transform.scaleY * scale
                        // Text clips keep their transform inside the text parameter, so the
                        // parameter is set back after scaling. Image clips carry the transform
                        // directly.
                        clip.setTextParameter(textParameter)
                    }
                }
                // The end is rebuilt as start plus duration, which keeps the same display range.
                mRepository.createClip(clip.getPath(), 105, clip.getTag(), clip.displayRange.start, clip.displayRange.start + clip.displayRange.duration,
                        parameter = clip.getTextParameter(),
                        hidden = false,
                        zOrder = clip.zOrder
                )
            }
            isChanged = true
        }

        val gifClips = mRepository.getClipsByType(104)
        if (gifClips.isNotEmpty()) {
            for (clip in gifClips) {
                val transform = clip.getTransform()
                if (transform != null) {
                    transform.scaleX = transform.scaleX * scale
                    transform.scaleY = transform.scaleY * scale
                    clip.setTransform(transform)
                }

                mRepository.createClip(clip.getPath(), 104, clip.getTag(), clip.displayRange.start, clip.displayRange.start + clip.displayRange.duration,
                        transform = clip.getTransform(),
                        hidden = false,
                        zOrder = clip.zOrder
                )
            }
            isChanged = true
        }
        // The timeline is pushed only when at least one text or image sticker clip existed.
        if (isChanged) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Only reconfigures the type-100 and type-102 clips. No effect type reaches this method.
     */
    private fun setVoiceEffectInternal(update: Boolean = true) {
        ChatNetworkUtils.logDebug(TAG, "setVoiceEffectInternal update:$update", false)
        mRepository.applyConfigToClips(100)
        mRepository.applyConfigToClips(102)
        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Diffs the new list against the existing type-102 clips. Example: old clips A and B with new
     * segments B and C keep B, create C and remove A. A null or empty list removes every
     * voice-over clip.
     */
    private fun setVoiceOverListInternal(list: List<AudioSegment>?, update: Boolean = true) {
        ChatNetworkUtils.logDebug(TAG, "setVoiceOverListInternal  size:${list?.size}", false)
        if (list.isNullOrEmpty()) {
            mRepository.removeClipsOfType(102)
        } else {
            val oldClips = mRepository.getClipsByType(102)
            for (data in list) {
                val targetTag = voiceOverTag(data)
                val oldClip = oldClips.find { clip: SSPEditorClip -> clip.getTag() == targetTag }
                if (oldClip != null) {
                    // Removing the match from oldClips marks it as kept. Whatever remains in the
                    // list after the loop is deleted.
                    oldClips.remove(oldClip)
                } else {
                    with(data) {
                        mRepository.createClip(path, 102, targetTag,
                                ChatNetworkUtils.millisToSeconds(startTimeUs), ChatNetworkUtils.millisToSeconds(endTimeUs), ChatNetworkUtils.millisToSeconds(trimStartUs), ChatNetworkUtils.millisToSeconds(trimEndUs))
                    }
                }
            }
            oldClips.forEach {
                mRepository.removeClip2(it)
            }
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Maps a track name to a clip type and reconfigures those clips. No volume value is passed. A
     * null or unknown track changes nothing, but the timeline is still pushed when update is true.
     */
    private fun setVolumeInternal(track: String?, update: Boolean = true) {
        ChatNetworkUtils.logDebug(TAG, "setVolumeInternal track:$track, update:$update", false)
        when (track) {
            "TRACK_VIDEO" -> {
                mRepository.applyConfigToClips(100)
            }
            "TRACK_BGM" -> {
                mRepository.applyConfigToClips(101)
            }
            "TRACK_MIC" -> {
                mRepository.applyConfigToClips(102)
            }
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Reconfigures the magic, transition, image sticker and text sticker clip types, in that
     * order.
     */
    private fun updateEffectClips() {
        mRepository.applyConfigToClips(103)
        mRepository.applyConfigToClips(106)
        mRepository.applyConfigToClips(104)
        mRepository.applyConfigToClips(105)
    }

    /**
     * Only an ExtraInfoEntry with non-null extra info is handled. The tag from getTagByExtraInfo
     * finds the existing clip.
     */
    private fun updateImageOrGifStickerInternal(renderable: Renderable) {
        if (renderable is ExtraInfoEntry) {
            val extraInfo = renderable.crossPlatformExtraInfo
            if (extraInfo != null) {
                val tag = getTagByExtraInfo(extraInfo)
                val oldClip = mRepository.findClipByTag2(tag)
                // actionType 1 adds or updates and 2 removes. Any other value does nothing.
                // rectInfo packs (left, top, right, bottom) = (x, y, a single scale used for both
                // axes, rotation).
                when (extraInfo.actionType) {
                    1 -> {
                        val rectInfo = extraInfo.rectInfo
                        // Reusing the old clip's transform keeps any fields that rectInfo does not
                        // set.
                        val transform = oldClip?.getTransform() ?: SSPEditorTransform()
                        transform.positionX = rectInfo.left.toDouble()
                        transform.positionY = rectInfo.top.toDouble()
                        transform.scaleX = rectInfo.right.toDouble()
                        transform.scaleY = rectInfo.right.toDouble()
                        transform.rotateAngle = rectInfo.bottom.toDouble()
                        val src = renderable.resourcePath
                        ChatNetworkUtils.logDebug(TAG, "${if (oldClip == null) "添加" else "更新"}Sticker 路径：$src" +
                                "  位置: $rectInfo " +
                                "start = ${ChatNetworkUtils.toSeconds(renderable.startTime)} " +
                                "end = ${ChatNetworkUtils.toSeconds(renderable.endTime)} " +
                                "hidden = ${extraInfo.hidden}", false)
                        // The display range is widened by 0.035 s on each side: times of 1.0 and
                        // 3.0 seconds give a clip from 0.965 to 3.035. stickerIndex becomes the
                        // clip's zOrder.
                        mRepository.createClip(src, 104, tag, ChatNetworkUtils.toSeconds(renderable.startTime) - 0.035,
                                ChatNetworkUtils.toSeconds(renderable.endTime) + 0.035, transform = transform,
                                zOrder = extraInfo.stickerIndex,
                                hidden = extraInfo.hidden
                        )
                    }
                    2 -> {
                        ChatNetworkUtils.logDebug(TAG, "移除Image Or Gif Sticker", false)
                        if (oldClip != null) {
                            mRepository.removeClip2(oldClip)
                        }
                    }
                }
            }
        }
    }

    /**
     * A valid list keeps the old type-104 clips that valid children still name. Each type-12 or
     * type-13 child is applied through updateImageOrGifStickerInternal, and the remaining old
     * clips are removed. An invalid child's clip stays in the leftover list, so it is removed at
     * the end, after its own update. An invalid list clears all type-104 clips.
     */
    private fun updateImageOrGifStickerListInternal(stickers: StickerRenderable) {
        if (stickers.isValid()) {
            val oldClips = mRepository.getClipsByType(104)
            stickers.children.forEach { child ->
                if (child is ExtraInfoEntry && (child.type == 13 || child.type == 12)) {
                    oldClips.find {
                        it.getTag() == getTagByExtraInfo(child.crossPlatformExtraInfo)
                    }?.run {
                        if (child.isValid()) {
                            oldClips.remove(this)
                        }
                    }
                    updateImageOrGifStickerInternal(child)
                }
            }
            mRepository.removeClips2(oldClips)
        } else {
            mRepository.removeClipsOfType(104)
        }
    }

    /**
     * Needs a resource path, a valid renderable and a tag. Otherwise every magic clip is removed.
     * The clip with the new tag is created, and every type-103 clip with a different tag is
     * removed. In a group with two magic children, each call drops the other's clip, so only the
     * last child's clip remains.
     */
    private fun updateMagicInternal(renderable: Renderable) {
        val resPath = renderable.resourcePath
        val tag = magicTag(renderable)
        if (!resPath.isNullOrEmpty() && renderable.isValid() && !tag.isNullOrEmpty()) {
            val oldClips = mRepository.getClipsByType(103)
            val iterator = oldClips.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.getTag() == tag) iterator.remove()
            }
            mRepository.createClip(resPath, 103, tag)
            mRepository.removeClips2(oldClips)
        } else {
            mRepository.removeClipsOfType(103)
        }
    }

    /**
     * Groups recurse into their children in order. Branch order matters: a StickerRenderable of
     * type 12 or 15 takes the list path, and only other renderables of those types reach the
     * single-sticker branches. Types that match no branch are ignored.
     */
    private fun updateRenderInfoInternal(renderable: Renderable) {
        if (renderable is RenderableGroup) {
            renderable.children.forEach {
                updateRenderInfoInternal(it)
            }
        } else {
            when {
                // magic
                renderable.type == 1 ||
                renderable.type == 2 ||
                renderable.type == 3 ||
                renderable.type == 4 ||
                renderable.type == 11
                -> updateMagicInternal(renderable)
                // transition
                renderable.type == 8 -> updateTransitionEffectInternal(renderable)
                // sticker
                renderable is StickerRenderable && (renderable.type == 6 || renderable.type == 12 || renderable.type == 15) -> {
                    if (renderable is StickerRenderable && renderable.type == 6) {
                        updateStickerListInternal(renderable)
                    } else if (renderable is StickerRenderable && renderable.type == 12) {
                        updateImageOrGifStickerListInternal(renderable)
                    } else if (renderable is StickerRenderable && renderable.type == 15) {
                        updateTextStickerListInternal(renderable)
                    }
                }
                // 单一贴图
                renderable.type == 13 || renderable.type == 12 -> updateImageOrGifStickerInternal(renderable)
                // 单一textSticker
                renderable.type == 15 -> updateTextStickerInternal(renderable)
            }
        }
    }

    /**
     * Diffs image and text stickers together. An old image clip is kept only when its child is
     * valid. An old text clip is kept only when its child's text is non-empty. Both leftover lists
     * are removed after every child has been applied. An invalid list clears both types.
     */
    private fun updateStickerListInternal(stickers: StickerRenderable) {
        if (stickers.isValid()) {
            val oldImageClips = mRepository.getClipsByType(104)
            val oldTextClips = mRepository.getClipsByType(105)
            stickers.children.forEach { child ->
                if (child is ExtraInfoEntry) {
                    if (child.type == 13 || child.type == 12) {
                        oldImageClips.find {
                            it.getTag() == getTagByExtraInfo(child.crossPlatformExtraInfo)
                        }?.run {
                            if (child.isValid()) {
                                oldImageClips.remove(this)
                            }
                        }
                        updateImageOrGifStickerInternal(child)
                    }
                    if (child.type == 15) {
                        oldTextClips.find {
                            it.getTag() == getTagByExtraInfo(child.crossPlatformExtraInfo)
                        }?.run {
                            child.crossPlatformExtraInfo.text?.let {
                                if (it.isNotEmpty()) {
                                    oldTextClips.remove(this)
                                }
                            }
                        }
                        updateTextStickerInternal(child)
                    }
                }
            }
            mRepository.removeClips2(oldImageClips)
            mRepository.removeClips2(oldTextClips)
        } else {
            mRepository.removeClipsOfType(104)
            mRepository.removeClipsOfType(105)
        }
    }

    /**
     * Works like the image sticker path, but the transform lives inside the text parameter. The
     * old clip's parameter is reused, and every text field is overwritten from extraInfo, so
     * values not copied here survive an update.
     */
    private fun updateTextStickerInternal(renderable: Renderable) {
        if (renderable is ExtraInfoEntry) {
            val extraInfo = renderable.crossPlatformExtraInfo
            val tag = getTagByExtraInfo(extraInfo)
            val oldClip = mRepository.findClipByTag2(tag)
            when (extraInfo.actionType) {
                1 -> {
                    val rectInfo = extraInfo.rectInfo
                    val transform = oldClip?.getTextParameter()?.transform ?: SSPEditorTransform()
                    transform.positionX = rectInfo.left.toDouble()
                    transform.positionY = rectInfo.top.toDouble()
                    transform.scaleX = rectInfo.right.toDouble()
                    transform.scaleY = rectInfo.right.toDouble()
                    transform.rotateAngle = rectInfo.bottom.toDouble()
                    val textParam = oldClip?.getTextParameter() ?: SSPEditorTextParameter()
                    textParam.setText(extraInfo.text)
                    textParam.setTextColorString(extraInfo.textColorString)
                    textParam.setTextBgColorString(extraInfo.textBgColorString)
                    textParam.setTransform(transform)

                    textParam.setTextFontSize(extraInfo.textFontSize.toDouble())
                    textParam.setTextFontPath(extraInfo.fontPath)
                    textParam.setHorizontalMargin(extraInfo.horizontalMargin.toDouble())
                    textParam.setHorizontalPadding(extraInfo.horizontalPadding.toDouble())
                    textParam.setVerticalPadding(extraInfo.verticalPadding.toDouble())
                    textParam.setCornerRadius(extraInfo.cornerRadius.toDouble())
                    textParam.setShadowRadius(extraInfo.shadowRadius.toDouble())
                    textParam.setLimitWidth(extraInfo.limitWidth.toDouble())
                    textParam.setShadowColorString(extraInfo.shadowColorString)
                    textParam.setHighlightShadowWidth(extraInfo.highlightShadowWidth.toDouble())
                    textParam.setFakeBold(extraInfo.fakeBold)
                    ChatNetworkUtils.logDebug(TAG, "TextSticker的参数：$extraInfo", false)
                    ChatNetworkUtils.logDebug(TAG, "${if (oldClip == null) "添加" else "更新 $oldClip"} TextSticker ：tag = ${extraInfo.id} " +
                            "text = ${extraInfo.text}  " +
                            "位置: $rectInfo " +
                            "start = ${ChatNetworkUtils.toSeconds(renderable.startTime)} " +
                            "end = ${ChatNetworkUtils.toSeconds(renderable.endTime)} " +
                            "hidden = ${extraInfo.hidden}", false)
                    // Uses the same 0.035 s widening on both ends as image stickers.
                    mRepository.createClip(
                            path = "",
                            type = 105,
                            tag = tag,
                            start = ChatNetworkUtils.toSeconds(renderable.startTime) - 0.035,
                            end = ChatNetworkUtils.toSeconds(renderable.endTime) + 0.035,
                            parameter = textParam,
                            hidden = extraInfo.hidden,
                            zOrder = extraInfo.stickerIndex
                    )
                }
                2 -> {
                    ChatNetworkUtils.logDebug(TAG, "移除TextSticker", false)
                    if (oldClip != null) {
                        mRepository.removeClip2(oldClip)
                    }
                }
            }
        }
    }

    /**
     * Covers only text children of type 15. An old clip is kept when the child's text is
     * non-empty, and every other type-105 clip is removed at the end. An invalid list clears all
     * text clips.
     */
    private fun updateTextStickerListInternal(stickers: StickerRenderable) {
        if (stickers.isValid()) {
            val oldTextClips = mRepository.getClipsByType(105)
            stickers.children.forEach { child ->
                if (child is ExtraInfoEntry) {
                    if (child.type == 15) {
                        oldTextClips.find {
                            it.getTag() == getTagByExtraInfo(child.crossPlatformExtraInfo)
                        }?.run {
                            child.crossPlatformExtraInfo?.text?.let {
                                if (it.isNotEmpty()) {
                                    oldTextClips.remove(this)
                                }
                            }
                        }
                        updateTextStickerInternal(child)
                    }
                }
            }
            mRepository.removeClips2(oldTextClips)
        } else {
            mRepository.removeClipsOfType(105)
        }
    }

    /**
     * Each flattened effect is tagged by the JSON of its resource path, JSON path, start, end and
     * clip start, so changing any of these creates a new clip. Old clips of invalid effects stay
     * in the leftover list and are removed. A valid effect with a path is created again even when
     * its clip already exists.
     */
    private fun updateTransitionEffectInternal(renderable: Renderable) {
        val effectList = flatTransitionEffectList(renderable)
        val oldClips = mRepository.getClipsByType(106)
        ChatNetworkUtils.logDebug(TAG, "updateTransitionEffectInternal  effectList.size:${effectList.size}, oldClips.size:${oldClips.size}", false)
        effectList.forEach { effect ->
            val tag = "comp/effect/" + JsonUtils.toJson(EffectResBean(effect.resourcePath, effect.jsonPath, effect.startTime, effect.endTime, effect.clipStart))
            val isEnabled = effect.isValid()
            val oldClip = oldClips.find { clip: SSPEditorClip -> clip.getTag() == tag }
            if (oldClip != null && isEnabled) {
                oldClips.remove(oldClip)
            }
            val filePath = effect.resourcePath
            if (isEnabled && !filePath.isNullOrEmpty()) {
                with(effect) {
                    val startPos = ChatNetworkUtils.toSeconds(startTime)
                    val endPos = ChatNetworkUtils.toSeconds(endTime)
                    val clipStartPos = ChatNetworkUtils.toSeconds(clipStart)
                    // Source length matches display length. Example: start 2.0, end 3.0 and
                    // clipStart 0.5 display from 2.0 to 2.975 (end minus 0.025) and play source
                    // 0.5 to 1.5.
                    val clipEndPos = clipStartPos + (endPos - startPos)
                    mRepository.createClip(filePath, 106, tag, startPos, endPos - 0.025,
                            clipStartPos, clipEndPos)
                }
            }
        }
        mRepository.removeClips2(oldClips)
    }


    /**
     * A null segment is ignored. Otherwise one clip is added and the timeline is pushed.
     */
    override fun addVoiceOverData(data: AudioSegment?) {
        ChatNetworkUtils.logDebug(TAG, "addVoiceOverData: data:${ChatNetworkUtils.toJsonString(data)}", true)
        data?.run {
            addVoiceOverDataInternal(this)
        }
    }

    /**
     * Applies the configuration's videoRenderable without pushing the timeline. The push happens
     * later, for example in startPrepare.
     */
    override fun applyRenderView(renderView: RenderView, configuration: PlayerConfig) {
        renderView.setRenderMode(1)
        renderView.setRenderRotation(0)
        setEffectInfoInternal(configuration.videoRenderable, false)
    }

    /**
     * Event 3911 always cancels the progress runnable first, so at most one loop is queued. It is
     * reposted only when the bundle says KEY_ISPLAYING is true; a missing bundle counts as false.
     */
    override fun dealPlayEvent(event: Int, bundle: Bundle?) {
        super.dealPlayEvent(event, bundle)
        when (event) {
            3911 -> {
                msgHandler.removeCallbacks(mProgressRunnable)
                val isPlaying = bundle?.getBoolean("KEY_ISPLAYING", false) ?: false
                if (isPlaying) {
                    msgHandler.post(mProgressRunnable)
                }
            }
        }
    }

    override fun exeCommand(command: Int, vararg args: Any?): Any? {
        return when (command) {
            // Returns null when no wrapper produced a renderable. The group's order follows the
            // wrappers map's iteration order.
            101 -> {
                // collect the renderables rebuilt from the current timeline
                val repository = mRepository
                val renderables = LinkedList<Renderable>()
                for (entry in repository.wrappers.entries) {
                    val wrapper = entry.value as? RenderableWrapper
                    if (wrapper != null) {
                        val renderable = wrapper.buildRenderable(repository.timeline)
                        if (renderable != null) {
                            renderables.add(renderable)
                        }
                    }
                }
                if (renderables.isNotEmpty()) RenderableGroup(renderables) else null
            }
            else -> {
                super.exeCommand(command, *args)
            }
        }
    }

    /**
     * Gives code in the same module the configuration last stored by setupConfiguration.
     */
    internal fun getConfiguration(): PlayerConfig? {
        return mConfiguration
    }

    /**
     * Returns false when there is no player or controller. Otherwise it is true only for the six
     * statuses 1003 to 1008.
     */
    override fun isReadyToPause(): Boolean {
        val controller = mMediaPlayer?.controller ?: return false
        val status = controller.currentStatus
        ChatNetworkUtils.logDebug("SSPVideoPlayer", "isReadyToPause  status:$status", false)
        return status == 1003 || status == 1004 || status == 1005 || status == 1007 || status == 1008 || status == 1006
    }

    /**
     * The base class is notified first, then the controller, if one exists.
     */
    override fun notifyOnPause() {
        super.notifyOnPause()
        mMediaPlayer?.run {
            ChatNetworkUtils.logDebug("SSPVideoPlayer", "notifyOnPause，innerPlayer is not null:${controller != null}", true)
            controller?.onPause()
        }
    }

    override fun notifyOnResume() {
        super.notifyOnResume()
        mMediaPlayer?.run {
            ChatNetworkUtils.logDebug("SSPVideoPlayer", "notifyOnResume，innerPlayer is not null:${controller != null}", true)
            controller?.onResume()
        }
    }

    /**
     * On gaining focus, the controller gets the editor preview's measured size. A missing preview
     * gives 0 for both values.
     */
    override fun notifyWindowFocusChanged(hasFocus: Boolean) {
        super.notifyWindowFocusChanged(hasFocus)
        val innerPlayer = mMediaPlayer ?: return
        if (hasFocus) {
            ChatNetworkUtils.logDebug("SSPVideoPlayer", "notifyWindowFocusChanged width:${innerPlayer.controller?.editorPreview?.measuredWidth}, height:${innerPlayer.controller?.editorPreview?.measuredHeight}", true)
            innerPlayer.controller?.setRenderWidthAndHeight(innerPlayer.controller?.editorPreview?.measuredWidth ?: 0, innerPlayer.controller?.editorPreview?.measuredHeight ?: 0)
        }
    }

    override fun onPlayEnd() {
        super.onPlayEnd()
        // Stops the progress loop. Nothing here restarts it; only event 3911 with KEY_ISPLAYING
        // true does.
        msgHandler.removeCallbacks(mProgressRunnable)
    }

    override fun onPlayStart() {
        // Stickers are rescaled before the base class handles the start, and this runs on every
        // start.
        setStickerScaleWhenStart()
        super.onPlayStart()
    }

    override fun pause(): Boolean {
        // The loop is cancelled before the base pause runs.
        msgHandler.removeCallbacks(mProgressRunnable)
        return super.pause()
    }

    override fun release() {
        super.release()
        msgHandler.removeCallbacks(mProgressRunnable)
    }

    /**
     * Stops progress ticks during the seek. Only a later event 3911 reporting playback starts them
     * again.
     */
    override fun seekTo(position: Long) {
        msgHandler.removeCallbacks(mProgressRunnable)
        super.seekTo(position)
    }

    override fun setBGM(data: AudioSegment?) {
        ChatNetworkUtils.logDebug(TAG, "SetBGM, bgm:${ChatNetworkUtils.toJsonString(data)}", true)
        setBGMInternal(data)
    }

    override fun setEffectInfo(renderable: Renderable?) {
        ChatNetworkUtils.logDebug(TAG, "setEffectInfo  magicType:${renderable?.type}", true)
        setEffectInfoInternal(renderable)
    }

    override fun setMute(isMute: Boolean) {
        ChatNetworkUtils.logDebug(TAG, "setMute:$isMute", true)
        mMediaPlayer?.run { controller?.setMute(isMute) }
    }

    /**
     * type is only logged; the voice-over and video clips are just reconfigured.
     */
    override fun setVoiceEffect(type: Int) {
        ChatNetworkUtils.logDebug(TAG, "setVoiceEffect type:$type", true)
        setVoiceEffectInternal()
    }

    override fun setVoiceOverList(list: List<AudioSegment>?) {
        ChatNetworkUtils.logDebug(TAG, "setVoiceOverList  size:${list?.size}", true)
        setVoiceOverListInternal(list)
    }

    /**
     * volume is only logged; setVolumeInternal receives the track alone.
     */
    override fun setVolume(track: String?, volume: Float) {
        ChatNetworkUtils.logDebug(TAG, "setVolume  track:$track, volume:$volume", false)
        setVolumeInternal(track)
    }

    /**
     * The configuration is stored first. The render view and player are each configured only if
     * they already exist, so one created later needs its own apply call.
     */
    override fun setupConfiguration(videoViewConfiguration: PlayerConfig) {
        mConfiguration = videoViewConfiguration
        renderView?.run {
            applyRenderView(this, videoViewConfiguration)
        }
        mMediaPlayer?.run {
            applyPlayer(this, videoViewConfiguration)
        }
    }

    /**
     * Returns null when there is no player or controller.
     */
    override fun snapshot(): Bitmap? {
        return mMediaPlayer?.controller?.dumpCurrentFrame()
    }

    /**
     * Order matters. The source clip must exist before the timeline is pushed, and
     * dispatchVideoSizeChange reads that clip. An empty URL pushes the remaining timeline and
     * stops. Otherwise mMediaPlayer must be non-null, or the !! throws. The play state is set to 1
     * before the push, and a positive startPosition seeks last.
     */
    override fun startPrepare() {
        ChatNetworkUtils.logDebug(TAG, "startPrepare", true)
        setDataSourceInternal(mUrl)
        if (mUrl.isNullOrEmpty()) {
            notifyUpdateTimeline()
            return
        }
        val player = mMediaPlayer!!
        ChatNetworkUtils.logDebug("SSPVideoPlayer", "prepareAsync", true)
        player.prepareRequested = true
        setPlayState(1)
        notifyUpdateTimeline()
        dispatchVideoSizeChange()

        if (mConfiguration.startPosition > 0) seekTo(mConfiguration.startPosition)
    }

    /**
     * Rebuilds every audio clip from the configuration without pushing the timeline: volumes for
     * the three tracks, the BGM, the voice effect, then the voice-over list. The player argument
     * is not read.
     */
    override fun applyPlayer(player: SSPVideoPlayer, configuration: PlayerConfig) {
        setVolumeInternal("TRACK_VIDEO", false)
        setVolumeInternal("TRACK_BGM", false)
        setVolumeInternal("TRACK_MIC", false)
        setBGMInternal(configuration.audioProcessor, false)
        setVoiceEffectInternal(false)
        setLooping(configuration.autoPlay)
        setVoiceOverListInternal(configuration.audioProcessors, false)
    }

    /**
     * Emits event 2005 only while in a playback state, but always reposts itself. Ticks continue
     * while paused or stopped until one of the removeCallbacks calls ends the loop.
     */
    private val mProgressRunnable = object : Runnable {
        override fun run() {
            if (isInPlaybackState()) {
                onPlayEvent(2005, null)
            }
            msgHandler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    /**
     * Runs after the property initialisers above, so mProgressRunnable exists by now. The
     * preferred decoder type is 2 when the first feature toggle is on or the codec is blacklisted,
     * and 1 otherwise. These editor settings are global and are set again by every new view.
     */
    init {
        playerFactory = PlayerFactory()
        renderViewFactory = RenderFactory()

        // 设置编辑器SDK参数
        SSPEditorConfig.setVideoPreferredDecoderType(if (FeatureToggle2.isEnabled("b7ca24e3ddd4e7522b0f3fd8b057b968822b058dbbdefb40da7d035c865e08b0") || CodecBlacklist.isBlacklisted()) 2 else 1)
        SSPEditorConfig.setEnableDecoderOptimStrategy(FeatureToggle2.isEnabled("a907e341ee946ddba97c4d3bdf44f0780003c4d10b67641b1c938213b5b69b93"))
        SSPEditorConfig.setEnableMmcAfx(FeatureToggle2.isMmcAfxEnabled())
        ChatNetworkUtils.logDebug(TAG, "SSPVideoView create " +
                " decodeType:${SSPEditorConfig.getVideoPreferredDecoderType()}, optiomStrategyOn:${SSPEditorConfig.getEnableDecoderOptimStrategy()}" +
                ", isEnableMmcAfx:${SSPEditorConfig.getEnableMmcAfx()}", true)
    }
}
