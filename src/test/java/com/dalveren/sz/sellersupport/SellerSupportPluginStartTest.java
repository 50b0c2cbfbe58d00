package com.dalveren.sz.sellersupport;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.data.ChatMessageParser;
import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's plug-in loader starts the seller chat plug-in, whose handlers read the chat's
 * stored module messages (a stored voucher message is shown as the voucher preview) and a pending
 * chat intention's voucher JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerSupportPluginStartTest {

    @Test
    public void storedVoucherMessageReadsThroughTheSellerChatHandler() throws Exception {
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(77L);
        stored.setFromUserId(3);
        stored.setToUserId(4);
        stored.setType(1013);
        stored.setContent(new ChatMsgVoucher.Builder().shop_id(5L).promotion_id(6L)
                .voucher_code("V1").build().toByteArray());

        ChatMessage message = ChatMessageParser.parseMessage(stored, false);

        assertEquals("[Voucher]", message.getText());
        ChatMsgVoucher pending = (ChatMsgVoucher) ChatSdkManager.getInstance().messageRegistry.get(1013)
                .parser.parse("{\"shop_id\":5,\"promotion_id\":6,\"voucher_code\":\"V1\"}");
        assertEquals("V1", pending.voucher_code);
    }
}
