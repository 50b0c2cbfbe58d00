/*
 * Stores a version-3 user action as a JSON string, taken either as given or built by serializing a
 * TrackingEventV3 with GsonUtils, and reports type code 2.
 */
package com.dalveren.shopeetracker.model

import com.dalveren.shopeetracker.utils.GsonUtils

@Deprecated("")
open class UserActionV3 : UserAction {
    private var action: String?

    override fun getActionData(): String? {
        return action
    }

    fun setAction(action: String?) {
        this.action = action
    }

    // Type code of V3 actions
    override fun getType(): Int {
        return 2
    }

    /**
     * Sets the time to 0; only create(event) calls it.
     */
    private constructor(
        v: TrackingEventV3?
    ) : super(0L) {
        this.action = GsonUtils.toJson(v, false)
    }

    constructor(time: Long, action: String?) : super(time) {
        this.action = action
    }

    constructor(time: Long, v: TrackingEventV3?) : super(time) {
        action = GsonUtils.toJson(v, false)
    }

    companion object {
        @JvmStatic
        fun create(action: String): UserActionV3 {
            return UserActionV3(0L, action)
        }

        @JvmStatic
        fun create(event: TrackingEventV3): UserActionV3 {
            return UserActionV3(event)
        }
    }
}
