/*
 * Contract for stored product items, their models and per-type product slots. Item, model and slot
 * reads return lists, maps or items directly. fetchProducts, clearByType, updateSlots and
 * fetchItems return their outcome wrapped in Result2, so a caller must unwrap it to learn whether
 * the call worked.
 */
package com.dalveren.plugins.chatinterface.product;

import java.util.List;
import java.util.Map;

import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.product.api.ProductBatchRequest;
import com.dalveren.plugins.chatinterface.product.api.ProductFilter;
import com.dalveren.plugins.chatinterface.product.api.ProductRequest;
import com.dalveren.plugins.chatinterface.product.api.ShopProductRequest;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;
import com.dalveren.plugins.chatinterface.product.db.ModelDetail;

import kotlin.Unit;

public interface ProductRepository {
  boolean hasItem(long id);

  void deleteItem(long id);

  void save(List<? extends ItemDetail> items);

  void saveModels(List<? extends ModelDetail> models);

  ItemDetail getItem(long itemId);

  Map<Long, ItemDetail> getItemsByIds(List<Long> masks);

  /**
   * Models are tied to an item through ModelDetail's indexed item_id column.
   */
  List<ModelDetail> getModelsByItemId(long itemId);

  List<ItemDetail> getItems();

  Result2<ShopProductRequest> fetchProducts(ProductFilter filter);

  /**
   * Unit is Kotlin's no-value type, so this Result2 carries only the outcome.
   */
  Result2<Unit> clearByType(int type);

  List<ProductSlot> getSlots(int type);

  Result2<Integer> updateSlots(List<ProductSlot> slots, int type);

  List<ProductSlot> getPendingSlots(int type);

  Result2<ProductBatchRequest> fetchItems(ProductRequest request);
}
