/*
 * Turns one tracking event into a path node whose equality ignores its unique name. Equality and
 * hashing use only the event data hash, the target property hash, the source type, and either the
 * position and tracker ids or the page type and section. As a result, two events with the same
 * content compare equal even though each node's pathName differs.
 */
package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource
import com.dalveren.ubt.model.TrackingEvent2
import java.util.UUID

class UserPathNode(model: TrackingEvent2) {
    var pathName = ""
    var tracked: Boolean = false
    var model: PreSource? = null
    var paramsHash: Int = 0
    var extraHash: Int = 0
    var action: String? = null
    var target: String? = null
    var sourceName: String? = null
    var referenceId: String? = null
    var timestamp: Long? = null

    init {
        // Random UUID plus the millisecond clock makes pathName different for each node, even for
        // identical events.
        pathName = (UUID.randomUUID().toString() + System.currentTimeMillis().toString())

        val map = model.data?.toMutableMap() ?: mutableMapOf<String, Any>()
        // Removing view_common lets nodes compare equal when only that entry differs; toMutableMap
        // copies, so model.data itself is not changed.
        map.remove("view_common")
        paramsHash = map.hashCode()

        extraHash = model.targetProperty?.hashCode() ?: 0
        sourceName = model.targetType
        // If either id is set, both id fields are copied and action and target stay null;
        // otherwise only page type and section are used. Example: positionId = null and trackerId
        // = 5 give referenceId = null, timestamp = 5, action = null.
        if (model.positionId != null || model.trackerId != null) {
            referenceId = model.positionId
            timestamp = model.trackerId
        } else {
            action = model.pageType
            target = model.pageSection
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UserPathNode
        if (action != other.action) return false
        if (target != other.target) return false
        if (sourceName != other.sourceName) return false
        if (paramsHash != other.paramsHash) return false
        if (referenceId != other.referenceId) return false
        if (timestamp != other.timestamp) return false
        if (extraHash != other.extraHash) return false
        return true
    }

    /**
     * Hashes exactly the fields equals compares, so equal nodes share a hash; tracked, model and
     * pathName take no part.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + (sourceName?.hashCode() ?: 0)
        result = 31 * result + paramsHash
        result = 31 * result + extraHash
        result = 31 * result + (referenceId?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        return result
    }
}
