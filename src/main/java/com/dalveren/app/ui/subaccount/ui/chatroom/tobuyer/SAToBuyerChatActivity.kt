/*
 * Hosts the sub-account chat with a buyer. It injects a ChatComponent and builds an
 * SAToBuyerChatView_ from presenter, intention, chatSource, keywordMessage and entryPoint. It
 * gives that view first say on back presses and routes product, order and offer picks returned by
 * picker activities into the view or its presenter. It also reports entry into the conversation to
 * SubAccountChatHelper once, trying on every onStart and on each onConversationLoaded until convId
 * and code are both set.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BasePendingActionActivity
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatSource
import com.dalveren.app.ui.chat.ChatComponentFactory
import com.dalveren.app.ui.subaccount.ui.base.SubAccountChatHelper
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListActivity
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrderActivity
import com.dalveren.app.ui.subaccount.ui.chatroom.product.BaseProductSelectionActivity
import com.dalveren.app.util.ComponentProvider

open class SAToBuyerChatActivity : BasePendingActionActivity(), ComponentProvider {

    @JvmField
    var presenter: BuyerChatIdentity? = null
    @JvmField
    var intention: ChatIntention? = null
    @JvmField
    var chatSource: ChatSource = ChatSource.Default
    @JvmField
    var keywordMessage: String? = null
    @JvmField
    var entryPoint: Int = 0

    lateinit var component: ChatComponent
    /**
     * initContentView assigns it just when presenter is non-null, so it can stay uninitialized;
     * onBackPressed checks for this.
     */
    lateinit var contentView: SAToBuyerChatView_

    @JvmField
    var convId: String? = null
    @JvmField
    var code: Int? = null
    @JvmField
    var shopId: Int = 0

    /** The room's conversation is known now: report a pending entry. */
    fun onConversationLoaded() {
        handlePendingConversation()
    }

    override fun getPageName(): String {
        return "SAToBuyerChatActivity_$presenter"
    }

    override fun injectComponent(userComponent: AppUserComponent) {
        component = ChatComponentFactory.builder()
            .reactAppComponent(ReactApplication.get().component)
            .activityModule(ActivityModule(this))
            .build()

        component.inject(this)
    }

    override fun getComponent(): Any {
        return component
    }

    override fun onBackPressed() {
        // The view gets the back press first; the activity closes when there is no view or it declines.
        if (::contentView.isInitialized && contentView.handleBackPressed()) return
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pickers hand their pick back through their static fields; a cancelled pick sends
        // nothing.
        if (resultCode != Activity.RESULT_OK) return
        // A request code other than 900, 7000 or 500 is ignored. So is a 500 result whose data is
        // null or lacks ACTION_TYPE, since null and the -1 default match no branch.
        when (requestCode) {
            // If the picker's static field is null, nothing is sent.
            900 -> BaseProductSelectionActivity.sharedItemDetail?.let { contentView.sendProducts(listOf(it)) }
            7000 -> SubAccountChatOrderActivity.sharedOrderDetail?.let { contentView.sendOrder(it) }
            // ACTION_TYPE 0: the offer's item goes out as a product; 1 declines and 2 accepts the
            // offer picked in the list.
            500 -> when (data?.getIntExtra("ACTION_TYPE", -1)) {
                0 -> OfferListActivity.sItemDetail?.let { contentView.sendProducts(listOf(it)) }
                1 -> OfferListActivity.sSubAccountData?.let { contentView.mPresenter.onOfferPrimaryAction(it) }
                2 -> OfferListActivity.sSubAccountData?.let { contentView.mPresenter.onOfferSecondaryAction(it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Retried on every start, so a pending entry whose convId or code was missing earlier is
        // reported once both are set.
        handlePendingConversation()
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        presenter?.let { identity ->
            contentView = SAToBuyerChatView_(
                this,
                2,
                identity,
                ChatIntention(intention),
                chatSource,
                keywordMessage,
                entryPoint
            )
            // The view is built in code, not inflated, so its onFinishInflate is called by hand
            // before it becomes the content.
            contentView.onFinishInflate()
            setContentLayout(contentView)
        }
    }

    override fun configureActionBar(builder: ActionBarDelegate.ActionBarConfig?) {
        builder?.run {
            setMode(1)
            this.style = 0
            this.titleColor = com.ixtefen.android.appkit.tools.AppTools.getColor(com.dalveren.es.R.color.black54)
            titleSize = 12
        }
    }

    // Runs once while the pending flag is set and both extras are present
    open fun handlePendingConversation() {
        if (hasPendingAction) {
            // The fields are copied to locals because Kotlin cannot smart-cast mutable properties
            // to non-null; the lambda's parameters shadow these names.
            val convId = convId
            val code = code

            // Clearing hasPendingAction after reporting makes later calls do nothing. If convId or
            // code is still null, the flag stays set for the next attempt.
            val process: (String, Int) -> Unit = { convId, code ->
                SubAccountChatHelper.onConversationEntered(convId, 2, code)
                hasPendingAction = false
            }

            if (convId != null && code != null) {
                process(convId, code)
            }
        }
    }
}
