package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.android.pluginchat.dagger.ChatComponentFactory
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.es.R

/**
 * The editor of one message shortcut (a new one when opened on no text): its page is
 * [ShortcutEditView]; leaving with a changed text asks first.
 */
class ShortcutEditActivity : BaseActivity2(), HasComponent {
    private lateinit var component: ChatSettingComponent

    override fun getComponent(): Any? = component

    override fun injectComponent(component: UserComponent) {
        this.component = ChatComponentFactory.createChatSettingComponent(this)
    }

    override fun createContentView(savedInstanceState: Bundle?): View =
        ShortcutEditView(this, intent.getIntExtra(POSITION, -1), intent.getStringExtra(TEXT).orEmpty())

    override fun setupActionBar(actionBar: ActionBar) {
        actionBar.setTitle(AppTools.string(R.string.cpl_message_shortcuts_title))
        actionBar.setBackEnabled(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = page as ShortcutEditView
        if (view.editText.text.toString() != view.text) {
            ChatViewUtils.showDialog(
                this,
                AppTools.string(R.string.sp_edit_profile_discard),
                AppTools.string(R.string.sp_label_discard),
                AppTools.string(R.string.sp_label_no_capital),
                ShortcutCancelCallback(view)
            )
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val POSITION = "position"
        const val TEXT = "text"
    }
}
