/*
 * Runs a nickname change as a background use case. The caller sets nickname first; execute then
 * sends it through ProfileApi. It reports the outcome only by posting an event on EventManager2,
 * never through a return value.
 */
package com.dalveren.pluginaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.pluginaccount.event.EventManager2
import com.dalveren.pluginaccount.network.http.api.ProfileApi
import com.dalveren.pluginaccount.network.http.data.BaseResponse2
import com.dalveren.pluginaccount.network.http.data.NicknameRequest

class ChangeNicknameInteractor constructor(
        private val accountEventBus: EventManager2,
        private val accountAPI: ProfileApi,
) : BaseUseCase() {
    /**
     * Must be set before execute; if it is not, the access throws inside the try and the failure
     * event is posted.
     */
    lateinit var nickname: String

    /**
     * An exception from the request becomes a failure event with a null payload, so the waiting
     * screen always gets a result.
     */
    override fun execute() {
        try {
            val response = accountAPI.updateNickname(
                    NicknameRequest(
                            this.nickname
                    )
            ).execute()

            val finalResponse = response.parse() as BaseResponse2?

            if (response.response?.success == true && finalResponse?.isSuccess() == true) {
                // Reached only when both the transport success flag and the body's isSuccess() are
                // true. The payload is the nickname that was sent, not data from the server.
                accountEventBus.post(
                        "USER_CHANGE_NICKNAME_SUCCESS",
                        EventBusMessage(
                                this.nickname
                        )
                )
                return
            }
            // Covers a false flag, a null body and an unsuccessful body alike; the parsed body,
            // possibly null, becomes the payload.
            accountEventBus.post(
                    "USER_CHANGE_NICKNAME_FAILURE",
                    EventBusMessage(finalResponse)
            )
        } catch (e: Exception) {
            accountEventBus.post(
                    "USER_CHANGE_NICKNAME_FAILURE",
                    EventBusMessage(null)
            )
        }
    }

    override fun getJobName(): String {
        return "ChangeNicknameInteractor"
    }
}
