package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.model.TrackingEventV3

/**
 * One v3 user action ready for the tracker: log() hands it to the tracker library, which
 * stores and uploads it.
 */
class UserActionV3 private constructor(private val action: com.dalveren.shopeetracker.model.UserActionV3) {

    /**
     * Queues the action on the tracker's executor.
     */
    fun log() {
        action.log()
    }

    companion object {
        private val GSON = Gson()

        @JvmStatic
        fun create(event: TrackingEvent): UserActionV3 {
            val info = GSON.toJsonTree(event.info) as JsonObject
            return UserActionV3(com.dalveren.shopeetracker.model.UserActionV3.create(TrackingEventV3(event.source, info)))
        }

        /**
         * An action whose event is already JSON text.
         */
        @JvmStatic
        fun create(json: String): UserActionV3 =
            UserActionV3(com.dalveren.shopeetracker.model.UserActionV3.create(json))
    }
}
