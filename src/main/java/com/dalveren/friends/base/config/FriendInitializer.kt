/*
 * Lazily builds the friend feature's stores, repositories and managers as a process-wide
 * singleton, and forces them to be created once module registration is done. init() makes this
 * object the registry listener. If registration is already complete, init() builds everything on
 * the calling thread; otherwise doRegisterComplete later builds it on the chat IO executor.
 * applicationContext must be set before any database-backed store is first read.
 */
package com.dalveren.friends.base.config

import android.content.Context
import com.dalveren.friendcommon.external.module.FriendModuleHolder
import com.dalveren.friendcommon.external.module.FriendModuleRegistry
import com.dalveren.friendcommon.external.module.GetParams
import com.dalveren.friends.bridge.ContactFriendManager
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.friends.FriendRemote
import com.dalveren.friends.phonecontact.db.store.ShopeeContactStore
import com.dalveren.friends.relation.phone_contact_relation.db.store.ContactStore
import com.dalveren.friends.relation.phone_contact_relation.service.PhoneContactFriendRepository
import com.dalveren.friends.relation.shopee_friend_relation.db.FriendDatabaseManager
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import com.dalveren.friends.status.sp.FriendPreference
import com.dalveren.sz.bizcommon.concurrent.ExecutorRunnable
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils

object FriendInitializer : GetParams {

    /**
     * Must be assigned before the first access to any ContactStore property, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context
    /**
     * Volatile because it may be written on the IO executor thread and read on others.
     */
    @Volatile
    var isInitialized: Boolean = false

    val friendRemote by lazy {
        FriendRemote(
            oldFriendStore,
            facebookStore,
            shopeeFriendStore
        )
    }

    val phoneContactFriendRepository by lazy {
        PhoneContactFriendRepository(friendContactStore, facebookStore, shopeeFriendStore)
    }

    /**
     * friendContactStore, friendStore and oldFriendStore are three separate ContactStore instances
     * over the same friendDao.
     */
    internal val friendContactStore: ContactStore by lazy { ContactStore(FriendDatabaseManager.getInstance(applicationContext).friendDao) }

    val contactFriendManager by lazy { ContactFriendManager(friendStore, facebookStore, shopeeFriendStore) }

    val friendPreference by lazy { FriendPreference() }

    private val friendStore: ContactStore by lazy {
        ContactStore(FriendDatabaseManager.getInstance(applicationContext).friendDao)
    }

    val oldFriendStore: ContactStore by lazy {
        ContactStore(FriendDatabaseManager.getInstance(applicationContext).friendDao)
    }

    private val facebookStore: FacebookStore by lazy {
        FacebookStore.getInstance()
    }

    private val shopeeFriendStore: ShopeeFriendStore by lazy {
        ShopeeFriendStore.getInstance()
    }

    val shopeeContactStore: ShopeeContactStore by lazy {
        ShopeeContactStore.instance
    }

    /**
     * Reading each lazy property runs its initializer, and dependencies resolve through their own
     * lazies. isInitialized turns true only after all five are built; an exception leaves it
     * false.
     */
    private fun triggerInit() {
        contactFriendManager
        friendRemote
        friendPreference
        phoneContactFriendRepository
        shopeeContactStore
        isInitialized = true
    }

    override fun doRegisterComplete(){
        ChatNetworkUtils.getIoExecutor().execute(ExecutorRunnable {
            triggerInit()
        })
    }

    fun init() {
        try {
            // The listener is set before the check, so a registration that finishes in between
            // still calls back. Running triggerInit twice is harmless because synchronized lazies
            // build each value once.
            FriendModuleRegistry.listener = this
            // Initialize right away if registration is already complete; otherwise wait for doRegisterComplete
            if (FriendModuleHolder.sharedStore.isRegistered()) {
                triggerInit()
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so init never throws to its caller.
            BizLogger.error(e, "FriendInitializer init")
        }
    }
}
