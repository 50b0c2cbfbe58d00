/*
 * Asks the account API whether the user may change the username, sending a change policy picked by
 * a feature toggle. It posts usernameCheckSuccess or usernameCheckFailed, and every path that is
 * not a full success, including exceptions, ends in the failed event.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.UserAccountApi2
import com.dalveren.app.network.http.data.user.ChangeUsernamePolicy
import com.dalveren.app.network.http.data.user.CheckUsernameRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager

class CheckUsernameInteractor(dataEventBus: EventBus, private val userApi: UserAccountApi2, private val featureToggleManager: FeatureToggleManager) : BaseInteractor(dataEventBus) {

    private val eventBus = dataEventBus

    override fun getName() = "CheckUsernameInteractor"


    override fun execute() {
        try {
            // When the toggle reports on, the interval policy is sent; otherwise the change-once
            // policy is sent.
            val changePolicy = if (featureToggleManager.isToggleOnOrDefault("8abd3a093eadbd7b9b255c6a1073c44e3ee548b7a0202f6ec39c0f434e79105c", null)) {
                ChangeUsernamePolicy.CHANGE_INTERVAL.value
            } else {
                ChangeUsernamePolicy.CHANGE_ONCE.value
            }
            val response = userApi.checkUsername(CheckUsernameRequest(changePolicy = changePolicy)).execute()
            // Success needs both HTTP 2xx and a body reporting success. Otherwise the failed event
            // carries the body, which may be null.
            if (response.isSuccessful && response.body()?.isSuccess() == true) {
                eventBus.events().usernameCheckSuccess.let {
                    it.data = response.body()
                    it.post()
                }
            } else {
                eventBus.events().usernameCheckFailed.let {
                    it.data = response.body()
                    it.post()
                }
            }
        } catch (e: Exception) {
            // Exceptions, including any from the toggle lookup, post the failed event with null
            // data.
            eventBus.events().usernameCheckFailed.let {
                it.data = null
                it.post()
            }
        }
    }
}
