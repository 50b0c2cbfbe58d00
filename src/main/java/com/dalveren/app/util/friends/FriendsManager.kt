/*
 * Singleton facade that routes friends and contacts operations either to services looked up
 * through ServiceRouter or to the legacy FriendsModule. Most methods first call loadNewSdkFlag(),
 * which reads a toggle once into a preference and caches the result. True selects the router
 * services and false selects the module. Router lookups can return null, so on that path void
 * calls become no-ops, lists come back empty and feature checks return false. The module is built
 * lazily from the application context on first use.
 */
package com.dalveren.app.util.friends

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor
import com.dalveren.app.ui.follow.following.ContactInteractor
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.external.bean.SpPreference
import com.dalveren.friendcommon.external.decouple_api.FbFriendApi
import com.dalveren.friendcommon.external.decouple_api.FriendContactApi
import com.dalveren.friendcommon.external.decouple_api.FriendFeatureFlags
import com.dalveren.friendcommon.external.decouple_api.FriendPrivacyApi
import com.dalveren.friendcommon.external.decouple_api.FriendRemoteApi
import com.dalveren.friendcommon.external.decouple_api.FriendStatusApi2
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.SyncShopeeFriendsRequest
import com.dalveren.friends.FriendsModule

object FriendsManager {

    /** The object itself, for Java callers that read FriendsManager.instance. */
    @JvmField
    val instance: FriendsManager = this

    /**
     * The property's default getter would clash on the JVM with the getFriendsModule() function
     * below, so the JvmName gives it a different name.
     */
    @get:JvmName("friendsModuleLazy")
    val friendsModule: FriendsModule by lazy {
        FriendsModule.getInstance(ShopeeApplication.get().applicationContext)
    }

    /**
     * True means the toggle still has to be read. loadNewSdkFlag() sets it to false after the
     * first read, so later calls return the cached newSdkEnabled.
     */
    private var isSpValueLoaded = true
    /**
     * The initial true is overwritten on the first loadNewSdkFlag() call before any caller can see
     * it.
     */
    private var newSdkEnabled = true
    /**
     * Created during object initialization through the privacy service. If that service is not
     * found, this stays null and loadNewSdkFlag() then yields false.
     */
    private var newSdkEnabledPref: SpPreference<Boolean>? =
        getPreferenceApi()?.newBoolPreference(
            "is_use_new_friend_sdk",
            true,
            "friend-pref",
            true
        )

    /**
     * On the new path, a missing contact service also gives null.
     */
    fun getContact2(userId: Int): Contact? {
        return if (loadNewSdkFlag()) {
            getContactApi()?.getContact(GetContactRequest(userId))
        } else {
            getFriendsModule().getContact(userId)
        }
    }

    /**
     * An unavailable contact service yields an empty list rather than null.
     */
    fun getContactList2(request: GetContactListRequest): List<Contact> {
        return if (loadNewSdkFlag()) {
            getContactApi()?.getContactList(request) ?: emptyList()
        } else {
            getFriendsModule().getContactList(request)
        }
    }

    fun deleteContacts(userIds: List<Int>) {
        if (loadNewSdkFlag()) {
            getContactApi()?.deleteContacts(userIds)
        } else {
            getFriendsModule().deleteFriends(userIds)
        }
    }

    /**
     * Each call asks ServiceRouter again, because nothing is cached here, and callers treat a null
     * result as the service being unavailable.
     */
    fun getContactApi(): FriendContactApi? {
        return ServiceRouter.getService(
            ShopeeApplication.get().shopeeContext,
            FriendContactApi::class.java
        )
    }

    /**
     * On the new path, the contact service runs its own force-update process and both arguments go
     * unused. The legacy path sets the interactor's flag before start() so that the run sees it.
     */
    fun triggerContactProcess(contactInteractor: ContactInteractor, isForceUpdateRelation: Boolean) {
        if (loadNewSdkFlag()) {
            getContactApi()?.getContactProcessWithForceUpdateRelation()
        } else {
            contactInteractor.forceUpdateRelation = isForceUpdateRelation
            contactInteractor.start()
        }
    }

    fun getFriendsFeatureApi(): FriendFeatureFlags? {
        return ServiceRouter.getService(
            ShopeeApplication.get().shopeeContext,
            FriendFeatureFlags::class.java
        )
    }

    /**
     * Always uses the sync service regardless of the flag, and a null uniqueIds list is sent as
     * empty.
     */
    fun getFriendInfo(requestId: String?, userIds: List<Int>, uniqueIds: List<Int>?) {
        getSyncApi()?.getFriendInfoProcess(requestId, userIds, uniqueIds ?: emptyList())
    }

    fun getSettingsApi(): FbFriendApi? {
        return ServiceRouter.getService(
            ShopeeApplication.get().shopeeContext,
            FbFriendApi::class.java
        )
    }

    fun getPreferenceApi(): FriendPrivacyApi? {
        return ServiceRouter.getService(
            ShopeeApplication.get().shopeeContext,
            FriendPrivacyApi::class.java
        )
    }

    fun getSyncApi(): FriendRemoteApi? {
        return ServiceRouter.getService(
            ShopeeApplication.get().shopeeContext,
            FriendRemoteApi::class.java
        )
    }

    /**
     * The integer argument only reaches the new sync service. The legacy module call takes just
     * the request and the callback.
     */
    fun refreshFriendInfo(
        request: SyncShopeeFriendsRequest,
        callback: RefreshFriendInfoCallback?,
        integer: Int?
    ) {
        if (loadNewSdkFlag()) {
            getSyncApi()?.refreshFriendInfo(request, callback, integer)
        } else {
            getFriendsModule().refreshFriendInfoApi(request, callback)
        }
    }

    fun refreshFriendsStatusTabBadge(friendsStatusTabBadgeInteractor: FriendsStatusTabRedDotInteractor) {
        if (loadNewSdkFlag()) {
            getUiApi()?.friendStatusTabBadgeUpdate()
        } else {
            friendsStatusTabBadgeInteractor.execute()
        }
    }

    fun syncFriends() {
        if (loadNewSdkFlag()) {
            getSyncApi()?.syncShopeeFriends()
        } else {
            getFriendsModule().syncShopeeFriends()
        }
    }

    /**
     * Feature checks on the new path default to false when the feature service is not found. The
     * same holds for the is* methods below.
     */
    fun isContactListEnabled(): Boolean {
        return if (loadNewSdkFlag()) {
            getFriendsFeatureApi()?.isFriendsContactListEnabled() ?: false
        } else {
            getFriendsModule().isFriendsContactListEnabled()
        }
    }

    fun isContactsByAccountEnabled(): Boolean {
        return if (loadNewSdkFlag()) {
            getFriendsFeatureApi()?.isFriendsContactsByAccountEnabled() ?: false
        } else {
            getFriendsModule().isFriendsContactsByAccountEnabled()
        }
    }

    fun isFbEnabled(): Boolean {
        return if (loadNewSdkFlag()) {
            getFriendsFeatureApi()?.isFriendsFBEnabled() ?: false
        } else {
            getFriendsModule().isFriendsFBEnabled()
        }
    }

    fun isStatusEnabled(): Boolean {
        return if (loadNewSdkFlag()) {
            getFriendsFeatureApi()?.isFriendsStatusEnabled() ?: false
        } else {
            getFriendsModule().isFriendsStatusEnabled()
        }
    }

    fun isStatusSettingEnabled(): Boolean {
        return if (loadNewSdkFlag()) {
            getFriendsFeatureApi()?.isFriendsStatusSettingEnabled() ?: false
        } else {
            getFriendsModule().isFriendsStatusSettingEnabled()
        }
    }

    /**
     * Coin bubble, coin label and chat-tab-seen checks go to the status service on the new path,
     * not to the feature service.
     */
    fun isCoinBubbleEnabled(): Boolean {
        return if (loadNewSdkFlag()) {
            getUiApi()?.isNeedShowCoinBubble() ?: false
        } else {
            getFriendsModule().isNeedShowCoinBubble()
        }
    }

    fun isCoinLabelEnabled(): Boolean {
        return if (loadNewSdkFlag()) {
            getUiApi()?.isNeedShowCoinLabel() ?: false
        } else {
            getFriendsModule().isNeedShowCoinLabel()
        }
    }

    fun isChatBannerEnabled(): Boolean {
        return if (loadNewSdkFlag()) {
            getFriendsFeatureApi()?.isFriendsChatBannerEnabled() ?: false
        } else {
            getFriendsModule().isFriendsChatBannerEnabled()
        }
    }

    fun isStatusChatTabSeen(): Boolean {
        return if (loadNewSdkFlag()) {
            getUiApi()?.isStatusChatTabSeenPref() ?: false
        } else {
            getFriendsModule().isStatusChatTabSeenPref()
        }
    }

    fun getUiApi(): FriendStatusApi2? {
        return ServiceRouter.getService(
            ShopeeApplication.get().shopeeContext,
            FriendStatusApi2::class.java
        )
    }

    /**
     * Always uses the legacy module, whatever the flag says.
     */
    fun trackPrivacySettingPage(anonymous: Boolean) {
        getFriendsModule().trackEnterPrivacySettingPage(anonymous)
    }

    /**
     * Synchronized so that concurrent first calls do the toggle read and cache update only once,
     * and every thread sees consistent field values.
     */
    @Synchronized
    fun loadNewSdkFlag(): Boolean {
        if (isSpValueLoaded) {
            // The toggle value is written into the preference first and then read back from it, so
            // the cached flag reflects what the preference holds after the write.
            newSdkEnabledPref?.spValue = ShopeeApplication.get()
                .appComponent
                .toggleStore()
                .getBoolean("0a4223f8e3fbaab5896b4a36340e7a7b2d98d4ee986755d29e3cde61b1930ebc", null)
            newSdkEnabled = newSdkEnabledPref?.let {
                it.spValue
            } ?: false
            // From here on, calls skip the read and return the cached value, so the toggle is not
            // re-read for the object's lifetime.
            isSpValueLoaded = false
        }
        return newSdkEnabled
    }

    /**
     * The first call triggers creation of the lazy module.
     */
    fun getFriendsModule(): FriendsModule {
        return friendsModule
    }
}
