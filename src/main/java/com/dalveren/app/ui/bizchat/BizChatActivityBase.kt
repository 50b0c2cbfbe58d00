/*
 * Business chat activity base: it builds a BizChatView_ from bizId and convId, makes that view the
 * content layout, and creates the chat component. getComponent exposes that component, and the
 * component injects this activity.
 */
package com.dalveren.app.ui.bizchat

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponentFactory
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.util.ComponentProvider

open class BizChatActivityBase : BaseActivity2(), ComponentProvider {

    /**
     * Both ids stay -1 until BizChatActivity_ reads them from the intent extras, which it does
     * before calling super.onCreate.
     */
    var bizId: Int = -1
    var convId: Long = -1

    /**
     * E.g. bizId 7 and convId 42 give "BizChatActivity_7_42". Unset ids give
     * "BizChatActivity_-1_-1".
     */
    fun getActivityKey() = "BizChatActivity_${bizId}_${convId}"

    lateinit var contentView: BizChatView
    lateinit var component: ChatViewContract

    override fun getComponent(): Any = component

    override fun configureActionBar(actionBarConfig: ActionBarDelegate.ActionBarConfig?) {
        actionBarConfig?.run {
            style = 1
            mode = 0
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        // The view takes the ids as they are at this moment, so they must already be loaded.
        BizChatView_(this, bizId, convId).also {
            it.onFinishInflate()
            contentView = it
            setContentLayout(it)
        }
    }

    /**
     * Until this runs, getComponent throws, because component is lateinit.
     */
    override fun injectComponent(appUserComponent: AppUserComponent) {
        component = ChatComponentFactory.builder()
            .reactAppComponent(ReactApplication.get().component)
            .activityModule(ActivityModule(this))
            .build()
        component.inject(this)
    }
}
