/*
 * Upserts each ChatRecord in the list through the ORMLite DAO held by ReadStateDao, in list order,
 * then returns Unit.INSTANCE.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao;

import com.dalveren.app.ui.subaccount.data.database.orm.bean.ChatRecord;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChatRecordUpsertCallable<V> implements Callable<Object> {
  public final ReadStateDao daoHolder;
  public final List<ChatRecord> items;

  @Override
  public Object call() throws SQLException {
    // A SQLException on any item stops the loop and escapes call(); rows written before it stay
    // unless the caller wraps this in a transaction.
    Iterator<ChatRecord> iterator = this.items.iterator();

    while (iterator.hasNext()) {
      ChatRecord item = iterator.next();
      this.daoHolder.getDao().createOrUpdate(item);
    }

    return Unit.INSTANCE;
  }

  public ChatRecordUpsertCallable(ReadStateDao dao, List<ChatRecord> items) {
    this.daoHolder = dao;
    this.items = items;
  }
}
