/*
 * Hosts the order selection list for a sub-account chat. injectComponent builds a chat component
 * and injects the activity. getComponent hands that component to views, and OrderSelectionView's
 * constructor depends on it, so injection must run before initContentView builds the view. The
 * action handler's bus registration follows onStart and onStop.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.chat.ChatComponentFactory
import com.dalveren.app.ui.order.OrderActionHandler
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

open class SubAccountChatOrderActivity : BaseActivity2(), ComponentProvider {

    lateinit var mComponent: ChatViewContract
    /** What the order rows' buttons do (ship, chat, the order's pages); it hears them while the screen shows. */
    lateinit var orderActionHandler: OrderActionHandler

    companion object {
        @JvmField
        var sharedOrderDetail: OrderDetail? = null
    }

    /**
     * These four values are passed unchanged to the content view. There pageSize and filterMode
     * become the presenter's tabType and userId, so if they are left at 0 no page request is sent.
     */
    @JvmField
    var chatId: Long = 0
    @JvmField
    var tabIndex: Int = 0
    @JvmField
    var pageSize: Int = 0
    @JvmField
    var filterMode: Int = 0

    override fun injectComponent(component: AppUserComponent) {
        mComponent = ChatComponentFactory.builder()
            .reactAppComponent(ReactApplication.get().component)
            .activityModule(ActivityModule(this))
            .build()
        mComponent.inject(this)
    }

    override fun getComponent(): Any {
        return mComponent
    }

    override fun onStart() {
        super.onStart()
        // Registration runs before registerUI, and onStop undoes the two steps in reverse order.
        orderActionHandler.busRegistrar.register()
        orderActionHandler.busRegistrar.registerUI()
    }

    override fun onStop() {
        orderActionHandler.busRegistrar.unregisterUI()
        orderActionHandler.busRegistrar.unregister()
        super.onStop()
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val contentView = InflatedOrderSelectionView(this, chatId, tabIndex, pageSize, filterMode)
        // Called directly because the view is built in code rather than inflated from XML; this
        // call inflates the layout and wires the list.
        contentView.onFinishInflate()
        setContentLayout(contentView)
    }

    override fun configureActionBar(builder: ActionBarDelegate.ActionBarConfig) {
        builder.setMode(1)
        builder.titleResId = R.string.sp_label_orders
        builder.style = 0
    }

    override fun getPageName(): String = "sub_account_chat_orders"
}
