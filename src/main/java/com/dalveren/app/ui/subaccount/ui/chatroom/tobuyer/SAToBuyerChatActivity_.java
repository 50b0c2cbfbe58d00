package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.ui.chat.ChatSource;

/**
 * The buyer chat screen as it is started: the extras ("chatIdentity", "intention", "jumpType",
 * "highlightKeywordMessage", "entryPoint") are copied into the screen's fields
 * before it is created, and again when a new intent replaces the old one.
 */
public class SAToBuyerChatActivity_ extends SAToBuyerChatActivity {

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
    public final void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("chatIdentity")) {
            this.presenter = (BuyerChatIdentity) extras.getSerializable("chatIdentity");
        }
        if (extras.containsKey("intention")) {
            this.intention = (ChatIntention) extras.get("intention");
        }
        if (extras.containsKey("jumpType") && extras.get("jumpType") != null) {
            this.chatSource = (ChatSource) extras.get("jumpType");
        }
        if (extras.containsKey("highlightKeywordMessage")) {
            this.keywordMessage = extras.getString("highlightKeywordMessage");
        }
        if (extras.containsKey("entryPoint")) {
            this.entryPoint = extras.getInt("entryPoint");
        }
    }
}
