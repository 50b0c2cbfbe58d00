/*
 * Store contract whose fetch, fetchItem and deleteItem calls each return a Result. The Result
 * wraps a ShopInfo together with a code and an error.
 */
package com.dalveren.plugins.accountfacade.store;

import com.dalveren.plugins.accountfacade.data.model.ShopInfo;

public interface AccountStore {
   AccountStore.Result<ShopInfo> fetch(Boolean option, String value, Boolean extraOption);

   AccountStore.Result<ShopInfo> fetchItem(int id);

   AccountStore.Result<ShopInfo> deleteItem(int id);

   /**
    * The constructor stores code, error and data exactly as given.
    */
   public static final class Result<T> {
      public final Integer code;
      public final Throwable error;
      public final T data;

      public Result(Integer code, Throwable error, T data) {
         this.code = code;
         this.error = error;
         this.data = data;
      }
   }
}
