package com.dalveren.app.util.friends

import com.dalveren.app.util.EventBus

/**
 * The user component's friends helper. refresh() syncs the friends list again (the contact sync
 * calls it once its last pending request is done, or after a forced relation update).
 */
class FriendsHelper(val eventBus: EventBus) {
    fun refresh() {
        FriendsManager.syncFriends()
    }
}
