package com.dalveren.luban.module.storage.data

import com.dalveren.feeds.mediapick.portalReportUrl
import com.dalveren.luban.api.storage.data.PayloadItem
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.gson.GsonUtils2

/**
 * One storage scan: the app's disk use by area, the device's disk size, the matched items as a
 * JSON payload and how long the scan took. Sent as JSON; the folder lists stay local.
 */
class StorageInfo : CommonDataModel {
    var appSize: Long = -1
    var cacheSize: Long = -1
    var dataSize: Long = -1
    var totalSize: Long = -1
    var appFirstInstallData: Long = 0
    var appLastUpdateData: Long = 0
    var diskTotalSize: Long = 0
    var blackConfig: String = ""
    var externalSize: Long = 0
    var internalSize: Long = 0
    var installSize: Long = 0
    var payload: String = ""
    var collectCost: Long = 0

    @Transient
    var allFolders: MutableList<PayloadItem> = ArrayList()

    @Transient
    var itemList: List<PayloadItem>? = null

    override fun taskName(): String = "STORAGE"

    override fun reportUrl(): String = portalReportUrl()

    override fun isHTTPData(): Boolean = true

    override fun isPbData(): Boolean = false

    override suspend fun getJsonData(): String = mapToJsonData()

    override suspend fun mapToJsonData(): String = GsonUtils2.toJson(this)

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override suspend fun mapToPbData(): DataOuterClass.Data? = null
}
