/*
 * Plugs voucher messages into the chat SDK, acting as both the processor and the converter for
 * that message type. Incoming content is decoded either from JSON fields or from Wire protobuf
 * bytes into a ChatMsgVoucher. Both sent and received messages render through
 * ClaimableVoucherView, with a flag telling the view which side it is on. Text previews and reply
 * previews come from fixed string resources, independent of the message content.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.es.R;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatMessageConfig;
import com.dalveren.sdk.modules.chat.ChatMessageConverter;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatSdkProcessor;
import com.dalveren.sdk.modules.chat.ReplyPreview;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.sellersupport.chat.view.voucher.ClaimableVoucherView;
import com.squareup.wire.Message;

import java.io.IOException;

public class VoucherMessageHandler implements ChatSdkProcessor, ChatMessageConverter {
    @Override
    public ChatMessageConfig getConfig() {
        // Voucher messages are drawn in a bubble, narrower than full width, and without an avatar.
        ChatMessageConfig.Builder builder = new ChatMessageConfig.Builder();
        builder.fullWidth = false;
        builder.bubbleEnabled = true;
        builder.showAvatar = false;
        return builder.build();
    }

    @Override
    public Message parseJson(JsonObject jsonObject) throws JsonParseException {
        // Reads three fields by name. Gson's JsonObject.get returns null for an absent key, so a
        // missing field throws NullPointerException here rather than JsonParseException.
        return new ChatMsgVoucher.Builder()
                .shop_id(jsonObject.get("shop_id").getAsLong())
                .promotion_id(jsonObject.get("promotion_id").getAsLong())
                .voucher_code(jsonObject.get("voucher_code").getAsString())
                .build();
    }

    @Override
    public ChatMessageView<ChatMsgVoucher> createSentView(Context context) {
        // The true flag marks the view as the sender's own copy; createReceivedView passes false.
        return new ClaimableVoucherView(context, true);
    }

    @Override
    public String buildText(Message message, boolean isMine) {
        // Returns the same preview text whatever the message content or sender.
        return AppTools.getString(R.string.chat_voucher_preview);
    }

    @Override
    public ChatMessageView<ChatMsgVoucher> createReceivedView(Context context) {
        MmsPlayerUtils.getVoucherStore(context);
        return new ClaimableVoucherView(context, false);
    }

    @Override
    public ReplyPreview getReplyPreview(Message message) {
        return new ReplyPreview(
                AppTools.getFormattedString(R.string.sz_chat_reply_preView_text, AppTools.getString(R.string.chat_voucher_reply_description)),
                null);
    }

    @Override
    public Message parseContent(byte[] bytes) throws IOException {
        // Decodes the whole array as a ChatMsgVoucher, and malformed bytes surface as IOException.
        return ProtoRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgVoucher.class);
    }

    @Override
    public boolean isSupported(Message message) {
        // Accepts every message routed to this handler, without inspecting it.
        return true;
    }

    // Message type id of voucher messages
    @Override
    public int getType() {
        return 1013;
    }
}
