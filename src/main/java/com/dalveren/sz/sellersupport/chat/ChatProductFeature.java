package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.es.R;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatSdkProcessor;
import com.dalveren.sz.sellersupport.chat.view.product.ProductMessageView;
import com.squareup.wire.Message;

import java.io.IOException;

/**
 * Product list messages: several products, or one shown big.
 */
public class ChatProductFeature implements ChatSdkProcessor<Message> {

  public Gson gson = new Gson();

  @Override
  public int getType() {
    return 1012;
  }

  /**
   * The JSON object carries the message's fields under their proto names.
   */
  @Override
  public Message parseJson(JsonObject dataObject) throws JsonParseException {
    return gson.fromJson(dataObject, ChatMsgItemList.class);
  }

  @Override
  public Message parseContent(byte[] bytes) throws IOException {
    // Decodes the whole byte array as a Wire ChatMsgItemList.
    return ProtoRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgItemList.class);
  }

  @Override
  public String buildText(Message dataObject, boolean inclusive) {
    // The list preview is the same fixed text for every such message, and the payload is not read.
    return AppTools.getFormattedString(R.string.sz_chat_reply_preView_text, AppTools.getString(R.string.chat_itemlist_title));
  }

  @Override
  public ChatMessageView<Message> createSentView(Context context) {
    return new ProductMessageView(context, true);
  }

  @Override
  public ChatMessageView<Message> createReceivedView(Context context) {
    return new ProductMessageView(context, false);
  }
}
