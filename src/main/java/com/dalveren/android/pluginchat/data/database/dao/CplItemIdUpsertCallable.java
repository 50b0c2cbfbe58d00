/*
 * Writes a list of CplItemId rows with ORMLite createOrUpdate, one row at a time, wrapped as a
 * Callable so a caller can run the whole loop as one task.
 */
package com.dalveren.android.pluginchat.data.database.dao;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import com.dalveren.android.pluginchat.data.database.bean.CplItemId;

import kotlin.Unit;

public final class CplItemIdUpsertCallable implements Callable<Object> {
   public final ItemIdDao database;
   public final List items;

   @Override
   public final Object call() throws SQLException {
      // Each element is cast to CplItemId, so a foreign element throws partway through, after the
      // earlier rows are already written.
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         CplItemId item = (CplItemId)iterator.next();
         this.database.getDao().createOrUpdate(item);
      }

      // Returns Kotlin Unit because there is no result.
      return Unit.INSTANCE;
   }

   public CplItemIdUpsertCallable(ItemIdDao database, List items) {
      this.database = database;
      this.items = items;
   }
}
