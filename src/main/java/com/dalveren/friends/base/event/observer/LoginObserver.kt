/*
 * Forwards login events to a callback. The lazily created observer casts each event to JsonEvent,
 * reads three flags from its data and passes them to whatever loginEventListener is set when the
 * event arrives, or does nothing if none is set. Any failure, including an event of another type,
 * is caught and logged instead of thrown.
 */
package com.dalveren.friends.base.event.observer

import com.dalveren.sdk.event.Event
import com.dalveren.sdk.event.EventObserver
import com.dalveren.sdk.event.JsonEvent
import com.dalveren.sz.bizcommon.logger.BizLogger

object LoginObserver {

    var loginEventListener: LoginStatusListener? = null

    val observer: EventObserver by lazy {
        object : EventObserver {
            override fun onEvent(event: Event?) {
                try {
                    event as JsonEvent
                    // Each flag is true only when its key exists and reads as true; null data or a
                    // missing key gives false.
                    val isLoggedIn =
                        event.data?.has("isLoggedIn") == true && event.data?.get("isLoggedIn")?.asBoolean == true

                    val isNewLogin =
                        event.data?.has("isNewLogin") == true && event.data?.get("isNewLogin")?.asBoolean == true

                    val isSwitchAccount =
                        event.data?.has("isSwitchAccount") == true && event.data?.get("isSwitchAccount")?.asBoolean == true

                    loginEventListener?.onLoginStatusChanged(
                        isLoggedIn,
                        isNewLogin,
                        isSwitchAccount
                    )
                } catch (e: Throwable) {
                    BizLogger.logError(e, "FriendCampaignService#loginObserver")
                }
            }
        }
    }
}
