/*
 * Forwards a chat counter value to the friends layer, choosing between two paths by
 * FriendsManager's SDK flag.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateChatCounterRequest

class UpdateChatCounterInteractor(dataEventBus: EventBus) : BaseInteractor(dataEventBus) {

    /**
     * While null, execute does nothing, so it must be set before each run.
     */
    var chatCounter: Int? = null

    override fun getName() = "UpdateChatCounterInteractor"

    override fun execute() {
        chatCounter?.let {
            FriendsManager.run {
                // With the flag on and a null sync API, the value is dropped; with the flag off,
                // the legacy friends module receives it.
                if (loadNewSdkFlag()) {
                    getSyncApi()?.updateChatCounter(UpdateChatCounterRequest(it))
                } else {
                    getFriendsModule().updateChatCounter(it)
                }
            }
        }
    }

}
