/*
 * Requests a user's latest activity chat data and, on success, posts it together with its pin-top
 * flag as one UserLatestActivityChatResult on userLatestActivityChatLoaded. Set userId before
 * execute. The method returns early when the chat banner is disabled or userId is null.
 * loadNewSdkFlag picks one of two FriendsManager request paths, and both receive the same pair of
 * callbacks.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatData
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserLatestActivityChatRequest

class GetUserLatestActivityChatInteractor(
    featureToggleManager: FeatureToggleManager,
    private val dataEventBus: EventBus,
) : BaseInteractor(dataEventBus) {

    var userId: Int? = null

    override fun getName() = "GetUserLatestActivityChatInteractor"

    override fun execute() {
        val friendsManager = FriendsManager
        // This check comes before the userId check, so with the banner off nothing is requested
        // even when userId is set.
        if (!friendsManager.isChatBannerEnabled()) {
            return
        }

        userId?.let {
            val request = UserLatestActivityChatRequest(
                it,
            )

            // Both request paths call this same lambda, so listeners get the same result shape
            // whichever path served the request.
            val successCallback: (UserLatestActivityChatData, Boolean) -> Unit = { latestActivity, isPinTop ->
                val data = dataEventBus.getEvents()
                data.userLatestActivityChatLoaded.data = UserLatestActivityChatResult(latestActivity, isPinTop)
                data.userLatestActivityChatLoaded.post()
            }
            val onErrorCallback: (Exception) -> Unit = {
                //no implementation
            }

            //use newSdk
            if (friendsManager.loadNewSdkFlag()) {
                // If getSyncApi returns null, the safe call skips the request entirely and no
                // event follows.
                friendsManager.getSyncApi()
                    ?.getUserLatestActivityChatRemote(
                        request,
                        successCallback = successCallback,
                        errorCallback = onErrorCallback,
                    )
            } else {
                // This path names its callbacks onSuccess and onError, while the other names them
                // successCallback and errorCallback. The same two lambdas are passed either way.
                friendsManager.getFriendsModule()
                    .getUserLatestActivityChatApi(
                        request,
                        onSuccess = successCallback,
                        onError = onErrorCallback,
                    )
            }
        }


    }

}
