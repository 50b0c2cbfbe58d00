/*
 * Upserts every ChatMessage2 in the list through the DAO held by ChatMessageDao and yields
 * Unit.INSTANCE; because the Callable type is raw, the declared result is plain Object.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao;

import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatMessage2;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ConversationRecordUpsertCallable<V> implements Callable {
  public final ChatMessageDao daoHolder;
  public final List<ChatMessage2> items;

  @Override
  public Object call() throws SQLException {
    // The DAO is fetched from the holder on every iteration; a null list throws
    // NullPointerException here, before any write happens.
    Iterator<ChatMessage2> iterator = this.items.iterator();

    while (iterator.hasNext()) {
      ChatMessage2 item = iterator.next();
      this.daoHolder.getDao().createOrUpdate(item);
    }

    return Unit.INSTANCE;
  }

  public ConversationRecordUpsertCallable(ChatMessageDao dao, List<ChatMessage2> items) {
    this.daoHolder = dao;
    this.items = items;
  }
}
