/*
 * Decides whether the video bottom-tab red dot should show. fetchRedDotStatus produces a status:
 * remote when requested, otherwise hidden. handleRedDotResult then marks that status clicked if
 * its avatar id is already stored locally, and posts it on redDotEvent. The status passes between
 * the two methods typed as Any, so handleRedDotResult depends on receiving the response type
 * fetchRedDotStatus returns. UnreadStore holds the last-dismissed timestamp sent with each remote
 * request.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UnreadStore
import com.dalveren.app.data.store.VideoAvatarStore
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.ShopeeVideoBottomTabRedDotApi
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager

class ShopeeVideoBottomBarRedDotInteractor(
    private val shopeeVideoBottomTabRedDotApi: ShopeeVideoBottomTabRedDotApi,
    private val dataStore: UnreadStore,
    private val featureToggleManager: FeatureToggleManager,
    dataEventBus: EventBus,
) : RedDotInteractor(dataEventBus) {

    /**
     * Local store whose avatar table is queried by avatar id to decide the clicked state.
     */
    private var avatarDataStore: VideoAvatarStore = VideoAvatarStore()

    /**
     * Both toggle keys must be on for any status other than hidden.
     */
    companion object {
        private const val FEATURE_SWITCH = "fbf91ec9e48ec2fb96ec9f819aec84f9501876a78d7b0031cdada09322a78967"
        private const val SWITCH_KEY = "501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef"
    }

    override fun handleRedDotResult(videoTabRedDotResult: Any) {
        // This is an unchecked cast: any other input type throws ClassCastException here.
        val response = videoTabRedDotResult as ShopeeVideoTabRedDotStatusResponse

        val avatarId = response.avatarId
        val daoHolder = avatarDataStore.videoAvatarDao
        var clicked = false
        try {
            // Clicked means at least one row in the avatar table has this avatar_id.
            clicked = !daoHolder.getDao().queryForEq("avatar_id", avatarId).isEmpty()
        } catch (e: Exception) {
            // a failed lookup counts as not clicked
        }
        // The flag is set on the response object itself, so the posted event carries the server
        // status and the local clicked state together.
        response.clicked = clicked
        eventBus.getEvents().redDotEvent.data =
            response
        eventBus.getEvents().redDotEvent.post()
    }

    override fun fetchRedDotStatus(data: AsyncInteractor.RequestData): Any {
        val request = data as RedDotInteractor.RedDotRequest

        val loggedInUser = ShopeeApplication.get().component.loggedInUser()
        // Being logged out, or having either toggle off, yields a hidden status without touching
        // the network. null is passed as the toggle default.
        if (!loggedInUser.isLoggedIn ||
            !featureToggleManager.isToggleOnOrDefault(FEATURE_SWITCH, null) ||
            !featureToggleManager.isToggleOnOrDefault(SWITCH_KEY, null)
        ) {
            return ShopeeVideoTabRedDotStatusResponse(shouldShow = false)
        }

        // With fetchRemote false, no remote call is made and the hidden status at the end is
        // returned.
        if (request.fetchRemote) {
            try {
                // The stored last-dismissed timestamp is sent along with the request.
                val response = shopeeVideoBottomTabRedDotApi
                    .getRedDot("https://mall.example/api/v4/video/reddot", dataStore.lastDismissedShoopeeVideoRedDotTimestamp)
                    .execute()
                if (response.isSuccessful) {
                    val redDotStatus = response.body()?.data
                    if (redDotStatus != null) {
                        // When the server says hide, the stored timestamp is saved as 0.
                        if (!redDotStatus.shouldShow) {
                            dataStore.saveShopeeVideoRedDotTimestamp(0)
                        }
                        return redDotStatus
                    }
                }
            } catch (throwable: Throwable) {
                // Thrown errors, non-2xx responses and null data all fall through to the hidden
                // status below.
                AppLogger.logException(throwable)
            }
        }

        return ShopeeVideoTabRedDotStatusResponse(shouldShow = false)
    }
}
