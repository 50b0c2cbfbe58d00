/*
 * Packs method entry and exit beats into a shared one-million-slot buffer and retires queued
 * pileup records whose slot is overwritten. Decode helpers read the fields back, pushTrace merges
 * repeats at a list's head, and collectBeats flattens an event tree.
 */
package com.dalveren.luban.module.block.business

import android.os.SystemClock
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.block.LuBanMethodBeat
import com.dalveren.luban.module.block.business.model.BlockEvent
import com.dalveren.luban.module.block.business.model.IndexRecord
import com.dalveren.luban.module.block.business.model.TreeNode
import java.util.HashMap
import java.util.LinkedList

class LuBanMethodBeatUtil {

  companion object {

    val sBuffer: LongArray by lazy {
        LongArray(1000000)
    }

    @JvmField
    internal var pileupHead: IndexRecord? = null

    @JvmField
    var nameMap: HashMap<Int, String>? = null

    fun recordMethodBeat(methodId: Int, index: Int, isIn: Boolean) {
        // Only this id refreshes the shared time diff; every other beat reuses the last value.
        if (methodId == 1048574) {
            LuBanMethodBeat.sCurrentDiffTime = SystemClock.uptimeMillis() - LuBanMethodBeat.sInitialTime
        }
        // bit 63: isIn flag, bits 43..62: method id, bits 0..42: time diff
        sBuffer[index] = (if (isIn) Long.MIN_VALUE else 0L) or (methodId.toLong() shl 43) or (LuBanMethodBeat.sCurrentDiffTime and 0x7FFFFFFFFFFL)
        var head = pileupHead
        // This runs before sLastIndex is updated, so it sees the previous slot. Head records
        // matching this slot, or with index -1 right after slot 999999 was written, are disabled
        // and dropped.
        while (head != null && (head.index == index || (head.index == -1 && LuBanMethodBeat.sLastIndex == 999999))) {
            head.enabled = false
            Logger2.logWarning("BLOCK_LuBanMethodBeatUtil", "[checkPileup] %s", head.toString())
            head = head.next
            pileupHead = head
        }
        LuBanMethodBeat.sLastIndex = index
    }

    /**
     * Reads 20 id bits. For example, id 5 entered at diff 100 packs to Long.MIN_VALUE or (5 shl
     * 43) or 100, which decodes to 5 here and to true in isFlagged.
     */
    fun getMethodId(beat: Long): Int {
        return (beat ushr 43 and 0xFFFFFL).toInt()
    }

    fun isFlagged(beat: Long): Boolean {
        return (beat ushr 63 and 1L) == 1L
    }

    fun pushTrace(list: LinkedList<BlockEvent>, evnet: BlockEvent): Int {
        if (AppContextHolder.initialized) {
            Logger2.logDebugIfEnabled("BLOCK_LuBanMethodBeatUtil", "Trace method->$evnet")
        }

        val old = if (list.isNotEmpty()) list.peek() else null
        // 如果队头元素和当前节点相同，则合并到队头元素
        if (old != null && old.type == evnet.type
            && old.index == evnet.index
            && evnet.index != 0) {
            // 耗时等于默认卡顿阈值时沿用队头元素的耗时
            val realDuration = if (evnet.duration.toLong() == MonitorConfigs.blockMonitor.uiLagThreshold) old.duration else evnet.duration
            // With threshold 700, a head of 300 and a new 700 give realDuration 300, so the head
            // becomes 600 and 600 is returned. A merged event is never pushed.
            evnet.duration = realDuration
            old.count++
            old.duration += realDuration
            return old.duration
        } else {
            list.push(evnet)
            return evnet.duration
        }
    }

    /**
     * Appends each child's event in pre-order before its subtree, skipping null events; root's own
     * event is never added.
     */
    internal fun collectBeats(root: TreeNode, list: LinkedList<BlockEvent>) {
        val size = root.children.size
        for (i in 0 until size) {
            val node = root.children[i]
            val evt = node.event
            if (evt != null) {
                list.add(evt)
            }

            if (node.children.isNotEmpty()) {
                collectBeats(node, list)
            }
        }
    }
  }
}
