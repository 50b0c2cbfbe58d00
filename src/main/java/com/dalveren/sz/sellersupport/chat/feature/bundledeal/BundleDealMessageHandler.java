/*
 * Registers bundle deal messages with the chat SDK: it turns a JSON object or Wire bytes into a
 * ChatMsgBundleDeal, creates the sent and received bubble views, and gives a fixed preview text
 * plus a reply preview built from the first item's image. parseJson defaults each absent scalar to
 * 0 or an empty string and an absent rule to an all-zero rule, while the item list key is
 * required. Methods that take a generic Message cast it to ChatMsgBundleDeal.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.content.Context;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.es.R;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealRule;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatSdkProcessor;
import com.dalveren.sdk.modules.chat.MessageOptions;
import com.dalveren.sdk.modules.chat.ReplyPreview;
import com.dalveren.sdk.modules.chat.ReplyPreviewProvider;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BundleDealMessageHandler implements ChatSdkProcessor<Message>, ReplyPreviewProvider {

  /**
   * Shared mapper for the rule object and each list item.
   */
  public Gson gson = new Gson();

  @Override
  public int getType() {
    // Returned to the SDK to identify this processor; it differs from the value the add-on deal
    // handler returns.
    return 1016;
  }

  @Override
  public MessageOptions getOptions() {
    MessageOptions.Builder builder = new MessageOptions.Builder();

    builder.canReply = true;
    builder.canCopy = false;
    builder.canForward = false;

    return builder.build();
  }

  @Override
  public Message parseJson(JsonObject dataObject) throws JsonParseException {

    JsonElement shopIdJsonEl = dataObject.get("shop_id");
    // bundle_deal_id is read into productId and written back as bundle_deal_id.
    JsonElement productIdEl = dataObject.get("bundle_deal_id");
    JsonElement startTimeEl = dataObject.get("start_time");
    JsonElement endTimeEl = dataObject.get("end_time");
    JsonElement dealNameEl = dataObject.get("name");
    JsonElement typeEl = dataObject.get("type");
    JsonElement countEl = dataObject.get("count");
    JsonElement ruleEl = dataObject.get("bundle_deal_rule");

    // These are the defaults for absent keys: an object holding only an empty
    // bundle_deal_item_list yields shop 0, deal 0, times 0, type 0, count 0, an empty name and no
    // items.
    int shopId = 0;
    long productId = 0;
    int startTime = 0;
    int endTime = 0;
    String dealName = "";
    int type = 0;
    int count = 0;
    ChatMsgBundleDealRule rule;
    List<ChatMsgBundleDealItem> dealList = new ArrayList<>();

    if (shopIdJsonEl != null) {
      shopId = shopIdJsonEl.getAsInt();
    }

    if (productIdEl != null) {
      productId = productIdEl.getAsLong();
    }

    if (startTimeEl != null) {
      startTime = startTimeEl.getAsInt();
    }

    if (endTimeEl != null) {
      endTime = endTimeEl.getAsInt();
    }

    if (dealNameEl != null) {
      dealName = dealNameEl.getAsString();
    }

    if (typeEl != null) {
      type = typeEl.getAsInt();
    }

    if (countEl != null) {
      count = countEl.getAsInt();
    }

    if (ruleEl != null) {
      rule = gson.fromJson(ruleEl.getAsJsonObject(), ChatMsgBundleDealRule.class);
    } else {
      // A missing rule becomes a rule with rule_type 0 and every amount and discount field set to
      // 0, so the built message always has a rule object.
      rule =
          new ChatMsgBundleDealRule.Builder()
              .rule_type(0)
              .min_amount(0)
              .fix_price(0L)
              .discount_percentage(0L)
              .discount_value(0L)
              .build();
    }

    // This key is required: if bundle_deal_item_list is absent, get returns null and the call
    // throws; the value must also be a JSON array.
    JsonArray array = dataObject.get("bundle_deal_item_list").getAsJsonArray();
    for (int i = 0; i < array.size(); i++) {
      JsonElement el = array.get(i);
      // Each non-null entry must be a JSON object and is mapped field by field by Gson.
      if (el != null) {
        ChatMsgBundleDealItem bundleDealItem =
            gson.fromJson(el.getAsJsonObject(), ChatMsgBundleDealItem.class);
        dealList.add(bundleDealItem);
      }
    }

    return new ChatMsgBundleDeal.Builder()
        .shop_id(shopId)
        .bundle_deal_id(productId)
        .start_time(startTime)
        .end_time(endTime)
        .name(dealName)
        .type(type)
        .count(count)
        .bundle_deal_rule(rule)
        .bundle_deal_item_list(dealList)
        .build();
  }

  @Override
  public boolean isSupported(Message dataObject) {
    // Accepts every payload; the cast throws ClassCastException for anything other than a
    // ChatMsgBundleDeal.
    ChatMsgBundleDeal payload = (ChatMsgBundleDeal) dataObject;
    return true;
  }

  @Override
  public ChatMessageView<Message> createSentView(Context context) {
    return new BundleDealMessageView(context, true);
  }

  @Override
  public ChatMessageView<Message> createReceivedView(Context context) {
    return new BundleDealMessageView(context, false);
  }

  @Override
  public Message parseContent(byte[] bytes) throws IOException {
    // Decodes the full byte array with the shared Wire registry; malformed bytes surface as the
    // declared IOException.
    return ProtoRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgBundleDeal.class);
  }

  @Override
  public String buildText(Message dataObject, boolean inclusive) {
    // The same text is returned for every bundle deal, whatever the payload or inclusive flag.
    return AppTools.getString(R.string.chat_bundleDeal_preview);
  }

  @Override
  public ReplyPreview getReplyPreview(Message dataObject) {
    ChatMsgBundleDeal payload = (ChatMsgBundleDeal) dataObject;

    // Only the first item is used; a null or empty list means no image.
    ChatMsgBundleDealItem item =
        payload.bundle_deal_item_list != null && payload.bundle_deal_item_list.size() > 0
            ? payload.bundle_deal_item_list.get(0)
            : null;
    String image = null;
    // Here image is a single string rather than a list, and a null image is passed on to
    // getThumbnailUrl unchanged.
    if (item != null && item.image != null) {
      image = item.image;
    }
    // Unlike the add-on deal preview, the title text does not depend on the deal type.
    return new ReplyPreview(
        AppTools.getFormattedString(
            R.string.sz_chat_reply_preView_text,
            AppTools.getString(R.string.chat_bundleDeal_reply_description)),
        ChatNetworkUtils.getThumbnailUrl(image));
  }
}
