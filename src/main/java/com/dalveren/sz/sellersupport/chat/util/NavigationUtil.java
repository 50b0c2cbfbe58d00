/*
 * Opens app pages through the SDK navigator. Product and shop pages are opened by page name, with
 * their params passed as JSON. The cart is opened with referrer items taken from a chat
 * shopping-cart message. Any URL path can be opened, and voucher terms are opened by a path
 * carrying query parameters. Every method reaches SdkHelper.moduleRegistry.navigator directly, so
 * the registry and navigator must be set up before any call.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.params.RNProductPageParams;
import com.dalveren.sz.sellersupport.chat.data.params.RNShopPageParams;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

/**
 * 打开页面
 */
public class NavigationUtil {

  /**
   * 跳转商品详情页
   */
  public static void openProductPage(Activity activity, long shopId, long itemId) {
    NavigationPath productPageRoute = NavigationPath.fromPageName("PRODUCT_PAGE");
    // shopId and itemId travel only in the JSON data, not in the route.
    SdkHelper.moduleRegistry.navigator.navigateWithData(activity, productPageRoute, new RNProductPageParams(shopId, itemId).toJsonObject());
  }

  public static void openShopPage(Activity activity, long shopId) {
    NavigationPath shopPageRoute = NavigationPath.fromPageName("SHOP_PAGE");
    // Same pattern as openProductPage, with only the shop id in the data.
    SdkHelper.moduleRegistry.navigator.navigateWithData(activity, shopPageRoute, new RNShopPageParams(shopId).toJsonObject());
  }

  public static void openCart(Activity activity, long shopId, ChatMsgShoppingCart cart) {
    // Nothing opens when the cart or its item list is missing or shopId is 0; an empty list still
    // opens the cart with no referrer items.
    if (cart == null || cart.chat_cart_item_list == null || shopId == 0) {
      return;
    }

    // 商品
    JsonArray items = new JsonArray();
    // Adds one JSON object per list entry, even for a null entry, which ends up holding only
    // shopid.
    for (int i = 0; i < cart.chat_cart_item_list.size(); i++) {
      JsonObject item = new JsonObject();
      item.addProperty("shopid", shopId);
      ChatCartItemInfo databeanItem = cart.chat_cart_item_list.get(i);
      if (databeanItem != null) {
        long item_group_id = ChatNetworkUtils.toLong(databeanItem.group_id);
        // An id that ChatNetworkUtils.toLong turns into 0 is treated as absent and its key is left
        // out; the group id is sent as a string, while the item and model ids are sent as numbers.
        if (item_group_id != 0) {
          item.addProperty("item_group_id", String.valueOf(item_group_id));
        }

        long itemId = ChatNetworkUtils.toLong(databeanItem.item_id);
        if (itemId != 0) {
          item.addProperty("itemid", itemId);
        }

        long modelid = ChatNetworkUtils.toLong(databeanItem.model_id);
        if (modelid != 0) {
          item.addProperty("modelid", modelid);
        }
      }
      items.add(item);
    }

    // 跳转
    JsonObject params = new JsonObject();
    // Example: one entry whose item id converts to 7, with the other ids 0, gives
    // {"referrerItems":[{"shopid":shopId,"itemid":7}],"source":"seller_chat"}.
    params.add("referrerItems", items);
    params.addProperty("source", "seller_chat");
    // The cart is opened by path, unlike the product and shop pages, which are opened by page
    // name.
    NavigationPath rnRoute = NavigationPath.fromPath("/rn/CART");
    SdkHelper.moduleRegistry.navigator.navigateWithData(activity, rnRoute, params);
  }

  /**
   * 跳转对应的 url
   */
  public static void openUrl(Activity activity, String url) {
    // A null or empty url returns without navigating; any other string is passed to fromPath
    // unchanged.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    NavigationPath routeUrl = NavigationPath.fromPath(url);
    SdkHelper.moduleRegistry.navigator.navigate(activity, routeUrl);
  }

  /**
   * 跳转优惠券使用条款
   */
  public static void openVoucherTerms(Activity activity, long promotionId, String voucherCode, String signature) {
    // A null voucherCode or signature is concatenated as the text "null"; example: code "A1", id 5
    // and signature "s" give ...?voucherCode=A1&promotionid=5&signature=s.
    NavigationPath voucherTermsRoute = NavigationPath.fromPath(
        "rn/VOUCHER_WALLET_TERMS_AND_CONDITIONS?voucherCode=" + voucherCode + "&promotionid=" + promotionId + "&signature="
            + signature);
    SdkHelper.moduleRegistry.navigator.navigate(activity, voucherTermsRoute);
  }
}
