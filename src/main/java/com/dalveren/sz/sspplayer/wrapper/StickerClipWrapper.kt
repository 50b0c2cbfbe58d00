/*
 * Converts sticker clips into ExtraInfoEntry renderables that carry cross-platform sticker info.
 * listClips picks clips of type code 1 whose tag contains "sticker/sticker/". buildRenderable,
 * however, scans every type-1 and type-2 clip and keeps those whose tag splits into exactly two
 * parts on that marker. Each entry takes the id before the marker and the numeric type after it.
 * It also gets the clip's z-order, hidden flag and packed transform, plus text styling for type
 * 15. The entries are then sorted by z-order. configureClip clamps a clip's display range into the
 * timeline and makes it repeat.
 */
package com.dalveren.sz.sspplayer.wrapper

import android.graphics.RectF
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.videorecorder.videoengine.renderable.ExtraInfoEntry
import com.dalveren.videorecorder.videoengine.renderable.Renderable
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import java.util.ArrayList

class StickerClipWrapper : RenderableWrapper, EditorClipBridge {

  override fun isClipMatch(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
    // 略过对path和tag的校验
    return true
  }

  override fun listClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
    val stickerList = ArrayList<SSPEditorClip>()
    val pipImage: List<SSPEditorClip> =
        timeline.getClipsByType(1)
    for (ed in pipImage) {
      if (ed.tag?.isNotEmpty() == true && ed.tag.contains("sticker/sticker/")) {
        stickerList.add(ed)
      }
    }
    return stickerList
  }

  override fun buildRenderable(timeline: SSPEditorTimeline): Renderable {
    val stickerList: MutableList<Renderable> = ArrayList()
    val imageList: MutableList<SSPEditorClip> = java.util.ArrayList()
    val pictures = timeline.getClipsByType(1)
    // Type-2 clips are scanned too, so text clips with a sticker tag become entries here even
    // though listClips returns only type 1.
    val textPictures = timeline.getClipsByType(2)
    imageList.addAll(pictures)
    imageList.addAll(textPictures)
    for (clip in imageList) {
      val ssrzStickerInfo =
          SSZCrossPlatformExtraInfo()
      val tag: String = clip.tag
      // tag格式: <id>sticker/sticker/<贴纸类型>
      val split = tag.split("sticker/sticker/")
      // A tag without the marker, or with it more than once, splits into some other number of
      // parts and is skipped; "abcsticker/sticker/7" gives id "abc" and type "7".
      if (split.size != 2) continue
      ssrzStickerInfo.id = split[0]
      ssrzStickerInfo.hidden = clip.hidden
      ssrzStickerInfo.actionType = 1
      var stickerType = 0
      val typeStr = split[1]
      // A non-numeric suffix leaves stickerType at 0 after the stack trace is printed, so the
      // entry is still built.
      try {
        stickerType = typeStr.toInt()
      } catch (e: Exception) {
        e.printStackTrace()
      }
      // stickerIndex copies the clip's z-order, and the sort before returning orders entries by
      // it.
      ssrzStickerInfo.stickerIndex = clip.zOrder
      ssrzStickerInfo.stickerType = stickerType
      // 文字贴纸
      if (stickerType == 15) {
        clip.textParameter?.apply {
          this.transform?.apply {
            // Packed as (left, top, right, bottom) = (positionX, positionY, scaleX, rotateAngle);
            // scaleY is not passed.
            ssrzStickerInfo.rectInfo = packTransform(this.positionX, this.positionY, this.scaleX, this.rotateAngle)
          }
          ssrzStickerInfo.fontPath = this.textFontPath
          ssrzStickerInfo.text = this.text
          // The numeric text settings are truncated to Int with toInt, so a font size of 14.9
          // becomes 14.
          ssrzStickerInfo.textFontSize = this.textFontSize.toInt()
          ssrzStickerInfo.textColorString = this.textColorString
          ssrzStickerInfo.textBgColorString = this.textBgColorString
          ssrzStickerInfo.horizontalMargin = this.horizontalMargin.toInt()
          ssrzStickerInfo.horizontalPadding = this.horizontalPadding.toInt()
          ssrzStickerInfo.verticalPadding = this.verticalPadding.toInt()
          ssrzStickerInfo.cornerRadius = this.cornerRadius.toInt()
          ssrzStickerInfo.shadowRadius = this.shadowRadius.toInt()
          ssrzStickerInfo.limitWidth = this.limitWidth.toInt()
          ssrzStickerInfo.highlightShadowWidth = this.highlightShadowWidth.toInt()
          ssrzStickerInfo.shadowColorString = this.shadowColorString
          ssrzStickerInfo.fakeBold = this.fakeBold
        }
      } else {
        // Non-text stickers take the transform of the clip itself rather than that of its text
        // parameter, and no text fields are set.
        clip.transform?.apply {
          ssrzStickerInfo.rectInfo = packTransform(this.positionX, this.positionY, this.scaleX, this.rotateAngle)
        }
      }


      // 显示区间两端各收缩35ms，单位毫秒
      val startTime =
          (clip.displayRange!!.start + 0.035) * 1000
      val endTime =
          (clip.displayRange!!.start + clip.displayRange!!.duration - 0.035) * 1000
      val entry =
          ExtraInfoEntry(
              stickerType,
              startTime.toLong(),
              endTime.toLong(),
              clip.path,
              null,
              1
          )
      entry.crossPlatformExtraInfo = ssrzStickerInfo
      stickerList.add(entry)
    }

    // 按z升序排列
    if (stickerList.size > 1) stickerList.sortWith { o1: Renderable, o2: Renderable ->
      compareValues(
          if (o1 is ExtraInfoEntry) o1.crossPlatformExtraInfo.stickerIndex else o1.zOrder,
          if (o2 is ExtraInfoEntry) o2.crossPlatformExtraInfo.stickerIndex else o2.zOrder
      )
    }
    // sortWith is stable, so entries with equal stickerIndex keep their scan order, with type-1
    // clips before type-2 clips.
    return RenderableGroup(stickerList)
  }

  override fun configureClip(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
    val duration = timeline.duration()
    // The range is changed only when the timeline has a positive duration and the range ends past
    // it or starts before 0.
    if (duration > 0 && (clip.displayRange!!.start + clip.displayRange!!.duration > duration || clip.displayRange!!.start < 0)) {
      var range = clip.displayRange
      if (range == null) {
        range = SSPEditorTimeRange()
      }
      val start = 0.0.coerceAtLeast(clip.displayRange!!.start)
      var dur = clip.displayRange!!.duration
      // On a 10 s timeline, start -1 with duration 12 becomes start 0 and is capped to the
      // remaining 10.
      val remain = duration - start
      if (dur > remain) {
        dur = remain
      }
      range.start = start
      range.duration = dur
      clip.displayRange = range
    }
    // Repeating and clearing the clip range happen for every clip, whether or not its range was
    // adjusted.
    clip.setRepeat(Int.MAX_VALUE)
    clip.setClipRange(null)
    ChatNetworkUtils.logDebug("SSZStickerClipWrapper", "gif or image sticker displayRange start = ${clip.displayRange.start} duration  = ${clip.displayRange.duration} hidden = ${clip.hidden}", false)

  }

  /**
   * Uses RectF only as a container for four values, narrowing each Double to Float.
   */
  private fun packTransform(x: Double, y: Double, scale: Double, angle: Double): RectF =
      RectF(x.toFloat(), y.toFloat(), scale.toFloat(), angle.toFloat())
}
