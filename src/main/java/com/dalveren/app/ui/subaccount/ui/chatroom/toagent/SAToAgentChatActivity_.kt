package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.appuser.AppUserComponentImpl
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.ConversationIdRequest
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatTextInfo
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * A sub-account's chat with a colleague (agent chat, biz 3), opened with the "chatIdentity" extra
 * (a conversation, or the colleague's user id, whose conversation the server gives) and the
 * "entryPoint" extra: the stored messages of the conversation, oldest first, and the input bar,
 * whose texts are stored and sent by the agent send helper's job.
 */
class SAToAgentChatActivity_ : BaseActivity2() {

    lateinit var sendHelper: ToAgentSendMessageHelper
    lateinit var api: SubaccountChatApi
    lateinit var adapter: ArrayAdapter<String>

    /** The conversation shown; 0 until it is known. */
    var convId = 0L

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_agent_chat
    }

    override fun injectComponent(component: AppUserComponent) {
        val user = component as AppUserComponentImpl
        sendHelper = ToAgentSendMessageHelper(user.appComponent.jobManager, AgentMessageStore(),
            user.createSubAccountHelper(), user.userInfo)
        api = user.subaccountApi
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val list = ListView(this)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        list.adapter = adapter
        val input = ChatSendView_(this, null)
        input.onFinishInflate()
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        layout.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentLayout(layout)
        when (val identity = intent.getSerializableExtra("chatIdentity")) {
            is SAToAgentChatIdentities.Conversation -> showConversation(identity.conversationId)
            is SAToAgentChatIdentities.ToAgentChatIdentity -> ChatExecutorHolder.executor.execute {
                val data = try {
                    api.getConversationId(ConversationIdRequest(3, identity.toBUserId.toLong())).execute().body()?.data
                } catch (e: Exception) {
                    AppLogger.d(e)
                    null
                }
                data?.conversationId?.toLongOrNull()?.let { runOnUiThread { showConversation(it) } }
            }
        }
    }

    /** Shows the stored messages of the conversation, oldest first. */
    fun showConversation(conversationId: Long) {
        convId = conversationId
        val messages = AgentMessageStore().getDaoHolder().dao.queryForEq("conv_id", conversationId).sortedBy { it.timestamp }
        adapter.clear()
        adapter.addAll(messages.map { DbMessageConverter.toChatMessage(it).text ?: "" })
    }

    /** A text sent from the input bar is stored in the conversation and its send job queued. */
    val sendHandler = EventBusListener { message ->
        if (convId == 0L) return@EventBusListener
        val sent = sendHelper.createAgentMessage(3, convId, intent.getIntExtra("entryPoint", 0)) {
            it.setType(0)
            it.setContent(ChatTextInfo.Builder().text(message.data as String).build().toByteArray())
        }
        sendHelper.updateAndResend(sent.getRequestId())
        showConversation(convId)
    }

    override fun onResume() {
        super.onResume()
        EventBus.register("ON_SEND", sendHandler, EventBus.Bus.UI_BUS)
    }

    override fun onPause() {
        super.onPause()
        EventBus.unregister("ON_SEND", sendHandler, EventBus.Bus.UI_BUS)
    }
}
