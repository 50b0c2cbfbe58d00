/*
 * Submits a username change as a background use case and reports through EventManager2 events
 * instead of a return value. The caller sets username first. execute then reads a feature toggle
 * to pick the request's policy, sends the request via ProfileApi and posts a success or failure
 * event.
 */
package com.dalveren.pluginaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.pluginaccount.event.EventManager2
import com.dalveren.pluginaccount.network.http.api.ProfileApi
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameRequest
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle

class CheckUsernameInteractor(
    private val accountEventBus: EventManager2,
    private val accountApi: ProfileApi,
    private val featureToggleManager: FeatureToggle,
) : BaseUseCase() {
    /**
     * Must be set before execute; an unset value throws inside the try and ends in a failure event
     * with a null payload.
     */
    lateinit var username: String

    override fun execute() {
        try {
            val isToggleOn =
                featureToggleManager.isFeatureOn(
                    "8abd3a093eadbd7b9b255c6a1073c44e3ee548b7a0202f6ec39c0f434e79105c",
                )

            // A toggle that is on sends policy 1, and off sends 2. A toggle read that throws also
            // lands in the catch.
            val uxPolicy = if (isToggleOn) 1 else 2
            val response =
                accountApi.updateProfile(
                        ChangeUsernameRequest(
                            username = this.username,
                            policy = uxPolicy,
                        ),
                ).execute()

            // Success needs the transport flag plus a non-null parsed body whose isSuccess() is
            // true; the body is parsed again for the event payload.
            if (response.response?.success == true) {
                val finalResponse = response.parse() as ChangeUsernameResponse?
                if (finalResponse != null && finalResponse.isSuccess()) {
                    accountEventBus.post(
                        "USER_CHANGE_USERNAME_SUCCESS",
                        EventBusMessage(response.parse()),
                    )
                    return
                }
            }
            // The failure payload is the parsed body, which may be null; if parsing throws here,
            // the catch posts null instead.
            accountEventBus.post(
                "USER_CHANGE_USERNAME_FAILURE",
                EventBusMessage(response.parse()),
            )
        } catch (e: Exception) {
            accountEventBus.post(
                "USER_CHANGE_USERNAME_FAILURE",
                EventBusMessage(null),
            )
        }
    }

    override fun getJobName(): String {
        return "CheckUsernameInteractor"
    }
}
