/*
 * Implements FriendStatusModule by holding a ChatBadgeStore and an EventBus passed in at
 * construction; it overrides no members and reads neither field.
 */
package com.dalveren.app.sdk.modules.contactModules

import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.util.EventBus
import com.dalveren.friendcommon.external.module.FriendStatusModule

class ContactBadgeModule(
        mBadgeStore: ChatBadgeStore,
        mEventBus: EventBus
) : FriendStatusModule {

    private var badgeStore: ChatBadgeStore = mBadgeStore

    private var eventBus: EventBus = mEventBus

}
