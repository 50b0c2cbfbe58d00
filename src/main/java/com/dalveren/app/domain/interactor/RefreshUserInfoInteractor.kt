package com.dalveren.app.domain.interactor

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.util.EventBus

/**
 * Asks the server again for the signed-in user's own account info (after a login); the user info
 * processor stores the answer.
 */
class RefreshUserInfoInteractor(
    eventBus: EventBus,
    private val userInfo: UserInfo
) : BaseInteractor(eventBus) {

    override fun getName(): String {
        return "RefreshUserInfoInteractor"
    }

    override fun execute() {
        GetUserInfoRequest().setUserId(userInfo.getUserId())
    }
}
