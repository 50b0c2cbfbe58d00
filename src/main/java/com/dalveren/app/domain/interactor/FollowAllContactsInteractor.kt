/*
 * Asks the user account API to follow all contacts in the current request and announces the result
 * as events on the network bus. The request field is lateinit, so it must be assigned before
 * execute runs, or reading it throws. A success sends both FOLLOW_ALL_SUCCESS and
 * FOLLOW_USER_REFRESH. A failure or an exception sends FOLLOW_ALL_FAIL.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.network.http.api.UserAccountApi2
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.network.request.FollowAllRequest
import com.dalveren.app.util.EventBus

class FollowAllContactsInteractor(private val dataEventBus: EventBus, private val userApi: UserAccountApi2) : BaseInteractor(dataEventBus) {

    lateinit var request: FollowAllRequest

    override fun execute() {
        try {
            var response = userApi.followAllContacts(request).execute()
            val body = response.body()

            // A successful status with a null body still goes to the else branch.
            if (response.isSuccessful && body != null) {
                com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("FOLLOW_ALL_SUCCESS", EventBusMessage(), com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS)

                com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("FOLLOW_USER_REFRESH", EventBusMessage(), com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS)
            } else {
                // The failure event is built from the body's error fields, so with no body nothing
                // is sent.
                if (body == null) {
                    return
                }
                com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("FOLLOW_ALL_FAIL",
                        EventBusMessage(ResponseDetailData(body.errorCode, body.errorMsg, body)),
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS)
            }

        } catch (e: Exception) {
            // Exceptions are logged, and a fail event is sent.
            AppLogger.logException(e)
            // The error code is -1 and there is no body to attach.
            com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("FOLLOW_ALL_FAIL", EventBusMessage(ResponseDetailData(-1, e.message, null)), com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS)
        }
    }

    override fun getName(): String {
        return "FollowAllContactsInteractor"
    }

}
