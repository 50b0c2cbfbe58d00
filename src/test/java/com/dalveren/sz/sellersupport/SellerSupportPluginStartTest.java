package com.dalveren.sz.sellersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.data.ChatMessageParser;
import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatSdkManager;
import com.dalveren.sz.sellersupport.chat.ChatImageFeature;
import com.dalveren.sz.sellersupport.chat.ChatOrderFeature;
import com.dalveren.sz.sellersupport.chat.ChatProductFeature;
import com.dalveren.sz.sellersupport.chat.ChatTextFeature;
import com.dalveren.sz.sellersupport.chat.ChatVoucherFeature;
import com.dalveren.sz.sellersupport.chat.VoucherMessageHandler;
import com.dalveren.sz.sellersupport.chat.feature.addondeal.AddOnDealMessageHandler;
import com.dalveren.sz.sellersupport.chat.feature.bundledeal.BundleDealMessageHandler;
import com.dalveren.sz.sellersupport.chat.feature.flashsale.FlashSaleFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's plug-in loader starts the seller chat plug-in, whose handlers read the chat's
 * stored module messages (a stored voucher message is shown as the voucher preview) and a pending
 * chat intention's voucher JSON; all nine of its message types are registered.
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

        Class<?>[] processors = {ChatTextFeature.class, ChatImageFeature.class, ChatProductFeature.class,
                VoucherMessageHandler.class, ChatOrderFeature.class, ChatVoucherFeature.class,
                BundleDealMessageHandler.class, FlashSaleFeature.class, AddOnDealMessageHandler.class};
        for (int i = 0; i < processors.length; i++) {
            assertSame("type " + (1010 + i), processors[i],
                    ChatSdkManager.getInstance().registry.get(1010 + i).processor.getClass());
        }
    }
}
