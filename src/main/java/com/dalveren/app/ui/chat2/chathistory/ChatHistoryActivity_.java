package com.dalveren.app.ui.chat2.chathistory;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.data.ChatMessageParser;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActionActivity;
import com.dalveren.app.ui.base.ListAdapter;
import com.dalveren.app.ui.chat.ChatComponent;
import com.dalveren.app.ui.chat.ChatComponentFactory;
import com.dalveren.app.ui.chat2.ChatViewFactory;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat history page the CHAT_HISTORY route opens: the stored messages among the ids it is
 * started with ("historyMessageIds", with "toUserId" and "convId"), in the order given, drawn by
 * the chat's cells; ids with no stored message are left out.
 */
public class ChatHistoryActivity_ extends BaseActionActivity implements ComponentProvider {
    public ArrayList<Long> historyMessageIds = new ArrayList<>();
    public int toUserId;
    public long convId;
    public ChatComponent component;
    public final ListAdapter<ChatMessage> adapter = new ListAdapter<>(new ChatViewFactory());
    private int userId;

    @Override
    public void onCreate(Bundle bundle) {
        injectExtras();
        super.onCreate(bundle);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        injectExtras();
    }

    @SuppressWarnings("unchecked")
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("historyMessageIds")) {
            historyMessageIds = new ArrayList<>((List<Long>) extras.getSerializable("historyMessageIds"));
        }
        toUserId = extras.getInt("toUserId", toUserId);
        convId = extras.getLong("convId", convId);
    }

    @Override
    public void injectComponent(AppUserComponent userComponent) {
        userId = userComponent.getUserInfo().userId;
        component = ChatComponentFactory.builder()
                .reactAppComponent(ReactApplication.get().component)
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        Map<Long, DBChatMessage> stored = new ChatMessageStore().getMapByIds(historyMessageIds);
        for (Long id : historyMessageIds) {
            DBChatMessage message = stored.get(id);
            if (message != null) {
                adapter.items.add(ChatMessageParser.parseMessage(message, message.getFromUserId() == userId));
            }
        }
        adapter.notifyDataSetChanged();
        setContentLayout(list);
    }

    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig builder) {
        builder.setMode(1);
        builder.titleResId = R.string.sp_chat_history;
        builder.homeIcon = R.drawable.ic_chat_close;
    }

    @Override
    public String getPageName() {
        return "ChatHistory";
    }
}
