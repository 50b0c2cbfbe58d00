package com.dalveren.luban.module.block

import android.os.Looper
import android.os.SystemClock
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.block.business.BlockHandleTask
import com.dalveren.luban.module.block.business.BlockTask
import com.dalveren.luban.module.block.business.LuBanMethodBeatUtil
import com.dalveren.luban.module.block.business.model.BlockEvent
import com.dalveren.luban.module.block.business.model.IndexRecord
import java.util.LinkedList

/**
 * Method beats of the main thread: byte-code tracing inserts [i] at the start and [o] at the end
 * of each traced method, and the looper hook marks each message with [dispatchStart] and
 * [dispatchEnd]. A message that runs past the lag threshold is reported with the methods it ran.
 * Beats are packed into LuBanMethodBeatUtil.sBuffer (a ring of 1,000,000 slots).
 */
object LuBanMethodBeat {

    enum class STATUS { STATUS_DEFAULT, STATUS_STARTED, STATUS_STOPPED }

    private const val METHOD_ID_MAX = 0xFFFFF
    const val METHOD_ID_DISPATCH = METHOD_ID_MAX - 1
    private const val BUFFER_SIZE = 1000000

    /** True only in builds whose byte code calls [i] and [o]; set by that build's tracer. */
    @JvmField
    var isTraceByteCode = false

    @JvmField
    @Volatile
    var status = STATUS.STATUS_DEFAULT

    @JvmField
    var sInitialTime = SystemClock.uptimeMillis()

    @JvmField
    @Volatile
    var sCurrentDiffTime = 0L

    @JvmField
    @Volatile
    var sLastIndex = -1

    private var sIndex = 0
    private var dispatchRecord: IndexRecord? = null
    private var dispatchStartTime = 0L

    @JvmStatic
    fun start() {
        synchronized(this) {
            if (status != STATUS.STATUS_STARTED) {
                sInitialTime = SystemClock.uptimeMillis()
                sCurrentDiffTime = 0L
                status = STATUS.STATUS_STARTED
            }
        }
    }

    @JvmStatic
    fun stop() {
        synchronized(this) {
            status = STATUS.STATUS_STOPPED
        }
    }

    @JvmStatic
    fun i(methodId: Int) {
        beat(methodId, true)
    }

    @JvmStatic
    fun o(methodId: Int) {
        beat(methodId, false)
    }

    private fun beat(methodId: Int, isIn: Boolean) {
        if (status != STATUS.STATUS_STARTED || methodId >= METHOD_ID_MAX || Looper.myLooper() != Looper.getMainLooper()) {
            return
        }
        val index = sIndex
        LuBanMethodBeatUtil.recordMethodBeat(methodId, index, isIn)
        sIndex = if (index + 1 >= BUFFER_SIZE) 0 else index + 1
    }

    @JvmStatic
    fun dispatchStart() {
        dispatchStartTime = SystemClock.uptimeMillis()
        dispatchRecord = markIndex("dispatch")
        i(METHOD_ID_DISPATCH)
    }

    @JvmStatic
    fun dispatchEnd() {
        o(METHOD_ID_DISPATCH)
        val record = dispatchRecord ?: return
        dispatchRecord = null
        val cost = SystemClock.uptimeMillis() - dispatchStartTime
        // A record whose slot was overwritten (the ring wrapped) is disabled: its beats are gone.
        if (record.enabled && cost >= MonitorConfigs.blockMonitor.uiLagThreshold) {
            BlockHandleTask(BlockTask.blockThreshold).report(collectTrace(record.index, sLastIndex), cost)
        }
        record.remove()
    }

    /** Adds a record of the next slot to the end of the pileup list. */
    private fun markIndex(desc: String): IndexRecord {
        val record = IndexRecord(sIndex)
        record.desc = desc
        var tail = LuBanMethodBeatUtil.pileupHead
        if (tail == null) {
            LuBanMethodBeatUtil.pileupHead = record
        } else {
            while (tail!!.next != null) {
                tail = tail.next
            }
            tail.next = record
        }
        return record
    }

    /** Pairs each method's in and out beats between [start] and [end]; index is the call depth. */
    private fun collectTrace(start: Int, end: Int): List<BlockEvent> {
        val events = LinkedList<BlockEvent>()
        if (start < 0 || end < 0) {
            return events
        }
        val buffer = LuBanMethodBeatUtil.sBuffer
        val stack = LinkedList<Long>()
        var index = start
        while (true) {
            val beat = buffer[index]
            val methodId = LuBanMethodBeatUtil.getMethodId(beat)
            if (LuBanMethodBeatUtil.isFlagged(beat)) {
                stack.push(beat)
            } else {
                while (stack.isNotEmpty()) {
                    val inBeat = stack.pop()
                    if (LuBanMethodBeatUtil.getMethodId(inBeat) == methodId) {
                        val duration = (beat and 0x7FFFFFFFFFFL) - (inBeat and 0x7FFFFFFFFFFL)
                        LuBanMethodBeatUtil.pushTrace(events, BlockEvent(methodId, duration.toInt(), stack.size))
                        break
                    }
                }
            }
            if (index == end) {
                break
            }
            index = if (index + 1 >= BUFFER_SIZE) 0 else index + 1
        }
        return events
    }
}
