/*
 * Holds process-wide, in-memory caches for three kinds of chat card data: vouchers, shopping-cart
 * item lists and order reminders. Each cache is paired with a map of refresh states. The maps are
 * static ConcurrentHashMaps inside a holder class with a private constructor and are reached
 * through static accessors, so callers share the same instances. The refresh maps store one of the
 * STATE_* codes per request id, and the get...RefreshState helpers turn an absent entry into 0,
 * which is STATE_NONE.
 */
package com.dalveren.sz.sellersupport.chat.data.cache;

import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SZChatMsgCache {

  /**
   * These refresh state codes are the values stored in the three refresh maps; 0 also stands for
   * an id with no entry.
   */
  public static final int STATE_NONE = 0;
  public static final int STATE_REFRESHING = 1;
  public static final int STATE_SHOW_RETRY = 2;
  public static final int STATE_REFRESHED = 3;
  public static final int STATE_FAILED = 4;

  /**
   * The JVM initialises this nested class on first use, so the maps are created when an accessor
   * is first called.
   */
  public static class SingleInstance {

    /**
     * Voucher entities are keyed by a String, unlike the Long keys of the other two entity caches.
     */
    public static final ConcurrentHashMap<String, GetVoucherResponseEntity> voucherEntityCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Long, Integer> voucherRefreshCache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<Long, List<ProductItemEntity>> shoppingCartEntityCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Long, Integer> shoppingCartRefreshCache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<Long, OrderInfoEntity> orderReminderEntityCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Long, Integer> orderReminderRefreshCache = new ConcurrentHashMap<>();

    private SingleInstance() {
    }

  }

  public static ConcurrentHashMap<String, GetVoucherResponseEntity> voucherEntityCache() {
    return SingleInstance.voucherEntityCache;
  }

  public static ConcurrentHashMap<Long, Integer> voucherRefreshCache() {
    return SingleInstance.voucherRefreshCache;
  }


  public static ConcurrentHashMap<Long, List<ProductItemEntity>> shoppingCartEntityCache() {
    return SingleInstance.shoppingCartEntityCache;
  }

  public static ConcurrentHashMap<Long, Integer> shoppingCartRefreshCache() {
    return SingleInstance.shoppingCartRefreshCache;
  }

  public static ConcurrentHashMap<Long, OrderInfoEntity> orderReminderEntityCache() {
    return SingleInstance.orderReminderEntityCache;
  }

  public static ConcurrentHashMap<Long, Integer> orderReminderRefreshCache() {
    return SingleInstance.orderReminderRefreshCache;
  }


  public static int getVoucherRefreshState(long requestId) {

    // Unboxing a null Integer would throw, so the absent case is checked first and an unrecorded
    // id yields 0 (STATE_NONE).
    Integer state = voucherRefreshCache().get(requestId);

    if (state == null) {
      return 0;
    }

    return state;
  }

  public static int getShoppingCartRefreshState(long requestId) {

    // An unrecorded request id yields 0, the same as the voucher variant.
    Integer state = shoppingCartRefreshCache().get(requestId);
    if (state == null) {
      return 0;
    }

    return state;
  }

  public static int getOrderReminderRefreshState(long requestId) {
    // An unrecorded request id yields 0, the same as the other two refresh lookups.
    Integer state = orderReminderRefreshCache().get(requestId);
    if (state == null) {
      return 0;
    }

    return state;
  }
}
