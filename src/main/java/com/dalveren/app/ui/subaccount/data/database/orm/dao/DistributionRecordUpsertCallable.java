/*
 * Writes each BuyerConversation in the list through MessageRecordDao with createOrUpdate, in list
 * order, and returns Unit.INSTANCE.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao;

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DistributionRecordUpsertCallable<V> implements Callable<Object> {
  public final MessageRecordDao daoHolder;
  public final List<BuyerConversation> items;

  @Override
  public Object call() throws SQLException {
    // Items are not deduplicated: two entries with the same id are both passed to createOrUpdate,
    // so the values of the later one end up in the row.
    Iterator<BuyerConversation> iterator = this.items.iterator();

    while (iterator.hasNext()) {
      BuyerConversation item = iterator.next();
      this.daoHolder.getDao().createOrUpdate(item);
    }

    return Unit.INSTANCE;
  }

  public DistributionRecordUpsertCallable(MessageRecordDao dao, List<BuyerConversation> items) {
    this.daoHolder = dao;
    this.items = items;
  }
}
