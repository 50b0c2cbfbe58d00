package com.dalveren.android.pluginchat.ui.setting.messageshortcut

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
 * The message shortcuts screen, opened from the chat settings page: its page is
 * [ShortcutListView]; a tapped row opens [ShortcutEditActivity] on it, and a saved edit reloads the
 * list.
 */
class ShortcutListActivity : BaseActivity2(), HasComponent {
    private lateinit var component: ChatSettingComponent

    override fun getComponent(): Any? = component

    override fun injectComponent(component: UserComponent) {
        this.component = ChatComponentFactory.createChatSettingComponent(this)
    }

    override fun createContentView(savedInstanceState: Bundle?): View {
        val view = ShortcutListView(this)
        view.listView.setOnItemClickListener { _, _, index, _ ->
            val shortcut = view.shortcuts[index]
            val intent = Intent(this, ShortcutEditActivity::class.java)
                .putExtra(ShortcutEditActivity.POSITION, shortcut.position)
                .putExtra(ShortcutEditActivity.TEXT, shortcut.item.orEmpty())
            startActivityForResult(intent, REQUEST_EDIT)
        }
        return view
    }

    override fun setupActionBar(actionBar: ActionBar) {
        actionBar.setTitle(AppTools.string(R.string.cpl_message_shortcuts_title))
        actionBar.setBackEnabled(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            (page as ShortcutListView).refresh()
        }
    }

    companion object {
        const val REQUEST_EDIT = 1
    }
}
