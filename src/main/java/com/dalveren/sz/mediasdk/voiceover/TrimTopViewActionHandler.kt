/*
 * Handles the confirm and close buttons of the trim top bar on the voiceover screen. On confirm it
 * first closes any recording in progress. It then merges the entity's saved voiceovers with the
 * view model's added, deleted and split lists, and rebuilds the view model's itemList from the
 * result. After that it removes files no longer referenced, posts a VoiceoverListEvent and a
 * ResetEvent, reports the save click and finishes the activity. Close hands over to the activity's
 * back handling and then reports the back click.
 */
package com.dalveren.sz.mediasdk.voiceover

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.event.ResetEvent
import com.dalveren.sz.mediasdk.event.VoiceoverListEvent
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.view.toVoiceoverNode
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList

class TrimTopViewActionHandler(private val activity: SSZMediaVoiceOverActivity) : MediaTrimTopView.TopViewCallback {
    override fun onConfirm() {
        FeatureToggle2.i("SSZMediaVoiceOverActivity", "onSave click")

        // 停止录制并添加录音
        if (activity.mRecorder.isRecording())
            // Passing the current playback position lets a clip still being recorded be added
            // before the lists are merged below.
            activity.addRecordedVoiceover(activity.mPlayer.currentPosition)



        // 将配音处理并发送eventBus事件通知
        val vm = activity.mViewModel
        val entity = vm.bottomBarEntity
        if (entity != null) {
            // itemList is rebuilt from scratch on every save, so nodes from an earlier pass never
            // linger.
            vm.itemList.clear()
            val keepVoice = vm.keepVoiceSoundLiveData.value
            // When the checkbox never produced a value, the entity keeps its previous keep-sound
            // setting.
            entity.isKeepVideoSound = keepVoice ?: entity.isKeepVideoSound

            val filterMap = mutableMapOf<String, Boolean>()
            // The order matters: start from the saved list, append additions, drop deleted items
            // by equality, then push split pieces onto the front. Because pushing comes after
            // removeAll, split pieces survive even when an equal item sits in deletedList.
            val voiceoverLinked = LinkedList<SSZMediaVoiceoverData>(entity.voiceoverList).apply {
                addAll(vm.addedList)
                removeAll(vm.deletedList)
                // 拆分的数据
                vm.splitList.forEach { push(it) }
            }
            val leftTime = vm.getLeftTime()
            val rightTime = vm.getRightTime()
            voiceoverLinked.forEach {
                it.apply()
                // filterMap records each path still in use, and deleteUnusedFiles below skips
                // those paths.
                filterMap[it.path] = true
                it.toVoiceoverNode(
                    leftTime,
                    rightTime
                )
                    .also { node -> vm.itemList.add(node) }
            }

            // 本次编辑页面被删除的数据
            vm.deletedList.forEach {
                // Saved items deleted in this session get a node built with the extra true flag,
                // unless they were only replaced by split pieces.
                if (entity.voiceoverList.contains(it) && !vm.replacedList.contains(it)) {
                    vm.itemList.add(
                        it.toVoiceoverNode(leftTime, rightTime, true)
                    )
                }
            }
            // 本次删除的文件可以删除掉，上面的 map 记录了最终保留的文件名
            vm.deleteUnusedFiles(vm.deletedList, filterMap)

            // Here the keep-sound flag defaults to true when unset, unlike the entity field above,
            // which keeps its old value.
            EventBus.getDefault().post(
                VoiceoverListEvent(
                    ArrayList(voiceoverLinked),
                    vm.keepVoiceSoundLiveData.value ?: true
                )
            )
        }


        // The position is reported one-based.
        activity.mViewModel.bottomBarEntity?.run {
            activity.mBiTrack.reportVoiceoverSaveClick(
                jobId,
                position + 1
            )
        }

        // 处理完成
        EventBus.getDefault().post(ResetEvent())
        activity.finish()
    }

    override fun close() {
        FeatureToggle2.i("SSZMediaVoiceOverActivity", "close click")
        // Back handling runs first, and the report reads bottomBarEntity after it.
        activity.handleBackAction()
        // 关闭事件跟踪
        activity.mViewModel.bottomBarEntity?.run {
            activity.mBiTrack.reportVoiceoverBackClick(
                jobId,
                position + 1
            )
        }
    }
}
