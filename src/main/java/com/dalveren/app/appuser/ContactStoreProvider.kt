/*
 * Builds the contact store for the user scope. FriendsManager.loadNewSdkFlag() decides whether the
 * store is a local ShopeeContactStore or one obtained from the friends contact API. The method
 * never returns null: it gives back a store or throws, which matches the non-nullable
 * ContactStore2 return type.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datastore.DataStoreFactory
import com.dalveren.app.util.datastore.DataStoreManager
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.external.module.baseinterface.ContactStore2
import com.dalveren.friends.phonecontact.db.store.ShopeeContactStore
import javax.inject.Provider

class ContactStoreProvider(
    private val module: UserScope,
    private val datastoreProvider: Provider<DataStoreManager>
) : Provider<ContactStore2> {
    override fun get(): ContactStore2 {
        val datastoreManager = datastoreProvider.get()
        val dataStore = DataStoreFactory.createDataStore(ShopeeApplication.get().shopeeContext, "shopee_contact_store", datastoreManager)
        val friendsManager = FriendsManager
        // Flag off uses the local phone-book store (ShopeeContactStore); flag on asks the friends
        // SDK, which yields null when contactApi is null.
        val shopeeContactStore: ContactStore2? = if (!friendsManager.loadNewSdkFlag()) {
            ShopeeContactStore(ShopeeApplication.get().applicationContext)
        } else {
            friendsManager.getContactApi()?.getShopeeContactStore(ShopeeApplication.get().applicationContext)
        }

        // A null contact API and a null store returned by that API both end here as a
        // NullPointerException.
        return shopeeContactStore ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
