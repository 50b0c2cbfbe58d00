/*
 * Upserts a list of SaToBuyerChatMessage rows through ChatMessageRecordDao, in list order, and
 * returns Unit.INSTANCE once every item has been written.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao;

import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SaToBuyerChatMessageUpsertCallable<V> implements Callable {
  public final ChatMessageRecordDao daoHolder;
  public final List<SaToBuyerChatMessage> items;

  @Override
  public Object call() throws SQLException {
    // Each item is matched by the generated id it inherits from BaseChatMessage: if no row has
    // that id, createOrUpdate inserts it, otherwise it updates that row.
    Iterator<SaToBuyerChatMessage> iterator = this.items.iterator();

    while (iterator.hasNext()) {
      SaToBuyerChatMessage item = iterator.next();
      this.daoHolder.getDao().createOrUpdate(item);
    }

    return Unit.INSTANCE;
  }

  public SaToBuyerChatMessageUpsertCallable(
      ChatMessageRecordDao dao, List<SaToBuyerChatMessage> items) {
    this.daoHolder = dao;
    this.items = items;
  }
}
