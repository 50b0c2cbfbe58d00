/*
 * Builds one analytics event from an EventModel, with the JSON keys given by the SerializedName
 * annotations. The constructor copies builder fields, then fills device, network, session,
 * tracking-meta and config values read from shared singletons. Building an event also changes
 * shared navigation state in UserPathManager and AutoTrackerContext: a click stores a pending
 * node, a view pushes onto or rewinds a path stack of at most 250 nodes, and any other operation
 * only reads the top of that stack. Because of this, the order in which events are constructed
 * decides the path fields that later events get.
 */
package com.dalveren.ubt.model

import com.google.gson.annotations.SerializedName
import com.dalveren.autotracker.AutoTrackerContext
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.utils.NetworkUtils
import com.dalveren.ubt.CommonParamsMerger
import com.dalveren.userpath.UserPathManager
import com.dalveren.userpath.UserPathNode

/**
 * The builder is read only during init and is not kept, so later changes to it do not reach this
 * event.
 */
class TrackingEvent2(builder: EventModel) {
    @SerializedName("os") private var os: String = "android"
    @SerializedName("operation") var operation: String = ""
    @SerializedName("page_type") var pageType: String? = null
    @SerializedName("page_section") var pageSection: String? = null
    @SerializedName("target_type") var targetType: String? = null
    @SerializedName("data") var data: Map<String, Any>? = null
    @SerializedName("position_id") var positionId: String? = null
    @SerializedName("tracker_id") var trackerId: Long? = null
    @SerializedName("target_property") var targetProperty: Map<String, Any>? = null
    @SerializedName("platform") private val platform: String = "android"
    @SerializedName("type") private val type: String = "v4"
    /**
     * Set in init to the builder timestamp, or to the current epoch milliseconds when the builder
     * gives none.
     */
    @SerializedName("event_timestamp") private val eventTimestamp: Long
    /**
     * Stays 0 unless tracking meta is present, in which case it takes the meta value, which may be
     * null.
     */
    @SerializedName("install_channel") private var installChannel: Int? = 0
    @SerializedName("auto_view_id") private var autoViewId: String? = null
    @SerializedName("domain") private var domain: String? = null
    @SerializedName("user_agent") private var userAgent: String? = null
    @SerializedName("usage_id") private var usageId: Int? = null
    @SerializedName("pub_id") private var pubId: String? = null
    @SerializedName("pub_context_id") private var pubContextId: String? = null

    // device_info_content
    @SerializedName("os_version") private var osVersion: String? = null
    @SerializedName("brand") private var brand: String? = null
    @SerializedName("model") private var deviceModel: String? = null
    @SerializedName("device_id") private var deviceId: String? = null

    @SerializedName("wifi") private var wifi: Boolean? = null
    /**
     * The "" default is always replaced by the fixed string assigned in init.
     */
    @SerializedName("sdk_version") private var sdkVersion: String? = ""
    @SerializedName("de_device_id") private var deDeviceId: String? = null
    @SerializedName("platform_implementation") private var platformImplementation: String? = null
    @SerializedName("session_id") private var sessionId: String? = null
    @SerializedName("sequence_id") private var sequenceId: Long? = null
    // user_info_content
    @SerializedName("app_id") private var appId: Int? = null
    @SerializedName("app_version") private var appVersion: String? = null
    @SerializedName("country") private var country: String? = null
    @SerializedName("signature") private var signature: String? = null
    @SerializedName("token") private var token: String? = null
    @SerializedName("advertising_id") private var advertisingId: String? = null

    // events
    @SerializedName("civ_id") private var civId: String? = null
    @SerializedName("last_civ_id") private var lastCivId: String? = null

    // path
    @SerializedName("lv_id") var lvId: String? = null // 上一级节点名称
    @SerializedName("is_back") var isBack: Boolean? = null // 页面回退，在UBT点击事件中正常操作标识为false，回退操作为true
    @SerializedName("v_id") var vId: String? = null // 节点TrackingEvent 标识
    @SerializedName("pre_s") var preS: PreSource? = null // 节点 pre_s
    @SerializedName("user_id") private var userId: Long? = null
    @SerializedName("ab_test") private var abTest: String? = null
    @SerializedName("rn_version") private var rnVersion: String? = null
    @SerializedName("dfp_sps") private var dfpSps: String? = null

    init {
        operation = builder.operation
        pageType = builder.pageType
        pageSection = builder.pageSection
        targetType = builder.targetType
        data = builder.params
        // Several builder fields are stored under keys that differ from the builder property
        // names, for example note goes to position_id and duration to tracker_id, so consumers see
        // only the JSON key.
        positionId = builder.note
        trackerId = builder.duration
        targetProperty = builder.extraParams
        eventTimestamp = builder.timestamp ?: System.currentTimeMillis()
        autoViewId = builder.sourceType
        domain = builder.positionId
        userAgent = builder.trackerKey
        usageId = builder.sequence
        pubId = builder.referrer
        pubContextId = builder.referrerPage

        // device_info_content
        val deviceInfoManager = DeviceInfoManager
        osVersion = deviceInfoManager.getAndroidVersion()
        brand = deviceInfoManager.getBrand()
        deviceModel = deviceInfoManager.getModel()
        // This is a first value only: when tracking meta exists it is overwritten with the meta
        // finger_print, while de_device_id keeps the DeviceInfoManager value.
        deviceId = deviceInfoManager.getFingerPrint()
        wifi = NetworkUtils.isWiFiNetwork()
        sdkVersion = "4.1.5"
        deDeviceId = deviceInfoManager.getFingerPrint()
        // A null or empty sourceId falls back to "android".
        platformImplementation = if (builder.sourceId.isNullOrEmpty()) {
            "android"
        } else {
            builder.sourceId
        }

        // session_and_sequence
        val sessionManager = SessionManager
        sessionId = sessionManager.getSessionId()
        sequenceId = sessionManager.getSequenceId()

        // user_info_content
        val trackingMeta = ShopeeTracker.getInstance().getTrackingMeta()
        // Without tracking meta, the app, locale, cookie and advertising fields stay null.
        if (null != trackingMeta) {
            appId = trackingMeta.appId
            appVersion = trackingMeta.app_version
            country = trackingMeta.locale
            val cookies = trackingMeta.cookies
            signature = cookies?.SPC_T_ID
            token = cookies?.SPC_T_IV
            advertisingId = trackingMeta.advertising_id
            deviceId = trackingMeta.finger_print
            installChannel = trackingMeta.install_channel
        }
        // A null or empty builder value falls back to the civ id tracked in AutoTrackerContext.
        // The same rule is used for the last civ id below.
        civId = if (builder.sessionId.isNullOrEmpty()) {
            AutoTrackerContext.currentCivId
        } else {
            builder.sessionId
        }
        lastCivId = if (builder.eventId.isNullOrEmpty()) {
            AutoTrackerContext.lastCivId
        } else {
            builder.eventId
        }
        // The event is passed to CommonParamsMerger before the path, user id, A/B and fingerprint
        // fields below are set.
        when (operation) {
            OPERATION_VIEW -> {
                // A null page type is stored as "", so later readers of currentPageType never see
                // null.
                AutoTrackerContext.currentPageType = pageType ?: ""
                CommonParamsMerger.handleEvent(this)
            }
            OPERATION_AUTO_VIEW -> {
                CommonParamsMerger.handleEvent(this)
            }
        }
        when (operation) {
            OPERATION_CLICK -> {
                // The click node is not pushed onto the stack. It is kept as currentNode so that
                // the next view can build its pre_s from it.
                val node = UserPathNode(this)
                UserPathManager.fillEvent(this, node)
                UserPathManager.currentNode = node
            }
            OPERATION_VIEW -> {
                val node = UserPathNode(this)
                val nodeKey = node.hashCode()
                // An index that is past the end of the list means the stack is inconsistent, so it
                // is reset before use.
                if (UserPathManager.currentIndex >= UserPathManager.nodes.size) {
                    UserPathManager.reset()
                }
                val nodeIndexMap = UserPathManager.nodeIndexMap
                // nodeIndexMap maps a node hashCode to its stack index, so a match means this page
                // is already on the path and the stack rewinds to it.
                if (nodeIndexMap.containsKey(nodeKey)) { // 有过就跳回去
                    val targetIndex = nodeIndexMap[node.hashCode()]
                    if (targetIndex != null) {
                        val currentIndex = targetIndex
                        if (UserPathManager.currentIndex < UserPathManager.nodes.size && currentIndex >= 0) {
                            if (UserPathManager.currentIndex >= currentIndex) {
                                // Drops map entries from the current index down to the target,
                                // inclusive. For example, with current 4 and target 2, the hashes
                                // of nodes 4, 3 and 2 are removed. Nodes after the target stay in
                                // the list but are no longer mapped.
                                for (i in UserPathManager.currentIndex downTo currentIndex) {
                                    val hash = UserPathManager.nodes[i].hashCode()
                                    UserPathManager.nodeIndexMap.remove(hash)
                                }
                            }
                            val paths = UserPathManager.nodes
                            // A revisited node keeps the pre_s of its first visit and is marked
                            // tracked, which sends is_back true.
                            node.model = paths[currentIndex].model
                            node.tracked = true
                            UserPathManager.currentIndex = currentIndex
                            paths[currentIndex] = node
                            UserPathManager.nodeIndexMap[node.hashCode()] = UserPathManager.currentIndex
                        } else { // 异常，进入默认情况
                            UserPathManager.reset()
                        }
                    }
                } else { // return false 就新加
                    // Caps the path at 250 nodes by clearing it before a new node is added.
                    if (UserPathManager.nodes.size >= 250)
                        UserPathManager.reset()
                    val newHashCode = node.hashCode()
                    val rootModel = UserPathManager.firstPreSource
                    // The pre_s source is a pending click if there is one, otherwise
                    // firstPreSource when the stack is empty (index -1), otherwise null.
                    node.model = if (UserPathManager.currentNode != null) {
                        val currentNode = UserPathManager.currentNode!!
                        PreSource(currentNode.pathName, currentNode.action,
                            currentNode.target, currentNode.sourceName, currentNode.referenceId,
                            currentNode.timestamp)
                    } else if (UserPathManager.currentIndex == -1) {
                        rootModel
                    } else {
                        null
                    }
                    node.tracked = false
                    // Appends when the index is at the end of the list. Otherwise it overwrites
                    // the slot after it. For example, with size 5 and index 2, slot 3 is replaced,
                    // which discards the old forward history.
                    if (UserPathManager.currentIndex >= UserPathManager.nodes.size - 1) {
                        UserPathManager.nodes.add(node)
                    } else {
                        UserPathManager.nodes[UserPathManager.currentIndex + 1] = node
                    }
                    UserPathManager.currentIndex = UserPathManager.currentIndex + 1
                    nodeIndexMap[newHashCode] = UserPathManager.currentIndex
                }
                // Index 0 means this view is the first node, so it has no predecessor and gets the
                // root marker.
                lvId = if (UserPathManager.currentIndex != 0) {
                    UserPathManager.nodes[UserPathManager.currentIndex - 1]
                        .pathName
                } else {
                    "PATH_ROOT_FIRST"
                }
                isBack = node.tracked
                vId = node.pathName
                preS = node.model
                // The pending click is used by one view only.
                UserPathManager.currentNode = null
            }
            else -> {  // 包括 operation 为 auto_view 的情况，需要对 vid 进行重写
                // This branch does not change the stack. It reports the current top node as the
                // last visited node, along with its tracked flag and pre_s, or root values when
                // the index is -1.
                val node = UserPathNode(this)
                lvId = if (UserPathManager.currentIndex != -1) {
                    UserPathManager.nodes[UserPathManager.currentIndex].pathName
                } else {
                    "PATH_ROOT_FIRST"
                }
                isBack = if (UserPathManager.currentIndex != -1) UserPathManager.nodes[
                    UserPathManager.currentIndex].tracked else false
                vId = node.pathName
                preS = if (UserPathManager.currentIndex != -1) {
                    UserPathManager.nodes[UserPathManager.currentIndex].model
                } else {
                    UserPathManager.firstPreSource
                }
            }
        }
        // user_info
        val config = ShopeeTracker.getInstance().getConfigInstance()
        if (null != config) {
            userId = config.getUserId()
            abTest = config.getAbtestSignature()
            rnVersion = config.getRNVersion()
            // The fingerprint is sent for sequence ids 1 to 10 and for multiples of 5 up to 50.
            // For example, 7 and 15 send it, while 17 and 55 do not. A null sequence id never
            // sends it.
            if (null != sequenceId && (sequenceId!! <= 10 || (sequenceId!! <= 50 && sequenceId!! % 5 == 0L))) {
                dfpSps = config.getFingerPrint()
            }
        }
    }

    companion object {
        /**
         * These operation strings are matched by string equality in the when blocks above, so any
         * other value falls into the else branch.
         */
        private val OPERATION_AUTO_VIEW = "auto_view"
        private val OPERATION_VIEW = "view"
        private val OPERATION_CLICK = "click"
    }
}
