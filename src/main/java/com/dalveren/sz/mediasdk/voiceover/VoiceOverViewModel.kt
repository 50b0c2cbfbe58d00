/*
 * Holds the editing state of the voiceover screen, shared by the activity and its handlers.
 * voiceOverList is the live list that undo trims from the end. splitList, replacedList,
 * deletedList and addedList collect changes that the confirm handler merges into the bottom bar
 * entity's saved voiceovers. restoreState goes the other way: it rebuilds itemList from the saved
 * list only, deletes the files of deleted items whose paths that list does not use, and posts the
 * saved list with the initial keep-sound flag.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.event.VoiceoverListEvent
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.view.toVoiceoverNode
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceoverState
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.LinkedList

class VoiceOverViewModel(application: Application) : AndroidViewModel(application) {
    data class InitState(
        val isKeepVideoSound: Boolean
    )

    /**
     * Supplies the keep-sound flag posted by restoreState, which falls back to true when this is
     * unset.
     */
    var initState: InitState? = null
    var bottomBarEntity: MediaEditBottomBarEntity? = null
    var trimParams: TrimVideoParams? = null
    // 表示有 voiceOverList 是否改变过
    var hasChanges = false
    /**
     * Undo removes from the tail, so entries are undone newest first.
     */
    val voiceOverList = LinkedList<SSZMediaVoiceoverData>()
    // 录制时，因为新配音的插入导致旧配音被拆分出来的数据，单独保存在这个list，方便编辑时的添加逻辑，记得清理
    val splitList = LinkedList<SSZMediaVoiceoverData>()
    // 录制时，因为新配音的插入导致旧配音被拆分交换出来的数据，被交换的数据会包含到 deleteList 中，但新的数据却
    // 不在 deleteList 中。因此要添加一个 replaceList，记得清理，下发事件的ui呈现逻辑时使用
    val replacedList = LinkedList<SSZMediaVoiceoverData>()
    // 通过undo、删除 移除的数据会加入这个list，以便保存处理后，删除多余的文件垃圾
    val deletedList = LinkedList<SSZMediaVoiceoverData>()
    // 新增的配音数据，保存时合并到列表中
    val addedList = LinkedList<SSZMediaVoiceoverData>()
    // 这是一个临时数据，每次计算前都要将上一次计算的清理掉
    val itemList = LinkedList<VoiceoverState>()

    val voiceOverListLiveData = MutableLiveData<List<SSZMediaVoiceoverData>>()
    /**
     * Starts with no value, so readers fall back to the entity's flag or to true.
     */
    val keepVoiceSoundLiveData = MutableLiveData<Boolean>()

    /**
     * A deleted item's file is deleted only when its path has no key in filterMap. Only the
     * presence of a key matters; the Boolean values are never read.
     */
    fun deleteUnusedFiles(
        deletedList: List<SSZMediaVoiceoverData>,
        filterMap: Map<String, Boolean>
    ) {
        deletedList.forEach {
            if (filterMap[it.path] == null) {
                FeatureToggle2.deleteFile(File(it.path))
                FeatureToggle2.i("SSZVoiceOverViewModel", "deleteUnUseFiles, file deleted:${it.path}")
            }
        }
    }

    fun getRightTime(): Long {
        // Both bounds are 0 when trimParams is unset.
        return trimParams?.chooseRightTime ?: 0L
    }

    fun getLeftTime(): Long {
        return trimParams?.chooseLeftTime ?: 0L
    }

    fun restoreState() {

        // Without an entity there is nothing to restore, and no event is posted.
        val entity = bottomBarEntity ?: return
        // Cleared before rebuilding, as in the confirm handler.
        itemList.clear()
        val voiceoverList = entity.voiceoverList
        val filterMap = mutableMapOf<String, Boolean>()
        val leftTime = getLeftTime()
        val rightTime = getRightTime()
        voiceoverList.forEach {
            it.pop()
            filterMap[it.path] = true
            it.toVoiceoverNode(
                leftTime,
                rightTime
            )
                .also { node -> itemList.add(node) }
        }

        // Deleted items whose path still appears in the saved list keep their files, so only files
        // that the saved list does not use are removed.
        deleteUnusedFiles(deletedList, filterMap)

        // 需要确保一下下抛的数据是没有被拆分和交换过，即没有修改编辑过
        EventBus.getDefault().post(
            VoiceoverListEvent(
                voiceoverList,
                initState?.isKeepVideoSound ?: true
            )
        )
    }
}
