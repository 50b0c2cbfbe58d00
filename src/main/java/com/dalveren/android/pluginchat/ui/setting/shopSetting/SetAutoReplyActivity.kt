/*
 * Hosts the auto-reply editor. It reads the current reply from the launching intent, builds the
 * chat-setting component that the view injects itself from, and puts the submit action on the
 * action bar. It also guards the back button so that edited text is not dropped without a
 * confirmation dialog.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting

import android.app.Activity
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

class SetAutoReplyActivity : BaseActivity2(), HasComponent {
    private lateinit var component: ChatSettingComponent
    /**
     * A missing extra becomes an empty string, which SetAutoReplyView then treats as the unedited
     * baseline.
     */
    private val oldReply: String by lazy { intent.getStringExtra("oldReply") ?: "" }

    override fun getComponent(): Any? {
        return this.component
    }

    override fun onBackPressed() {
        (page as SetAutoReplyView).let {
            val oldContent = it.oldString
            val newContent = it.autoReply.text.toString()
            // Any difference from the starting text, including clearing it, asks before
            // discarding; CloseActivityDialogListener handles the answer.
            if (oldContent != newContent) {
                ChatViewUtils.showDialog(
                    it.context,
                    AppTools.string(R.string.sp_edit_profile_discard),
                    AppTools.string(R.string.sp_label_no_capital),
                    AppTools.string(R.string.sp_label_discard),
                    CloseActivityDialogListener(it)
                )
            } else {
                it.activity.setResult(Activity.RESULT_CANCELED)
                it.activity.finish()
            }
        }
    }

    /**
     * The passed UserComponent is not used; the component is built from this activity instead. It
     * has to exist before createContentView, because the view's init reads it through getComponent
     * and an unassigned lateinit throws.
     */
    override fun injectComponent(component: UserComponent) {
        this.component = ChatComponentFactory.createChatSettingComponent(this)
    }

    override fun createContentView(savedInstanceState: Bundle?): View {
        return SetAutoReplyView(this, oldReply)
    }

    override fun setupActionBar(actionBar: ActionBar) {
        actionBar.setTitle(AppTools.string(R.string.sp_auto_reply_title))
        actionBar.setBackEnabled(true)
        actionBar.addAction(
            ActionBar.ActionItem.ActionBarItem(
                ActionBarListener.ACTION_BAR_SUBMIT,
                R.drawable.cpl_ic_done
            )
        )
    }
}
