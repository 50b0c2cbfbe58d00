@file:JvmName("VoiceoverDataUtils")

package com.dalveren.sz.mediasdk.mediautils.utils.view

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceoverState

/**
 * The clip as an entry of the voice-over edit report: isUndo marks one an undo removed, and it is
 * in the video when it overlaps the trimmed range leftTime..rightTime.
 */
fun SSZMediaVoiceoverData.toVoiceoverNode(leftTime: Long, rightTime: Long, isUndo: Boolean = false): VoiceoverState =
    VoiceoverState(this).also {
        it.isUndo = isUndo
        it.inVideo = endMillTime > leftTime && startMillTime < rightTime
    }

/** A separate clip with the same file, timeline range and trim, to be cut apart from this one. */
fun SSZMediaVoiceoverData.copyAll(): SSZMediaVoiceoverData =
    SSZMediaVoiceoverData(path, startMillTime, endMillTime).also {
        it.setTrim(trimStartMillTime, trimEndMillTime)
    }
