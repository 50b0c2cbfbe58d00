/*
 * Holds one KOOM report record for a common reporting pipeline, pairing dump metadata with a
 * snapshot of process memory and a portal envelope describing app, device, user and session state.
 * Both the nested RunningInfo snapshot and the portal envelope come from default arguments, so
 * their values are captured when a KoomInfo is built without them, not when it is sent. The model
 * reports itself as neither protobuf nor HTTP data and targets the portal report URL, while its
 * JSON and protobuf getters delegate to mappers that return null.
 */
package com.dalveren.luban.module.koom.data

import android.os.Debug
import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.portal.*
import com.dalveren.luban.common.utils.system.SystemInfo

data class KoomInfo(
    var reportKey: String = "",
    var reportType: String = "",
    var dumpReason: String = "",
    var dumpTime: Long = 0L,
    var dumpCost: Long = 0L,
    var isStrip: Boolean = true,
    var leakObjectKeys: List<String> = listOf(),
    var runningInfo: RunningInfo = RunningInfo(),
    var portalInfo: PortalInfo? = createPortalInfo()
): CommonDataModel {
    override fun taskName(): String = "KOOM"

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override fun isHTTPData(): Boolean {
        return false
    }

    override fun isPbData(): Boolean {
        return false
    }

    override fun reportUrl(): String { return portalReportUrl() }

    override suspend fun mapToPbData(): DataOuterClass.Data? { return null }

    override suspend fun mapToJsonData(): String? { return null }

    companion object {
        // Default portal info with a single item describing the current app state
        private fun createPortalInfo(): PortalInfo {
            val portalInfo = PortalInfo()
            portalInfo.setPackageName(getAppPackageName())
            portalInfo.setSdkVersion(getSdkVersion())
            portalInfo.setVersion("1.0")
            val portalItem = PortalInfo.Event()
            portalItem.setPageToken(PageTracker.currentPageId)
            portalItem.setPageInfo(createPageInfo())
            portalItem.setPackagePrefixes(getPackagePrefixes())
            portalItem.setUser(createUserInfo())
            portalItem.setSystemInfo(createSystemInfo())
            portalItem.setApp(createAppInfo())
            portalItem.setDevice(createDeviceInfo())
            portalItem.setBreadcrumbs(getBreadcrumbs())
            portalItem.setThreads(getAllThreadStacks(null))
            portalItem.setSession(getSessionInfo())
            portalItem.setCommonInfo(createCommonInfo())
            portalItem.setCrashType("crash_java")
            // The list is set empty and then filled through the getter, and the safe call means
            // the event is skipped if that getter yields null.
            portalInfo.setEvents(ArrayList())
            portalInfo.getEvents()?.add(portalItem)
            return portalInfo
        }
    }

    /**
     * Each default is computed per construction, with sizes given in MB as strings: a maxMemory of
     * 268435456 bytes gives "256.0", while vss, rss and pss start in KB and are divided by 1024
     * once. usageSeconds truncates, so 90500 ms since launch gives 90.
     */
    data class RunningInfo(
        var usageSeconds: Long = (System.currentTimeMillis() - LaunchTimeProvider.launchTime) / 1000,
        var jvmMax: String = (Runtime.getRuntime().maxMemory() / 1024f / 1024f).toString(),
        var jvmUsed: String = ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024f / 1024f).toString(),
        var vss: String = (SystemInfo.readProcStatus().vssInKb / 1024f).toString(),
        var pss: String = (Debug.getPss() / 1024f).toString(),
        var rss: String = (SystemInfo.readProcStatus().rssInKb / 1024f).toString(),
        var threadCount: Int = SystemInfo.readProcStatus().thread,
        var fdCount: Int = SystemInfo.openFdCount(),
        var threadList: String = "",
        var fdList: String = ""
    )
}
