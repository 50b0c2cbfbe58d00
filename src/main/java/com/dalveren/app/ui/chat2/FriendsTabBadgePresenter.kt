/*
 * Ties the friends badge event subscription to the screen lifecycle and refreshes the badge count
 * on resume. Listeners are registered in onStart and removed in onStop, so events reach the tab
 * container only while it is started.
 */
package com.dalveren.app.ui.chat2

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.util.friends.FriendsManager

class FriendsTabBadgePresenter(
    val friendsStatusTabBadgeInteractor: FriendsStatusTabRedDotInteractor,
    val getRedBadgeAmountInteractor: GetRedBadgeCountInteractor
) : BasePresenter<ChatTabContainer>() {
    val friendsEventSubscriber: EventBusHandle = FriendsTabBadgeSubscriber(this)

    override fun onStop() {
        friendsEventSubscriber.unregister()
    }

    override fun onStart() {
        friendsEventSubscriber.register()
    }

    /**
     * Exactly one refresh path runs: the new-SDK UI API when the flag is true, otherwise the
     * interactor.
     */
    override fun onResume() {
        val manager = FriendsManager
        val bridge = getRedBadgeAmountInteractor
        when (manager.loadNewSdkFlag()) {
            true -> {
                manager.getUiApi()?.getRedBadgeAmountExecute()
            }
            else -> {
                bridge.execute()
            }
        }
    }
}
