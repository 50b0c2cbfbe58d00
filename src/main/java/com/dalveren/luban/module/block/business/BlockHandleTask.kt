package com.dalveren.luban.module.block.business

import android.os.Looper
import android.text.TextUtils
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.feeds.mediapick.safelyObtainNew
import com.dalveren.feeds.mediapick.safelyWrite
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.portal.*
import com.dalveren.luban.common.utils.stacktrace.StacktraceConverter
import com.dalveren.luban.module.block.business.model.BlockEvent
import com.dalveren.luban.threads.ThreadDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Random

/**
 * Runs when the main thread has stayed in one message past the lag threshold: takes the main
 * thread's stack at once, then on the IO pool writes a "block" portal event into the block
 * module's cache folder and reports it. [sampleRate] is a percentage of blocks kept.
 */
class BlockHandleTask(private val sampleRate: Int) : Runnable {

    override fun run() {
        report(null, 0L)
    }

    /** [trace]: the methods the blocked message ran (byte-code tracing only), [cost] its time. */
    fun report(trace: List<BlockEvent>?, cost: Long) {
        if (sampleRate < 100 && (sampleRate <= 0 || Random().nextInt(100) >= sampleRate)) {
            Logger2.logDebugIfEnabled(TAG, "drop block info, sample rate $sampleRate")
            return
        }
        val mainTrace = Looper.getMainLooper().thread.stackTrace
        GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
            try {
                val api = ModuleApiRegistry.getInstance(BlockModuleApi::class.java) ?: return@launch
                val json = GsonUtils2.toJson(createBlockInfo(mainTrace, trace, cost))
                if (TextUtils.isEmpty(json)) {
                    return@launch
                }
                val lock = api.fileLock()
                try {
                    lock.lock()
                    val file = api.cacheDir().safelyObtainNew(suffix = "json")
                    file?.safelyWrite { it.append(json) }
                    api.reportBlockData(file)
                } finally {
                    lock.unlock()
                }
            } catch (t: Throwable) {
                Logger2.logError(TAG, t, "block report error")
            }
        }
    }

    private fun createBlockInfo(mainTrace: Array<StackTraceElement>, trace: List<BlockEvent>?, cost: Long): PortalInfo {
        val info = PortalInfo()
        info.packageName = getAppPackageName()
        info.sdkVersion = getSdkVersion()
        val event = PortalInfo.Event()
        event.pageToken = PageTracker.currentPageId
        event.pageInfo = createPageInfo()
        event.severity = "warning"
        event.eventInfo = createEventInfo("blockError", null)
        event.unhandled = false
        event.exceptions = listOf(PortalInfo.ExceptionInfo().apply {
            errorClass = "Block"
            type = "android"
            message = if (cost > 0) "main thread blocked for $cost ms" else "main thread blocked"
            stacktrace = StacktraceConverter.buildStacktraceElements(mainTrace)
            // method trace lines "index,type,count,duration", one per method
            debug = trace?.joinToString("\n")
        })
        event.packagePrefixes = getPackagePrefixes()
        event.user = createUserInfo()
        event.systemInfo = createSystemInfo()
        event.app = createAppInfo()
        event.device = createDeviceInfo()
        event.breadcrumbs = getBreadcrumbs()
        event.session = getSessionInfo()
        event.commonInfo = createCommonInfo()
        event.module = "block"
        info.events = mutableListOf(event)
        return info
    }

    companion object {
        private const val TAG = "BLOCK_HandleTask"
    }
}
