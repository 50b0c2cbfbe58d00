/*
 * Saves a batch of AgentConversationInfo objects through ConversationRecordDao, calling
 * createOrUpdate once per element in iteration order, and returns Unit.INSTANCE.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao;

import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ConvStatusUpsertCallable<V> implements Callable<Object> {
  public final ConversationRecordDao daoHolder;
  public final List<AgentConversationInfo> items;

  @Override
  public Object call() throws SQLException {
    // createOrUpdate inserts an item whose id has no row and updates the row that has it; an empty
    // list leaves the table untouched.
    Iterator<AgentConversationInfo> iterator = this.items.iterator();

    while (iterator.hasNext()) {
      AgentConversationInfo item = iterator.next();
      this.daoHolder.getDao().createOrUpdate(item);
    }

    return Unit.INSTANCE;
  }

  public ConvStatusUpsertCallable(ConversationRecordDao dao, List<AgentConversationInfo> items) {
    this.daoHolder = dao;
    this.items = items;
  }
}
