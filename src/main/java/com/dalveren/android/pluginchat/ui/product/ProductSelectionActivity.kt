package com.dalveren.android.pluginchat.ui.product

import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.android.pluginchat.dagger.ChatComponentFactory
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.app.web.protocol.ChatProductSelectionData
import com.dalveren.es.R

/**
 * The chat's product picker (route "n/CHAT_PRODUCTION_SELECTION" with [ChatProductSelectionData]):
 * its page is [ProductSelectionView] over the chat partner's shop; the products checked go back to
 * the caller when the send button is tapped.
 */
class ProductSelectionActivity : BaseActivity2(), HasComponent {
    private lateinit var component: ChatComponent

    override fun getComponent(): Any? = component

    override fun injectComponent(component: UserComponent) {
        this.component = ChatComponentFactory.createChatComponent(this)
    }

    override fun createContentView(savedInstanceState: Bundle?): View {
        val data = GsonUtils.gson.fromJson(intent.getStringExtra("PUSH_DATA_KEY"), ChatProductSelectionData::class.java)
        return ProductSelectionView(this, data.userId, data.shopId, data.userName.orEmpty())
    }

    override fun setupActionBar(actionBar: ActionBar) {
        actionBar.setTitle(AppTools.string(R.string.sp_label_product))
        actionBar.setBackEnabled(true)
    }

    override fun onStart() {
        super.onStart()
        (page as ProductSelectionView).onAttach()
    }

    override fun onStop() {
        (page as ProductSelectionView).onDetach()
        super.onStop()
    }

    override fun onDestroy() {
        (page as ProductSelectionView).onDestroy()
        super.onDestroy()
    }
}
