/*
 * Sends the friend auto-add switches held in privacySettings to the new SDK preference API or the
 * older module, chosen by loadNewSdkFlag. No event is fired. privacySettings has to be set before
 * execute runs.
 */
package com.dalveren.app.domain.interactor.friends

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendPrivacySetting
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacyRequest

class SetFriendsSettingsInteractor(eventBus: EventBus): BaseInteractor(eventBus) {
    override fun getName(): String {
        return "SetFriendsSettingsInteractor"
    }

    var privacySettings: FriendPrivacySetting? = null

    override fun execute() {
        val friendsManager = FriendsManager
        // If privacySettings is null, both switches are sent as false.
        val updateFriendPrivacyRequest = UpdateFriendPrivacyRequest(privacySettings?.autoAddContactFriend == true, privacySettings?.autoAddFbFriend == true)

        if (friendsManager.loadNewSdkFlag()) {
            // If the preference API is null, nothing is sent.
            friendsManager.getPreferenceApi()?.updateFriendPrivacySettings(updateFriendPrivacyRequest)
        } else {
            friendsManager.friendsModule.updateFriendPrivacySettings(updateFriendPrivacyRequest)
        }
    }
}
