/*
 * Product block view that turns taps on its rows, tiles and see-all controls into page navigation
 * plus tracking events. Message views fill its public fields (message id, CRM activity id,
 * direction, shop ids, product type, category flag, canJumpPage) through the setters at bind time,
 * and onSeeAllClicked and onProductClicked read them when a tap arrives. setupView connects the
 * adapter's row callback to onProductClicked, and buildItemModels converts protocol products into
 * adapter rows.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.view.base.ItemsViewHolder;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;

import java.util.ArrayList;
import java.util.List;

public class SZProductItemsView extends ItemsViewHolder {
  /**
   * Set to true by ShopCollectionMessageView; switches onProductClicked to the product_category
   * event, which also carries shopCollectionId.
   */
  public boolean isCategory;
  public String crmActivityId = "";
  public long messageId;
  public long shopid;
  public long shopCollectionId;
  public boolean outGoing;
  public boolean canJumpPage = true;
  public String productType;
  /**
   * Tiles built for grid mode; the owning message view clears and refills this list on each bind.
   */
  public List<ProductTileView> itemViews = new ArrayList<>();

  public SZProductItemsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Navigates only when canJumpPage is set but always logs the see-all event, and the view's
   * context must be an Activity. Null products are skipped and a null itemid is reported as 0, so
   * a list of three with one null entry yields two ids.
   */
  public static void onSeeAllClicked(SZProductItemsView view, String url, List list) {
    if (view.canJumpPage) {
      NavigationUtil.openUrl((Activity) view.getContext(), url);
    }
    JsonArray itemIds = new JsonArray();
    for (ChatProductInfo info : (List<ChatProductInfo>) list) {
      if (info != null) {
        Long itemid = info.itemid;
        itemIds.add(itemid == null ? 0L : itemid.longValue());
      }
    }
    TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "product_list_see_all");
    JsonObject params = new JsonObject();
    params.addProperty("from_source", "CRM");
    params.addProperty("message_id", view.messageId);
    params.addProperty("shopid", view.shopid);
    params.addProperty("crm_activity_id", view.crmActivityId + "");
    params.add("item_id", itemIds);
    params.addProperty("ab_test", view.getAbTest());
    params.addProperty("product_type", view.productType);
    ChatNetworkUtils.trackEvent(0, entity, params);
  }

  public void setCanJumpPage(boolean canJumpPage) {
    this.canJumpPage = canJumpPage;
  }

  public void setCrmActivityId(String crmActivityId) {
    this.crmActivityId = crmActivityId;
  }

  public void setMessageId(long messageId) {
    this.messageId = messageId;
  }

  public void setOutGoing(boolean outGoing) {
    this.outGoing = outGoing;
  }

  public void setShopid(long shopid) {
    this.shopid = shopid;
  }

  public void setIsCategory(boolean category) {
    isCategory = category;
  }

  public void setShopCollectionId(long shopCollectionId) {
    this.shopCollectionId = shopCollectionId;
  }

  @Override
  public void setupView(Context context) {
    super.setupView(context);
    getAdapter().clickListener = new ProductItemClickHandler(this);

    // Set root background
    setBackgroundResource(R.drawable.sz_generic_message_bg_product_root_bg);
  }

  /**
   * Navigation depends on canJumpPage while tracking runs either way; is_read is the inverse of
   * outGoing.
   */
  public final void onProductClicked(long shopId, long productId) {
    if (canJumpPage) {
      NavigationUtil.openProductPage((Activity) getContext(), shopId, productId);
    }
    if (isCategory) {
      TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "product_category");
      JsonObject params = new JsonObject();
      params.addProperty("from_source", "CRM");
      params.addProperty("message_id", messageId);
      params.addProperty("is_read", !outGoing);
      params.addProperty("shopid", shopId);
      params.addProperty("itemid", productId);
      params.addProperty("shop_collection_id", shopCollectionId);
      params.addProperty("crm_activity_id", crmActivityId + "");
      params.addProperty("ab_test", getAbTest());

      ChatNetworkUtils.trackEvent(0, entity, params);
    } else {
      ChatNetworkUtils.trackProductClick(
              messageId,
              !outGoing,
              shopId,
              productId,
              crmActivityId + "",
              getAbTest(),
              productType);
    }
  }

  /**
   * Each product's shopid and itemid are unboxed, so a null entry or null id throws, while a null
   * list yields an empty result. The pre-discount price goes into promotionLabel, and a non-null
   * discount string is parsed and cast to int, truncating toward zero.
   */
  public final List<ProductInfoAdapter.ProductItem> buildItemModels(
      List<ChatProductInfo> productInfoList) {
    List<ProductInfoAdapter.ProductItem> items = new ArrayList<>();
    if (productInfoList != null) {
      for (int i = 0; i < productInfoList.size(); i++) {
        ChatProductInfo info = productInfoList.get(i);
        ProductInfoAdapter.ProductItem item =
            new ProductInfoAdapter.ProductItem(
                info.shopid.intValue(),
                info.itemid.longValue(),
                info.name,
                info.price,
                info.thumbUrl);
        item.promotionLabel = info.price_before_discount;
        if (info.discount != null) {
          item.discountPercent = (int) ChatNetworkUtils.parseDouble(info.discount);
        }
        items.add(item);
      }
    }
    return items;
  }

}
