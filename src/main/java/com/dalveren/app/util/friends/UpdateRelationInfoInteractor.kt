/*
 * Asks for relation info to be updated. It goes through the router-resolved sync service when the
 * new-SDK flag is on, and otherwise through the legacy friends module. A missing sync service
 * makes it a no-op.
 */
package com.dalveren.app.util.friends

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

class UpdateRelationInfoInteractor(dataEventBus: EventBus) : BaseInteractor(dataEventBus) {

    override fun execute() {
        if (FriendsManager.loadNewSdkFlag()) {
            val syncApi = FriendsManager.getSyncApi()
            syncApi?.updateRelationInfo()
        } else {
            FriendsManager.getFriendsModule().updateRelationInfo()
        }
    }

    override fun getName() = "UpdateRelationInfoInteractor"
}
