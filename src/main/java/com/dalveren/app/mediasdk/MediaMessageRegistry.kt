package com.dalveren.app.mediasdk

/**
 * Singleton registry for managing mediaId to msgReqId mapping
 *
 * Thread-safe: Uses synchronized methods for concurrent access
 */
object MediaMessageRegistry {
    // Map: mediaId -> msgReqId
    private val mediaIdToMsgReqId = HashMap<String, String>()

    /**
     * Register a mediaId with its corresponding msgReqId
     *
     * @param mediaId The media ID
     * @param msgReqId The message request ID
     */
    @JvmStatic
    @Synchronized
    fun register(mediaId: String, msgReqId: String) {
        // A later register for the same mediaId replaces the earlier msgReqId.
        mediaIdToMsgReqId[mediaId] = msgReqId
    }

    /**
     * Get msgReqId for a given mediaId
     *
     * @param mediaId The media ID
     * @return The corresponding msgReqId, or null if not found
     */
    @Synchronized
    fun getMsgReqId(mediaId: String): String? {
        return mediaIdToMsgReqId[mediaId]
    }

    /**
     * Linear scan over all entries. If several mediaIds map to one msgReqId, which one comes back
     * depends on HashMap iteration order.
     */
    @Synchronized
    fun findMediaIdByMsgReqId(msgReqId: String): String? =
        mediaIdToMsgReqId.entries.find { it.value == msgReqId }?.key
}
