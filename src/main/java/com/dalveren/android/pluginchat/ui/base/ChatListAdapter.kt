package com.dalveren.android.pluginchat.ui.base

import androidx.recyclerview.widget.RecyclerView

/** A chat list's adapter whose emptiness switches the list and its empty view. */
abstract class ChatListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open val isEmpty: Boolean
        get() = itemCount == 0
}
