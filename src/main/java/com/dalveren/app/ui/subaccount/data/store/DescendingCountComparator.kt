package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBean

/** Conversations newest last message first. */
class DescendingCountComparator : Comparator<ConversationBean> {
    override fun compare(o1: ConversationBean, o2: ConversationBean): Int =
        o2.lastMessageTime.compareTo(o1.lastMessageTime)
}
