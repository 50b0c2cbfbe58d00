package com.dalveren.app.data.store.order;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.data.store.PrefStore;
import com.dalveren.app.data.viewmodel.order.BuyerOrderCountItem;
import com.dalveren.app.data.viewmodel.order.SellerOrderCountItem;
import com.dalveren.app.web.WebRegister;

/**
 * The signed-in user's buyer and seller order counts by order status (to pay, to ship, ...),
 * each kept as JSON in the user's own preferences file.
 */
public class OrderStatusStore extends PrefStore {

    public final CountStore<BuyerOrderCountItem> buyerCountStore =
            new CountStore<>("buyer_order_count", BuyerOrderCountItem.class);
    public final CountStore<SellerOrderCountItem> sellerCountStore =
            new CountStore<>("seller_order_count", SellerOrderCountItem.class);

    public OrderStatusStore() {
        super(ShopeeApplication.instance.getSharedPreferences("order_count_" + AppStore.getInstance().userId().getOr(-1), Context.MODE_PRIVATE));
    }

    /** One count item under its key; before the first save it reads as all zeros. */
    public class CountStore<T> {
        private final String key;
        private final Class<T> type;

        CountStore(String key, Class<T> type) {
            this.key = key;
            this.type = type;
        }

        public void save(T item) {
            mPref.edit().putString(key, WebRegister.GSON.toJson(item)).apply();
        }

        public T get() {
            String json = mPref.getString(key, "{}");
            return WebRegister.GSON.fromJson(json, type);
        }
    }
}
