/*
 * Hosts a chat-history screen. It builds a ChatComponent and injects itself, then creates a
 * ChatHistoryView from chatType, conversationId and messageIds and sets it as the content, under
 * an action bar titled sp_chat_history with a close icon.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActionActivity
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatComponentFactory
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

open class ChatHistoryActivity : BaseActionActivity(), ComponentProvider {

    @JvmField
    var chatType = 0
    @JvmField
    var conversationId = 0L
    @JvmField
    var messageIds = ArrayList<Long>()
    lateinit var component: ChatComponent

    /**
     * getComponent reads the lateinit component, so calling it before this method throws
     * UninitializedPropertyAccessException.
     */
    public override fun injectComponent(userComponent: AppUserComponent) {
        component = ChatComponentFactory.builder()
            .reactAppComponent(ReactApplication.get().component)
            .activityModule(ActivityModule(this))
            .build()
        component.inject(this)
    }

    override fun getComponent(): Any {
        return component
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        ChatHistoryView(this, chatType, conversationId, messageIds).run {
            // The view is built in code rather than inflated, so the framework never calls
            // onFinishInflate; it is called by hand before the view is attached.
            onFinishInflate()
            setContentLayout(this)
        }
    }

    public override fun configureActionBar(builder: ActionBarDelegate.ActionBarConfig) {
        builder.run {
            setMode(1)
            titleResId = R.string.sp_chat_history
            style = 0
            homeIcon = R.drawable.ic_chat_close
        }
    }

    override fun getPageName(): String {
        return "ChatHistory"
    }
}
