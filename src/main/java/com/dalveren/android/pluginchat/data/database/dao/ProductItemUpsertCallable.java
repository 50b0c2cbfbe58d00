/*
 * Saves a list of ItemDetail rows through the DAO from ItemDetailDao, upserting each element in
 * turn inside a Callable.
 */
package com.dalveren.android.pluginchat.data.database.dao;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import com.dalveren.plugins.chatinterface.product.db.ItemDetail;

import kotlin.Unit;

public final class ProductItemUpsertCallable implements Callable<Object> {
   public final ItemDetailDao database;
   public final List items;

   @Override
   public final Object call() throws SQLException {
      // The cast runs per element, so a wrong element stops the loop after the earlier rows are
      // written. An empty list does nothing.
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         ItemDetail item = (ItemDetail)iterator.next();
         this.database.getDao().createOrUpdate(item);
      }

      // The result is only Kotlin Unit.
      return Unit.INSTANCE;
   }

   public ProductItemUpsertCallable(ItemDetailDao database, List items) {
      this.database = database;
      this.items = items;
   }
}
