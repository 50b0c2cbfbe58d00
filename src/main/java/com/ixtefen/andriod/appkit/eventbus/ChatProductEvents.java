/*
 * Holds one event object per chat product notification. Each event's send() posts an
 * EventBusMessage on EventBus's NETWORK_BUS under a fixed string name. Typed events carry the data
 * value inherited from EventBusEvent, and EmptyEventBusEvent instances post a message with no
 * payload. The field name and the posted name do not always match, so subscribers must use the
 * exact string shown in each send().
 */
package com.ixtefen.andriod.appkit.eventbus;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EmptyEventBusEvent;
import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.product.ProductData;
import com.dalveren.plugins.chatinterface.product.api.ProductBatchRequest;

import java.util.List;

// Chat product events, each posted on the network bus under its own name
public final class ChatProductEvents {
  public static ChatProductEvents instance;
  
  /**
   * Carries a Result2 wrapping the ProductBatchRequest, posted exactly as stored in data.
   */
  public final EventBusEvent<Result2<ProductBatchRequest>> searchProductResult = new EventBusEvent<Result2<ProductBatchRequest>>() {
    @Override
    public void send() {
      EventBus.post("CPL_ON_SEARCH_PRODUCT_IN_SHOP_RESULT", new EventBusMessage(data),
          EventBus.BusType.NETWORK_BUS);
    }
  };
  
  /**
   * Carries only the product list, unlike the by-user, by-id and by-shop loads, which pair it with
   * an Integer.
   */
  public final EventBusEvent<List<ProductData>> itemByTypeListLocalLoad = new EventBusEvent<List<ProductData>>() {
    @Override
    public void send() {
      EventBus.post("CPL_ITEM_BY_TYPE_LIST_LOCAL_LOAD", new EventBusMessage(data),
          EventBus.BusType.NETWORK_BUS);
    }
  };
  
  /**
   * The payload pairs an Integer with the loaded list; this class does not set or read either
   * value.
   */
  public final EventBusEvent<Pair<Integer, List<ProductData>>> chatItemByUserListLocalLoad = new EventBusEvent<Pair<Integer, List<ProductData>>>() {
    @Override
    public void send() {
      EventBus.post("CPL_CHAT_ITEM_BY_USER_LIST_LOCAL_LOAD", new EventBusMessage(data),
          EventBus.BusType.NETWORK_BUS);
    }
  };
  
  /**
   * Subscribers must match this exact posted name, spelling included, since it differs from the
   * field name.
   */
  public final EmptyEventBusEvent chatItemsLoaded = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.post("CPL_CMD_GET_CHAT_ITEMS_SUCCUSS", new EventBusMessage(),
          EventBus.BusType.NETWORK_BUS);
    }
  };
  
  public final EmptyEventBusEvent batchItemLoad = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.post("CPL_BATCH_ITEM_LOAD", new EventBusMessage(),
          EventBus.BusType.NETWORK_BUS);
    }
  };
  
  public final EventBusEvent<Pair<Integer, List<ProductData>>> itemByIdListLocalLoad = new EventBusEvent<Pair<Integer, List<ProductData>>>() {
    @Override
    public void send() {
      EventBus.post("CPL_ITEM_BY_ID_LIST_LOCAL_LOAD", new EventBusMessage(data),
          EventBus.BusType.NETWORK_BUS);
    }
  };
  
  /**
   * Posts only an Integer, while the matching by-shop local load below posts a Pair with the list.
   */
  public final EventBusEvent<Integer> itemByShopListSaved = new EventBusEvent<Integer>() {
    @Override
    public void send() {
      EventBus.post("CPL_ITEM_BY_SHOP_LIST_SAVED", new EventBusMessage(data),
          EventBus.BusType.NETWORK_BUS);
    }
  };
  
  public final EventBusEvent<Pair<Integer, List<ProductData>>> itemByShopListLocalLoad = new EventBusEvent<Pair<Integer, List<ProductData>>>() {
    @Override
    public void send() {
      EventBus.post("CPL_ITEM_BY_SHOP_LIST_LOCAL_LOAD", new EventBusMessage(data),
          EventBus.BusType.NETWORK_BUS);
    }
  };
  
  /**
   * Empty counterpart of itemByShopListSaved; no count or list is sent.
   */
  public final EmptyEventBusEvent itemByTypeListSaved = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.post("CPL_ITEM_BY_TYPE_LIST_SAVED", new EventBusMessage(),
          EventBus.BusType.NETWORK_BUS);
    }
  };
  
  public final EmptyEventBusEvent recentItemsLoaded = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.post("CPL_CMD_GET_RECENT_ITEMS_SUCCESS", new EventBusMessage(),
          EventBus.BusType.NETWORK_BUS);
    }
  };

  /** A batch of item details came back empty. */
  public final EmptyEventBusEvent batchItemEmpty = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.post("CPL_BATCH_ITEM_EMPTY", new EventBusMessage(),
          EventBus.BusType.NETWORK_BUS);
    }
  };

  /** A shop's product list came back with nothing to load. */
  public final EmptyEventBusEvent itemListEmpty = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.post("CPL_ITEM_LIST_EMPTY", new EventBusMessage(),
          EventBus.BusType.NETWORK_BUS);
    }
  };
}
