/*
 * Saves a list of ModelDetail rows through the DAO held by ModelDetailDao, calling createOrUpdate
 * per element inside a Callable.
 */
package com.dalveren.android.pluginchat.data.database.dao;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import com.dalveren.plugins.chatinterface.product.db.ModelDetail;

import kotlin.Unit;

public final class ProductDetailUpsertCallable implements Callable<Object> {
   public final ModelDetailDao database;
   public final List items;

   @Override
   public final Object call() throws SQLException {
      // Elements are cast one by one. A non-ModelDetail element throws ClassCastException once the
      // rows before it are already stored. An empty list writes nothing.
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         ModelDetail item = (ModelDetail)iterator.next();
         this.database.getDao().createOrUpdate(item);
      }

      // Kotlin Unit stands in for the missing result.
      return Unit.INSTANCE;
   }

   public ProductDetailUpsertCallable(ModelDetailDao database, List items) {
      this.database = database;
      this.items = items;
   }
}
