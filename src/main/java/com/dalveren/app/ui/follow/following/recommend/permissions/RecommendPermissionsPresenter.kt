/*
 * Holds the login store, permission provider, event buses and Facebook callback manager for the
 * recommend-permissions screen. It also gives both permission callbacks one shared way to post
 * string events.
 */
package com.dalveren.app.ui.follow.following.recommend.permissions

import com.facebook.CallbackManager
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.addon.permissions.PermissionProvider
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.util.OrderNavigator

class RecommendPermissionsPresenter(
    val loginStore: LoginStore,
    val permissionProvider: PermissionProvider,
    uiEventBus: OrderNavigator,
    val dataEventBus: com.dalveren.app.util.EventBus,
    val callbackManager: CallbackManager
) {

    fun postEvent(
        event: String,
        messageArgs: EventBusMessage? = null
    ) {
        // Posts through the static EventBus on its network bus. messageArgs defaults to null
        // because the callbacks send events with no payload.
        EventBus.post(event, messageArgs, EventBus.Bus.NETWORK_BUS)
    }
}
