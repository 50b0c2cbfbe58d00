package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-account's buyer chat history as it is started: the extras ("bizId", "convId",
 * "historyMessageIds") are copied into the screen's fields before it is created, and again when a
 * new intent replaces the old one.
 */
public class SAToBuyerChatHistoryActivity_ extends ChatHistoryActivity {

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

    /** Each field is written only when its key is present. */
    @SuppressWarnings("unchecked")
    public final void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("bizId")) {
            this.chatType = extras.getInt("bizId");
        }
        if (extras.containsKey("convId")) {
            this.conversationId = extras.getLong("convId");
        }
        if (extras.containsKey("historyMessageIds")) {
            this.messageIds = new ArrayList<>((List<Long>) extras.getSerializable("historyMessageIds"));
        }
    }
}
