package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponentFactory
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

/**
 * The sub-account chat's product picker: it lists the managed shop's products, and a tapped one
 * goes back to the chat (RESULT_OK, the product in [sharedItemDetail], as the order and offer
 * pickers hand theirs back).
 */
open class BaseProductSelectionActivity : BaseActivity2(), ComponentProvider {

    lateinit var mComponent: ChatViewContract

    companion object {
        @JvmField
        var sharedItemDetail: CplItemDetail? = null
    }

    @JvmField
    var shopId: Int = 0
    @JvmField
    var region: String? = null

    override fun injectComponent(component: AppUserComponent) {
        mComponent = ChatComponentFactory.builder()
            .reactAppComponent(ReactApplication.get().component)
            .activityModule(ActivityModule(this))
            .build()
    }

    override fun getComponent(): Any {
        return mComponent
    }

    /** The shop id reaches the presenter before the view is inflated, which starts the load. */
    override fun initContentView(savedInstanceState: Bundle?) {
        val contentView = ProductSelectItemView(this, true)
        contentView.mPresenter.shopId = shopId
        contentView.onFinishInflate()
        setContentLayout(contentView)
    }

    override fun configureActionBar(builder: ActionBarDelegate.ActionBarConfig) {
        builder.setMode(1)
        builder.titleResId = R.string.sp_label_product
        builder.style = 0
    }

    override fun getPageName(): String = "sub_account_chat_products"
}
