package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore
import com.dalveren.es.R

/**
 * A sub-account's chat with a colleague (agent chat, biz 3), opened with the "chatIdentity" extra:
 * the stored messages of the conversation, oldest first, each as its preview text. A chat named
 * by the colleague's user id has no stored conversation yet and shows no messages.
 */
class SAToAgentChatActivity_ : BaseActivity2() {

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_agent_chat
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val identity = intent.getSerializableExtra("chatIdentity") as? SAToAgentChatIdentities
        val messages = if (identity is SAToAgentChatIdentities.Conversation) {
            AgentMessageStore().getDaoHolder().dao.queryForEq("conv_id", identity.conversationId)
                .sortedBy { it.timestamp }
        } else {
            emptyList()
        }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, messages.map { it.customPreviewText ?: "" })
        setContentLayout(list)
    }
}
