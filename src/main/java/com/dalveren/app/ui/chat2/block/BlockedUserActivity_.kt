package com.dalveren.app.ui.chat2.block

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.domain.interactor.GetBlockUserListInteractor
import com.dalveren.app.manager.UserBriefInfoCache
import com.dalveren.app.network.http.api.UserAccountApi2
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener

/**
 * Stands in for the blocked users screen (no file holds it): the stored users whose chat is
 * blocked, in the block list's order, by name (the user id while no name is cached). Opening it
 * fetches the server's block list through [GetBlockUserListInteractor], and the list is read
 * again when that fetch reports success.
 */
class BlockedUserActivity_ : BaseActivity2() {

    lateinit var adapter: ArrayAdapter<String>

    private val listLoaded = EventBusListener { showBlockedUsers() }

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_blocked_users
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        val list = ListView(this)
        list.id = R.id.blocked_user_list
        list.adapter = adapter
        setContentLayout(list)
        showBlockedUsers()
        EventBus.register("GET_BLOCK_USER_LIST_SUCCESS", listLoaded, EventBus.BusType.NETWORK_BUS)
        val component = ShopeeApplication.get().component
        GetBlockUserListInteractor(
            component.eventBus(),
            component.getRetrofit().create(UserAccountApi2::class.java),
            BlockUserStore()
        ).submit(null)
    }

    fun showBlockedUsers() {
        adapter.clear()
        adapter.addAll(BlockUserStore().allBlockUsers.filter { it.isChatBlocked }.map {
            val info = UserBriefInfoCache.getInstance().getUserBriefInfo(it.userId)
            info?.userName ?: it.userId.toString()
        })
    }

    override fun onDestroy() {
        EventBus.unregister("GET_BLOCK_USER_LIST_SUCCESS", listLoaded, EventBus.BusType.NETWORK_BUS)
        super.onDestroy()
    }
}
