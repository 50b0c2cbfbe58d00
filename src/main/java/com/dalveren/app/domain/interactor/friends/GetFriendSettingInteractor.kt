/*
 * Reads the two friend auto-add privacy switches and publishes them as a FriendPrivacySetting
 * event, or fires an error event when contact features are off. loadNewSdkFlag is checked again at
 * each step to choose between the newer per-feature APIs from FriendsManager and the older
 * friendsModule. Privacy settings are synced before the switches are read.
 */
package com.dalveren.app.domain.interactor.friends

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendPrivacySetting
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager

class GetFriendSettingInteractor(eventBus: EventBus): BaseInteractor(eventBus) {
    override fun getName(): String {
        return "GetFriendSettingInteractor"
    }

    override fun execute() {
        val friendsManager = FriendsManager
        // If either contact check fails, the error event carries -1 and no sync or read happens.
        if (!friendsManager.isContactListEnabled() || !friendsManager.isContactsByAccountEnabled()) {
            val event = eventBus.events().FRIENDS_ERROR_CODE_AND_CAUSE
            event.data = -1
            event.fire()
        } else {
            if (friendsManager.loadNewSdkFlag()) {
                // When the preference API is null, the sync is skipped but the switches are still
                // read.
                friendsManager.getPreferenceApi()?.syncFriendPrivacySettings()
            } else {
                friendsManager.friendsModule.syncFriendPrivacySettings()
            }

            // On the new SDK path a missing API counts as false, so the event is still fired.
            val autoAddContactFriend = if (friendsManager.loadNewSdkFlag()) {
                val api = friendsManager.getContactApi()
                api != null && api.isAutoAddContactFriendEnabled()
            } else {
                friendsManager.friendsModule.isAutoAddContactFriendEnabled()
            }

            val autoAddFbFriend = if (friendsManager.loadNewSdkFlag()) {
                val api = friendsManager.getSettingsApi()
                api != null && api.isAutoAddFbFriendEnabled()
            } else {
                friendsManager.friendsModule.isAutoAddFbFriendEnabled()
            }

            val event = eventBus.events().FRIENDS_FRIEND_PRIVACY_SETTING
            event.data = FriendPrivacySetting(autoAddContactFriend, autoAddFbFriend)
            event.fire()
        }
    }

}
