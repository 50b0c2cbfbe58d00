/*
 * Hosts the sub-account chat offer list and serves as the ComponentProvider for views inside it.
 * injectComponent builds a ChatViewContract from the React application component and this
 * activity, and getComponent hands it to views such as OfferCardView for injection.
 * initContentView builds OfferListLayoutImpl from conversationType, conversationId and
 * hasPendingLoad, so these must be set before the content view is created. Calling getComponent
 * before injectComponent throws, because mComponent is lateinit.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActionActivity
import com.dalveren.app.ui.chat.ChatComponentFactory
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferSelectionModel
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.util.ComponentProvider
import java.util.Objects

open class OfferListActivity : BaseActionActivity(), ComponentProvider {
    var pendingType: Int? = null
    @JvmField
    var hasPendingLoad = false

    lateinit var mComponent: ChatViewContract
    @JvmField
    var conversationType = 0
    @JvmField
    var conversationId = 0

    override fun injectComponent(appUserComponent: AppUserComponent) {
        val builder = ChatComponentFactory.builder().apply {
            // requireNonNull throws NullPointerException if the React application has no component
            // yet.
            reactAppComponent = Objects.requireNonNull(ReactApplication.get().component)
            activityModule = ActivityModule(this@OfferListActivity)
        }
        mComponent = builder.build()
        mComponent.inject(this)
    }

    override fun getComponent(): Any {
        return mComponent
    }

    /**
     * While needTrackPageView is set, each start clears the tracked items. The page view is sent
     * once, only after pendingType is set, and then the flag is cleared so later starts do not
     * repeat it.
     */
    override fun onStart() {
        if (needTrackPageView) {
            SubaccountChatTracker.hasTrackedItems = false
            SubaccountChatTracker.trackedItems.clear()
        }
        if (needTrackPageView && pendingType != null) {
            needTrackPageView = false
            SubaccountChatTracker.trackPageView("subacc_chat_offer", pendingType!!)
        }
        super.onStart()
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val view = OfferListLayoutImpl(this, conversationType, conversationId, hasPendingLoad)
        // onFinishInflate is called by hand because the layout is constructed in code rather than
        // inflated.
        view.onFinishInflate()
        setContentLayout(view)
    }

    override fun configureActionBar(builder: ActionBarDelegate.ActionBarConfig) {
        builder.setMode(1)
        builder.titleResId = com.dalveren.es.R.string.sp_label_offers
        builder.style = 0
    }

    override fun getPageName(): String {
        return "sub_account_chat_offers"
    }

    /**
     * These companion fields are static, so they are shared by every instance and survive after an
     * instance is finished.
     */
    companion object {
        var sItemDetail: CplItemDetail? = null
        @JvmField
        var sSubAccountData: OfferSelectionModel? = null
    }
}
