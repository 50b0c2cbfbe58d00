package com.dalveren.android.pluginchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.dalveren.android.pluginchat.domain.mapper.ProductMapper;
import com.dalveren.android.pluginchat.helper.eventbus.EventBus;
import com.dalveren.android.pluginchat.network.http.data.item.ProductItem;
import com.dalveren.android.pluginchat.util.GsonUtils;
import com.dalveren.plugins.chatinterface.product.ProductData;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;
import com.dalveren.plugins.chatinterface.product.db.ModelDetail;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductDataTest {

  @Test
  public void apiItemIsStoredAndReadBackAsAPickerProduct() {
    ProductItem item = GsonUtils.gson.fromJson("{\"itemid\":\"42\",\"shopid\":\"7\",\"name\":\"Mug\","
        + "\"images\":[\"a\",\"b\"],\"price\":\"900\",\"price_before_discount\":\"1200\","
        + "\"currency\":\"EUR\",\"stock\":\"3\",\"status\":1,\"mtime\":5,"
        + "\"models\":[{\"modelid\":\"8\",\"name\":\"Red\",\"price\":\"900\",\"stock\":2,\"tier_index\":[0,1]}]}",
        ProductItem.class);
    ItemDetail detail = new ItemDetail();
    ProductMapper.fillDbObject(item, detail);
    ModelDetail model = new ModelDetail();
    ProductMapper.fillDbModel(item.getModels().get(0), model, 42L);

    ProductData product = ProductMapper.fromDbObject(detail, Collections.singletonList(model));

    assertEquals(42L, product.getProductId());
    assertEquals(7, product.getShopId());
    assertEquals("a,b", product.getImages());
    assertEquals("EUR", product.getLabel());
    assertEquals(900L, product.getPrice());
    assertTrue(product.hasPriceDiscount());
    assertEquals(8L, product.getModels().get(0).getModelId());
    assertEquals(Integer.valueOf(1), product.getModels().get(0).getTierIndexes().get(1));
  }

  @Test
  public void loadedEventCarriesItsOwnData() {
    final List<Object> got = new ArrayList<>();
    EventBusListener listener = new EventBusListener() {
      @Override
      public void onEvent(EventBusMessage message) {
        got.add(message.data);
      }
    };
    com.ixtefen.android.appkit.eventbus.EventBus.register("CPL_CHAT_ITEM_BY_USER_LIST_LOCAL_LOAD", listener,
        com.ixtefen.android.appkit.eventbus.EventBus.Bus.NETWORK_BUS);
    Pair<Integer, List<ProductData>> loaded = new Pair<>(3, Collections.<ProductData>emptyList());

    new EventBus().events().chatItemByUserListLocalLoad.data = loaded;
    new EventBus().events().chatItemByUserListLocalLoad.post();
    shadowOf(Looper.getMainLooper()).idle();

    assertSame(loaded, got.get(0));
  }
}
