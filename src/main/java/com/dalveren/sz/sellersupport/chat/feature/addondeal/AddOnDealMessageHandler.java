/*
 * Plugs add-on deal messages into the chat SDK: it builds a ChatMsgAddOnDeal from either a JSON
 * object or Wire-encoded bytes, supplies the sent and received bubble views, and produces the
 * preview text and reply preview. parseJson fills each absent scalar with 0 or an empty string and
 * an absent rule with zeroed values, so the built message always has these fields. isSupported and
 * getReplyPreview cast the generic Message back to ChatMsgAddOnDeal, so they expect payloads of
 * that type.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

import android.content.Context;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.es.R;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealRule;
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

public class AddOnDealMessageHandler implements ChatSdkProcessor<Message>, ReplyPreviewProvider {

  /**
   * One Gson instance is reused to map the rule object and each list entry straight onto the
   * protocol classes.
   */
  public Gson gson = new Gson();

  @Override
  public int getType() {
    return 1018;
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
    // The add_on_deal_id value is held in productId and later passed to the builder's
    // add_on_deal_id.
    JsonElement productIdEl = dataObject.get("add_on_deal_id");
    JsonElement startTimeEl = dataObject.get("start_time");
    JsonElement endTimeEl = dataObject.get("end_time");
    JsonElement dealNameEl = dataObject.get("name");
    JsonElement typeEl = dataObject.get("type");
    JsonElement userNameEl = dataObject.get("user_name");
    JsonElement ruleEl = dataObject.get("add_on_deal_rule");
    JsonElement landingPageUrlEl = dataObject.get("landing_page_url");

    // These are the defaults for absent keys: for example {"shop_id":7,"add_on_deal_item_list":[]}
    // yields shop 7, deal id 0, times 0, type 0, empty name and user name, a zeroed rule and no
    // items.
    int shopId = 0;
    long productId = 0;
    int startTime = 0;
    int endTime = 0;
    String dealName = "";
    int type = 0;
    String userName = "";
    ChatMsgAddOnDealRule rule;
    List<ChatMsgAddOnDealItem> dealItemList = new ArrayList<>();
    String landingPageUrl = "";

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

    if (userNameEl != null) {
      userName = userNameEl.getAsString();
    }

    if (ruleEl != null) {
      rule = gson.fromJson(ruleEl.getAsJsonObject(), ChatMsgAddOnDealRule.class);
    } else {
      // Without a rule object, the message still gets a rule, with zero amount_spent and zero
      // free_item_num.
      rule = new ChatMsgAddOnDealRule.Builder().amount_spent(0L).free_item_num(0).build();
    }

    // The item list has no default: the key must be present and hold a JSON array, or parsing
    // stops with an exception. An empty array gives an empty list.
    JsonArray array = dataObject.get("add_on_deal_item_list").getAsJsonArray();
    for (int i = 0; i < array.size(); i++) {
      JsonElement el = array.get(i);
      // Entries are null-checked before mapping, and each must be a JSON object for
      // getAsJsonObject to succeed.
      if (el != null) {
        ChatMsgAddOnDealItem item = gson.fromJson(el.getAsJsonObject(), ChatMsgAddOnDealItem.class);
        dealItemList.add(item);
      }
    }

    if (landingPageUrlEl != null) {
      landingPageUrl = landingPageUrlEl.getAsString();
    }

    // Everything is copied into the Wire builder in one pass, so the returned message holds either
    // the parsed values or the defaults set above.
    return new ChatMsgAddOnDeal.Builder()
            .shop_id(shopId)
            .add_on_deal_id(productId)
            .start_time(startTime)
            .end_time(endTime)
            .name(dealName)
            .type(type)
            .user_name(userName)
            .add_on_deal_rule(rule)
            .add_on_deal_item_list(dealItemList)
            .landing_page_url(landingPageUrl)
            .build();
  }

  @Override
  public boolean isSupported(Message dataObject) {
    // Accepts every payload; the cast only succeeds for a ChatMsgAddOnDeal and throws
    // ClassCastException otherwise.
    ChatMsgAddOnDeal payload = (ChatMsgAddOnDeal) dataObject;
    return true;
  }

  @Override
  public ChatMessageView<Message> createSentView(Context context) {
    // The boolean passed to the view is true for the sent side and false for the received side.
    return new AddOnDealMessageView(context, true);
  }

  @Override
  public ChatMessageView<Message> createReceivedView(Context context) {
    return new AddOnDealMessageView(context, false);
  }

  @Override
  public Message parseContent(byte[] bytes) throws IOException {
    // Decodes the whole byte array as a Wire ChatMsgAddOnDeal; malformed bytes surface as the
    // declared IOException.
    return ProtoRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgAddOnDeal.class);
  }

  @Override
  public String buildText(Message dataObject, boolean inclusive) {
    // The preview text is fixed and ignores both the payload and the inclusive flag.
    return AppTools.getString(R.string.chat_addOnDeal_preview);
  }

  @Override
  public ReplyPreview getReplyPreview(Message dataObject) {
    ChatMsgAddOnDeal payload = (ChatMsgAddOnDeal) dataObject;

    // A missing or zero type picks the discount title; any other value, for example 1, picks the
    // free-gift reply text.
    String AddOnDealTitle =
        payload.type == null || payload.type == 0
            ? AppTools.getString(R.string.chat_addOnDeal_discount_title)
            : AppTools.getString(R.string.chat_freeGift_reply_description);
    // Only the first item of the list feeds the preview; a null or empty list leaves no item.
    ChatMsgAddOnDealItem item =
        payload.add_on_deal_item_list != null && payload.add_on_deal_item_list.size() > 0
            ? payload.add_on_deal_item_list.get(0)
            : null;
    String image = null;
    // The first image of that item is used; with no item or no images, image stays null, and that
    // null is what reaches getThumbnailUrl.
    if (item != null && item.image != null && item.image.size() > 0) {
      image = item.image.get(0);
    }
    return new ReplyPreview(
        AppTools.getFormattedString(R.string.sz_chat_reply_preView_text, AddOnDealTitle),
        ChatNetworkUtils.getThumbnailUrl(image));
  }
}
