package com.dalveren.android.pluginchat.ui.setting.chatSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.android.pluginchat.dagger.ChatComponentFactory
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.es.R

/**
 * The chat settings screen (route "n/CHAT_SETTINGS"): its page is [ChatSettingView]; a saved
 * auto-reply comes back from the auto-reply editor as "AUTO_REPLY".
 */
class ChatSettingActivity : BaseActivity2(), HasComponent {
    private lateinit var component: ChatSettingComponent

    override fun getComponent(): Any? = component

    override fun injectComponent(component: UserComponent) {
        this.component = ChatComponentFactory.createChatSettingComponent(this)
    }

    override fun createContentView(savedInstanceState: Bundle?): View = ChatSettingView(this)

    override fun setupActionBar(actionBar: ActionBar) {
        actionBar.setTitle(AppTools.string(R.string.cpl_chat_settings_title))
        actionBar.setBackEnabled(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ChatSettingView.REQUEST_AUTO_REPLY && resultCode == Activity.RESULT_OK) {
            (page as ChatSettingView).showAutoReplyText(data?.getStringExtra("AUTO_REPLY"))
        }
    }
}
