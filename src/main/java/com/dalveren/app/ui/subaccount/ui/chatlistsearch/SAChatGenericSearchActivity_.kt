package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponentFactory
import com.dalveren.app.ui.chat.ChatSource
import com.dalveren.app.ui.subaccount.data.viewmodel.ChatItemViewModel
import com.dalveren.app.ui.subaccount.data.viewmodel.ChatResultViewModel
import com.dalveren.app.ui.subaccount.domain.interactor.ChatSearchInteractor
import com.dalveren.app.util.AppRouter
import com.dalveren.es.R
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener

/**
 * Stands in for the sub-account's chat search screen (no file holds it): the typed text goes to the
 * first commit's sub-account ChatSearchInteractor, and the screen lists its result, the chats whose
 * name starts with the text, then the chats of the messages the server found. A tapped row opens
 * its conversation, as the chat list's row does.
 */
class SAChatGenericSearchActivity_ : BaseActivity2() {

    lateinit var interactor: ChatSearchInteractor
    lateinit var adapter: ArrayAdapter<String>
    lateinit var appRouter: AppRouter
    /** The listed rows' conversations, in the adapter's order. */
    var rows: List<ChatItemViewModel> = emptyList()

    /** The search posts its result on the data bus ("SEARCH"), off the main thread. */
    val resultListener = EventBusListener { event ->
        val result = event.data as? ChatResultViewModel ?: return@EventBusListener
        runOnUiThread { showResult(result) }
    }

    override fun injectComponent(component: AppUserComponent) {
        val chatComponent = ChatComponentFactory.builder()
            .reactAppComponent(ReactApplication.get().component)
            .activityModule(ActivityModule(this))
            .build()
        interactor = chatComponent.createSubAccountChatSearchInteractor(component.getSubaccountApi())
        appRouter = chatComponent.appRouter
    }

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_search
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        EventBus.register("SEARCH", resultListener, EventBus.Bus.NETWORK_BUS)
        val input = EditText(this)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                if (text.isEmpty()) {
                    adapter.clear()
                } else {
                    interactor.startSearch(0, text)
                }
            }
        })
        val list = ListView(this)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val row = rows[position]
            appRouter.openSubAccountChat(row.bizId, row.conversationId, ChatSource.Default, 0, null)
        }
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.addView(input)
        content.addView(list)
        setContentLayout(content)
    }

    fun showResult(result: ChatResultViewModel) {
        adapter.clear()
        rows = result.iCell2ViewModels + result.pinned
        adapter.addAll(result.iCell2ViewModels.map { it.peerName })
        adapter.addAll(result.pinned.map { "${it.peerName}: ${it.lastMessage}" })
    }

    override fun onDestroy() {
        EventBus.unregister("SEARCH", resultListener, EventBus.Bus.NETWORK_BUS)
        interactor.eventReceiver.unregister()
        interactor.eventSubscriber.unregister()
        super.onDestroy()
    }
}
