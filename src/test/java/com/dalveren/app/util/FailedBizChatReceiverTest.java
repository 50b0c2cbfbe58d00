package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.protocol.shop.ChatTextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The business chat send jobs' give-up broadcast reaches the manifest's receiver, which marks the
 * message still sending (status 1) as failed (status 2).
 */
@RunWith(RobolectricTestRunner.class)
public class FailedBizChatReceiverTest {
    @Test
    public void giveUpBroadcastMarksTheSendingMessageFailed() {
        ShopeeApplication app = ShopeeApplication.get();
        BizChatMessageStore store = app.appComponent.bizChatMessageStore();
        DBBizChatMessage message = new DBBizChatMessage();
        message.setBizId(2);
        message.setConvId(12);
        message.setRequestId("req-5");
        message.setContent(new ChatTextInfo.Builder().text("hello").build().toByteArray());
        message.setStatus(1);
        store.save(message);

        app.sendBroadcast(new Intent(app, FailedBizChatMessageBroadcastReceiver.class)
                .putExtra("reqID", "req-5").putExtra("bizID", 2));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, store.findMessage(2, "req-5").getStatus());
    }
}
