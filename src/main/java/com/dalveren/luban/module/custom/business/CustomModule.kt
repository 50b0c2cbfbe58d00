package com.dalveren.luban.module.custom.business

import com.dalveren.feeds.mediapick.ensureDirExist
import com.dalveren.feeds.mediapick.safelyObtainNew
import com.dalveren.feeds.mediapick.safelyWrite
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.custom.EventBuilder
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.common.utils.app.AppInfo
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.module.portal.PortalJsonInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ToggleConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Custom events: each reported event is kept with the current page, session and data-rate flags;
 * batches of [BATCH_SIZE] (or whatever a forced flush finds) are written to the "custom" cache
 * and reported through the portal.
 */
class CustomModule : BasePortalModule(), CustomModuleApi {
    companion object {
        private const val TAG = "CUSTOM_Module"
        private const val FILE_DIR = "custom"
        private const val BATCH_SIZE = 20
    }

    private val dataRate = JsonObject()
    private val pending = JsonArray()

    override fun install() {
        super.install()
        Logger2.logDebugIfEnabled(TAG, "CustomModule install")
    }

    override fun canReport(): Boolean = ToggleConfig.enabled && ToggleConfig.customMonitorOn

    override fun fileCacheDir(): FileCacheEntry {
        return FileCacheService.getOrCreate(FILE_DIR, persist = true, cleanStrategy = CleanStrategies.LAST_TEN)
            .also { it.file.ensureDirExist() }
    }

    override fun reporter(): Reporter = PortalReporter

    override fun createInfo(json: String): CommonDataModel = PortalJsonInfo(json, "CUSTOM")

    /** Each enabled flag is recorded with its rate; flags passed as false leave the last value. */
    override fun reportDataRate(
        isCritical: Boolean, isEnable: Boolean,
        isDynamic: Boolean, priority: Int,
        isMM: Boolean, isDW: Boolean, priority_dw: Int,
        isDY: Boolean, priority_dy: Int,
        isFT: Boolean, priority_ft: Int,
        isData: Boolean, priority_data: Int,
        isOuter: Boolean, priority_outer: Int, isVideoCall: Boolean?
    ) {
        synchronized(dataRate) {
            if (isCritical || isEnable || isDynamic) {
                dataRate.addProperty("isCritical", isCritical)
                dataRate.addProperty("isEnable", isEnable)
                dataRate.addProperty("isDynamic", isDynamic)
                dataRate.addProperty("priority", priority)
            }
            if (isMM || isDW) {
                dataRate.addProperty("isMM", isMM)
                dataRate.addProperty("isDW", isDW)
                dataRate.addProperty("priority_dw", priority_dw)
            }
            if (isDY) {
                dataRate.addProperty("isDY", true)
                dataRate.addProperty("priority_dy", priority_dy)
            }
            if (isFT) {
                dataRate.addProperty("isFT", true)
                dataRate.addProperty("priority_ft", priority_ft)
            }
            if (isData) {
                dataRate.addProperty("isData", true)
                dataRate.addProperty("priority_data", priority_data)
            }
            if (isOuter) {
                dataRate.addProperty("isOuter", true)
                dataRate.addProperty("priority_outer", priority_outer)
            }
            if (isVideoCall != null) {
                dataRate.addProperty("isVideoCall", isVideoCall)
            }
        }
    }

    override fun newEvent(type: Int): EventBuilder = Event(type)

    override fun flushData(sync: Boolean, force: Boolean) {
        val batch: JsonArray
        synchronized(pending) {
            if (pending.size() == 0 || (!force && pending.size() < BATCH_SIZE)) {
                return
            }
            batch = pending.deepCopy()
            while (pending.size() > 0) {
                pending.remove(0)
            }
        }
        if (!canReport()) {
            return
        }
        val body = JsonObject()
        body.addProperty("sessionId", AppInfo.sessionId)
        body.add("events", batch)
        try {
            fileLock.lock()
            val file = fileMgr.safelyObtainNew(suffix = "json")
            file?.safelyWrite { it.append(body.toString()) }
            if (sync) {
                reportData(file)
            }
        } finally {
            fileLock.unlock()
        }
    }

    private fun add(event: JsonObject) {
        val full: Boolean
        synchronized(pending) {
            pending.add(event)
            full = pending.size() >= BATCH_SIZE
        }
        if (full) {
            flushData(sync = true, force = false)
        }
    }

    private inner class Event(private val type: Int) : EventBuilder {
        private val event = JsonObject()

        override fun withTag(tag: String?): EventBuilder = apply { event.addProperty("tag", tag) }

        override fun withValue(value: Double): EventBuilder = apply { event.addProperty("value", value) }

        override fun withDoubles(values: MutableList<Double>?): EventBuilder = apply {
            event.add("doubles", JsonArray().also { array -> values?.forEach { array.add(it) } })
        }

        override fun withStrings(values: MutableList<String>?): EventBuilder = apply {
            event.add("strings", JsonArray().also { array -> values?.forEach { array.add(it) } })
        }

        override fun report() {
            event.addProperty("type", type)
            event.addProperty("timestamp", System.currentTimeMillis())
            event.addProperty("page", PageTracker.currentPage)
            synchronized(dataRate) {
                event.add("dataRate", dataRate.deepCopy())
            }
            add(event)
        }
    }
}
