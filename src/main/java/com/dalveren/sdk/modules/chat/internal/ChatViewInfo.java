package com.dalveren.sdk.modules.chat.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An open chat screen as the SDK modules see it: its view, message list and other user. */
public final class ChatViewInfo {

    public final RecyclerView recyclerView;
    public final View view;
    public final int userId;

    public ChatViewInfo(Builder builder) {
        this.recyclerView = builder.recyclerView;
        this.view = builder.view;
        this.userId = builder.userId;
    }

    public static final class Builder {
        public RecyclerView recyclerView;
        public View view;
        public int userId;
    }
}
