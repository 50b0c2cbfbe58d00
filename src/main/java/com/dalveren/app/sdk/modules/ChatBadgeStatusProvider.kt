/*
 * Each read of chatBadgeStatus loads the current user's badge counters and timestamps from two
 * per-user preference files and packs them into a ContactPreference.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.contact.ContactPreference

class ChatBadgeStatusProvider {
    /**
     * A new ContactSyncManager is made for each provider, and its constructor registers its bus
     * listeners at once.
     */
    val syncManager = ContactSyncManager()

    val chatBadgeStatus: ContactPreference
        get() {
            // Both file names end with the current userId, so a different user reads different
            // files; missing keys fall back to 0 or false.
            val chatBadgePref =
                ShopeeApplication.getPref("chat_badge_store_${ShopeeApplication.get().component.userInfo().userId}")
            val appPref =
                ShopeeApplication.getPref("app_status_${ShopeeApplication.get().component.userInfo().userId}")
            return ContactPreference (
                chatBadgePref.getInt("friends_status_unread_status", 0),
                chatBadgePref.getInt("friends_status_unread_interactions", 0),
                chatBadgePref.getLong("friends_status_last_updated_timestamp", 0),
                chatBadgePref.getLong("friends_status_interaction_last_updated_timestamp", 0),
                appPref.getBoolean("isStatusChatTabSeen", false),
            )
        }
}
