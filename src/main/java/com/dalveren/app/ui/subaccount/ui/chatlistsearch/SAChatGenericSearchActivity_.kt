package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.subaccount.data.store.ChatConversationStore
import com.dalveren.app.ui.subaccount.data.store.ChatStore
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity
import com.dalveren.es.R

/**
 * Stands in for the sub-account's chat search screen (no file holds it): the stored conversations
 * whose other party's name holds the typed text, by name.
 */
class SAChatGenericSearchActivity_ : BaseActivity2() {

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_search
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val items = SAChatListActivity.loadChatListItems(ChatStore(), ChatConversationStore())
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        val input = EditText(this)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                adapter.clear()
                if (text.isNotEmpty()) {
                    adapter.addAll(items.mapNotNull { it.name }.filter { it.contains(text, true) })
                }
            }
        })
        val list = ListView(this)
        list.adapter = adapter
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.addView(input)
        content.addView(list)
        setContentLayout(content)
    }
}
