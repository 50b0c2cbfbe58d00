package com.dalveren.android.pluginchat.ui.setting.chatSetting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils
import com.dalveren.android.pluginchat.helper.WebPageLauncher
import com.dalveren.android.pluginchat.ui.base.ViewScope
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.android.pluginchat.ui.common.LoadingView
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutListActivity
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyActivity
import com.dalveren.es.R
import com.dalveren.plugins.accountfacade.data.model.ShopInfo
import java.lang.ref.WeakReference

/**
 * The chat settings page: the shop's auto-reply switch and its text, which opens the auto-reply
 * editor, and the message shortcuts row; when the shop's settings can't be read it offers to retry.
 */
class ChatSettingView(context: Context) : LinearLayout(context) {

    lateinit var navigator: WebPageLauncher
    lateinit var progress: LoadingView
    lateinit var activity: Activity
    lateinit var presenter: ChatSettingPresenter
    lateinit var scope: ViewScope
    lateinit var actionBar: ActionBar

    val autoReplySwitch = Switch(context)
    val autoReplyText = TextView(context)
    val errorText = TextView(context)
    val shortcutsRow = TextView(context)

    private val switchListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        autoReplyText.visibility = if (checked) View.VISIBLE else View.GONE
        presenter.setAutoReplyEnabled(checked)
    }

    interface Injector {
        fun inject(chatSettingView: ChatSettingView)
    }

    init {
        ((context as HasComponent).getComponent() as Injector).inject(this)
        orientation = VERTICAL
        val padding = ChatViewUtils.dpToPx(16f).toInt()
        autoReplySwitch.text = AppTools.string(R.string.sp_auto_reply_title)
        autoReplySwitch.setPadding(padding, padding, padding, padding)
        autoReplyText.setPadding(padding, 0, padding, padding)
        autoReplyText.setTextColor(AppTools.getColor(R.color.black87))
        autoReplyText.setOnClickListener { openAutoReplyEditor() }
        errorText.text = AppTools.string(R.string.cpl_label_tap_to_retry)
        errorText.setPadding(padding, padding, padding, padding)
        errorText.setOnClickListener(ChatSettingClickListener(this))
        errorText.visibility = View.GONE
        shortcutsRow.text = AppTools.string(R.string.cpl_message_shortcuts_title)
        shortcutsRow.setPadding(padding, padding, padding, padding)
        shortcutsRow.setOnClickListener { activity.startActivity(Intent(activity, ShortcutListActivity::class.java)) }
        addView(shortcutsRow)
        addView(autoReplySwitch)
        addView(autoReplyText)
        addView(errorText)
        scope.attach(presenter)
        presenter.viewRef = WeakReference(this)
        refreshShopAutoReply(true)
    }

    /** Reads the shop's auto-reply again: fetched anew, or as stored. */
    fun refreshShopAutoReply(fromServer: Boolean) {
        errorText.visibility = View.GONE
        presenter.loadShopInfo(fromServer)
    }

    fun showShopInfo(info: ShopInfo) {
        showAutoReplyEnabled(info.isShopAutoReplyEnabled, null)
        showAutoReplyText(info.shopAutoReplyContent)
    }

    fun showAutoReplyEnabled(enabled: Boolean, message: String?) {
        autoReplySwitch.setOnCheckedChangeListener(null)
        autoReplySwitch.isChecked = enabled
        autoReplySwitch.setOnCheckedChangeListener(switchListener)
        autoReplyText.visibility = if (enabled) View.VISIBLE else View.GONE
        if (!TextUtils.isEmpty(message)) {
            ChatViewUtils.showSnackbar(this, message!!, 0)
        }
    }

    fun showAutoReplyText(text: String?) {
        autoReplyText.text = text.orEmpty()
    }

    fun showError() {
        errorText.visibility = View.VISIBLE
    }

    private fun openAutoReplyEditor() {
        val intent = Intent(activity, SetAutoReplyActivity::class.java)
        intent.putExtra("oldReply", autoReplyText.text.toString())
        activity.startActivityForResult(intent, REQUEST_AUTO_REPLY)
    }

    companion object {
        const val REQUEST_AUTO_REPLY = 1
    }
}
