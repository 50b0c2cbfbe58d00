/*
 * Reacts to the voiceover tool panel: starting and stopping a recording, undoing the last
 * voiceover and toggling the original sound. Starting a recording first checks the play position
 * and creates an empty AAC file. It then prepares the file writer, encoder, data callback and
 * audio recorder of the shared SSZAudioSimpleRecorder, and finally mutes and plays the video. Undo
 * removes the last entry of the view model's voiceOverList, keeps its parts outside the trim range
 * as split pieces, and re-syncs the player and panel. Stopping hands the current position to the
 * activity.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.dalveren.sz.mediacamera.audio.AudioRecorder
import com.dalveren.sz.mediacamera.config.EncoderConfig
import com.dalveren.sz.mediacamera.encoder.AudioEncoder
import com.dalveren.sz.mediacamera.recorder.AudioStartTask
import com.dalveren.sz.mediacamera.recorder.CameraDataCallback
import com.dalveren.sz.mediacamera.recorder.EncodedDataWriter
import com.dalveren.sz.mediacamera.recorder.EncoderHolder
import com.dalveren.sz.mediacamera.recorder.SSZAudioSimpleRecorder
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.copyAll
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel
import com.dalveren.sz.mediasdk.voiceover.view.ToolPanelEventListener
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class VoiceOverToolPanelListenerImpl(private val activity: SSZMediaVoiceOverActivity): ToolPanelEventListener {
    override fun onStartRecording() {
        FeatureToggle2.i("SSZMediaVoiceOverActivity", "notifyRecording, currentPosition:${activity.mPlayer.currentPosition}")
        val currentPosition = activity.mPlayer.currentPosition
        // A non-null result means a voiceover already covers this position.
        val hasOverlapping = activity.findVoiceoverAt(currentPosition)
        // 当前位置没有配音、不在 trimEnd 处且不处于录制中，才可以录制
        if (hasOverlapping != null || activity.isAtTrimEnd(currentPosition) || activity.mRecorder.recordingState.get()) {
            // Any of the three checks rejects the request with only a log line; no UI state
            // changes.
            FeatureToggle2.i("SSZMediaVoiceOverActivity", "notifyRecording currentPosition is not allowed to record!")
            return
        }

        // 开启录制
        val voiceOverRecorder = activity.mRecorder
        // Read again after the checks; this value becomes the clip's start in RecordInfo.
        val startPosition = activity.mPlayer.currentPosition
        // 创建录音文件
        var path = "${voiceOverRecorder.outputDir}${System.currentTimeMillis()}.aac"
        // outputDir is prefixed as plain text, so it must end with a separator to act as a
        // directory.
        val file = File(path)
        val parentFile = file.parentFile
        try {
            // Missing parent directories are created when the path has a parent at all.
            if ((parentFile == null || !parentFile.exists()) && parentFile != null) {
                parentFile.mkdirs()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
        } catch (e: Exception) {
            FeatureToggle2.i("SSZVoiceOverRecorder", "createVoiceOverData createFile fail! exception:${e.message}")
            // An empty path marks the failure and makes the branch below skip the recorder.
            path = ""
        }
        var isRecording = false
        if (path.isEmpty()) {
            FeatureToggle2.i("SSZVoiceOverRecorder", "startRecord  path is Empty return!")
        } else {
            // Set before start is attempted; the failure paths below leave it in place.
            voiceOverRecorder.recordInfo = VoiceOverRecorder.RecordInfo(path, startPosition)
            // The config is replaced on every start, but the encoder and audio recorder read it
            // only when they are created below. Objects reused from an earlier recording keep the
            // config they were built with.
            voiceOverRecorder.mRecorder.config = EncoderConfig(
                MediaFormat.MIMETYPE_AUDIO_AAC,
                128 * 1024,
                44100,
                2,
                false
            )
            // The labeled run block below returns a status code early with return@startRecord, and
            // only 0 counts as started.
            val simpleRecorder = voiceOverRecorder.mRecorder
            // 启动录音器：0 成功，-1 路径为空，-2 文件通道打开失败，-3 编码器启动失败
            val startResult = run startRecord@{
                if (TextUtils.isEmpty(path)) {
                    FeatureToggle2.i(SSZAudioSimpleRecorder.TAG, "startRecord but path is empty  return false!")
                    return@startRecord -1
                }
                // With no fileWriter, the file-channel step is skipped and setup goes straight to
                // the encoder.
                val fileWriter = simpleRecorder.fileWriter
                if (fileWriter != null) {
                    fileWriter.path = path
                    var channelStarted = false
                    if (!TextUtils.isEmpty(path)) {
                        val outputFile = File(fileWriter.path)
                        fileWriter.file = outputFile
                        try {
                            // Opening a FileOutputStream truncates the file created above, and its
                            // channel is what the writer is given.
                            val outputStream = FileOutputStream(outputFile)
                            fileWriter.outputStream = outputStream
                            fileWriter.channel = outputStream.channel
                            // The write thread and its Handler are created only once, then reused
                            // by later recordings.
                            if (fileWriter.writeThread == null) {
                                val writeThread = HandlerThread("writeThread")
                                fileWriter.writeThread = writeThread
                                writeThread.start()
                                fileWriter.writeHandler = Handler(writeThread.looper)
                            }
                            channelStarted = true
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    // An IOException leaves channelStarted false and yields -2 before any encoder
                    // work.
                    if (!channelStarted) {
                        FeatureToggle2.i(SSZAudioSimpleRecorder.TAG, "startRecord channel start but failed! return false!")
                        return@startRecord -2
                    }
                }
                // The encoder and its EncodedDataWriter are built only when no holder exists.
                // Later recordings therefore reuse the same encoder bound to the same fileWriter
                // object.
                if (simpleRecorder.encoderHolder == null) {
                    FeatureToggle2.i(SSZAudioSimpleRecorder.TAG, "buildSourceAndEncoder encoder is null, start build encoder")
                    val callback = simpleRecorder.callback
                    val config = simpleRecorder.config
                    val dataWriter = EncodedDataWriter(simpleRecorder.fileWriter)
                    val holder = EncoderHolder()
                    holder.callback = callback
                    holder.encoder = AudioEncoder(config, dataWriter, callback)
                    simpleRecorder.encoderHolder = holder
                }
                // Built once around the current holder, then set as the audio recorder's listener
                // below.
                if (simpleRecorder.cameraDataCallback == null) {
                    FeatureToggle2.i(SSZAudioSimpleRecorder.TAG, "buildSourceAndEncoder cameraDataCallback is null, start build cameraDataCallback")
                    simpleRecorder.cameraDataCallback = CameraDataCallback(simpleRecorder.encoderHolder)
                }
                val holder = simpleRecorder.encoderHolder
                val encoderStarted: Boolean
                // An encoder that already started counts as success without calling start again.
                if (!holder.isStarted) {
                    var started = holder.encoder.start()
                    FeatureToggle2.log("VIVIEN", "audio start:$started")
                    // The holder's flag is set only when start returns true, and encoderStarted
                    // mirrors that flag.
                    if (started) {
                        holder.isStarted = true
                        started = holder.isStarted
                    }
                    encoderStarted = started
                } else {
                    encoderStarted = holder.isStarted
                }
                val encoderBuilt: Boolean
                if (!encoderStarted) {
                    FeatureToggle2.i(SSZAudioSimpleRecorder.TAG, "buildSourceAndEncoder encoder start fail, return false!")
                    encoderBuilt = false
                } else {
                    // The audio recorder is created once; its listener and audioCallback are
                    // re-assigned on every start.
                    if (simpleRecorder.audioRecorder == null) {
                        simpleRecorder.audioRecorder = AudioRecorder(simpleRecorder.callback, simpleRecorder.config)
                    }
                    val audioRecorder = simpleRecorder.audioRecorder
                    audioRecorder.listener = simpleRecorder.cameraDataCallback
                    audioRecorder.audioCallback = simpleRecorder.audioCallback
                    // The task runs in the background and is not awaited, so 0 is returned before
                    // capture is known to have begun.
                    bolts.Task.callInBackground(AudioStartTask(simpleRecorder))
                    encoderBuilt = true
                }
                if (encoderBuilt) {
                    simpleRecorder.isRecording = true
                    0
                } else {
                    FeatureToggle2.i(SSZAudioSimpleRecorder.TAG, "Build encoder failed! Abort recording!")
                    // On encoder failure, the whole recorder is released and -3 is returned.
                    simpleRecorder.release()
                    -3
                }
            }
            // The codes -1, -2 and -3 all collapse to false here.
            isRecording = startResult == 0
        }
        if (!isRecording) {
            FeatureToggle2.i("SSZMediaVoiceOverActivity", "notifyRecording startRecorder fail  return!")
            return
        }
        // 设置 ui 状态
        activity.getToolPanelView().showRecordingState(
            SSZVoiceOverToolPanel.RecordingState(
                activity.mPlayer.currentPosition
            )
        )
        // The video is muted only when the player manager reports this player as its listener;
        // playback then starts so the recording runs alongside the video.
        val player: BaseBusinessVideoPlayer<*> = activity.mPlayer
        val playerManager = player.playerHandle
        if (playerManager.isListener(player)) {
            playerManager.player.setMute(true)
        }
        activity.mPlayer.start()

    }

    override fun onStopRecording() {
        FeatureToggle2.i("SSZMediaVoiceOverActivity", "notifyStopRecording, currentPosition:${activity.mPlayer.currentPosition}")
        // The activity closes the clip at the current playback position.
        activity.addRecordedVoiceover(activity.mPlayer.currentPosition)
    }

    override fun onUndo() {
        // Undo is refused while recording.
        if (activity.mRecorder.isRecording()) {
            FeatureToggle2.i("SSZMediaVoiceOverActivity", "undo. is in recording state. return!")
            return
        }
        val viewModel = activity.mViewModel
        val seekPosition: Long
        // An empty list yields -1, which the check after the branch treats as nothing to undo.
        if (viewModel.voiceOverList.isEmpty()) {
            FeatureToggle2.i("SSZVoiceOverViewModel", "undo voiceOverList is empty, return!")
            seekPosition = -1L
        } else {
            // Only the tail entry is removed, so the most recently added voiceover is undone
            // first.
            val voiceover = viewModel.voiceOverList.removeAt(viewModel.voiceOverList.size - 1)
            // 因为有拆分，最后插入拆分的数据
            // 计算被删除的可能的拆分数据溢出的部分，单独加入
            val leftTime = viewModel.getLeftTime()
            val rightTime = viewModel.getRightTime()
            // The flag records that the removed clip left split pieces behind, so it goes into
            // replacedList.
            var replace = false
            // 左边溢出
            if (voiceover.startMillTime < leftTime) {
                // Keeps the part before the trim start as its own piece. Example: start 1000, left
                // 3000 and trimStart 500 give range 1000..3000 and trim 500..2500.
                voiceover.copyAll().let {
                    it.setRange(voiceover.startMillTime, leftTime)
                    it.setTrim(
                        voiceover.trimStartMillTime,
                        leftTime - voiceover.startMillTime + voiceover.trimStartMillTime
                    )
                    viewModel.splitList.add(it)
                }
                replace = true
            }

            // 右边溢出
            if (voiceover.endMillTime > rightTime) {
                // Keeps the part after the trim end. Example: start 1000, end 9000, right 6000,
                // trimStart 500 and trimEnd 8500 give range 6000..9000 and trim 5500..8500.
                voiceover.copyAll().let {
                    it.setRange(rightTime, voiceover.endMillTime)
                    it.setTrim(
                        rightTime - voiceover.startMillTime + voiceover.trimStartMillTime,
                        voiceover.trimEndMillTime
                    )
                    viewModel.splitList.add(it)
                }
                replace = true
            }
            if (replace) {
                viewModel.replacedList.add(voiceover)
            }
            // Reassigning the same list object notifies observers of the removal.
            viewModel.voiceOverListLiveData.value = viewModel.voiceOverList
            viewModel.deletedList.add(voiceover)
            viewModel.hasChanges = true
            // The seek target is clamped to the trim start; for example, a clip starting at 1000
            // with left 3000 seeks to 3000.
            seekPosition = voiceover.startMillTime.coerceAtLeast(viewModel.getLeftTime())
        }
        if (seekPosition < 0) {
            FeatureToggle2.i("SSZMediaVoiceOverActivity", "undo  failure  return!")
            return
        }
        activity.mPlayer.pause()
        activity.mPlayer.seekTo(seekPosition)

        // The player's audio is rebuilt from voiceOverList alone, so split pieces held in
        // splitList are not passed to it.
        val audioList = MediaViewUtils.toVoiceOverAudio(activity.mViewModel.voiceOverList)
        activity.mPlayer.setVoiceOverList(ArrayList(audioList))
        activity.getToolPanelView().onProgressUpdate(
            seekPosition,
            false,
            activity.isAtTrimEnd(seekPosition)
        )
    }

    override fun onKeepVoiceChanged(checked: Boolean) {
        FeatureToggle2.log("SSZMediaVoiceOverActivity", "updateKeepVoiceState  checked:$checked")
        // Only the LiveData changes here; the entity's flag is written when confirm runs.
        activity.mViewModel.keepVoiceSoundLiveData.value = checked
    }
}
