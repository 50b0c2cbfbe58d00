package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat.ChatComponent;
import com.dalveren.app.util.AppRouter;
import com.dalveren.es.R;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Reply from a message's menu shows the message in the chat's reply bar; the next text sent quotes
 * it and the bar closes, and the bar's close button drops the quote.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReplyTest {

    @Test
    public void repliedMessageIsQuotedByTheNextSend() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(501L);
        stored.setFromUserId(42);
        stored.setToUserId(7);
        stored.setTimestamp(1000);
        stored.setType(0);
        stored.setContent(new ChatTextInfo.Builder().text("is it still available?").build().toByteArray());
        ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(stored);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(caller).openChatWithUser(42, 0, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<ChatActivity_> controller = Robolectric.buildActivity(ChatActivity_.class, intent).setup();
        ChatActivity_ screen = controller.get();
        BaseChatView chat = screen.chatContainer;
        ChatMessage shown = null;
        for (int i = 0; i < 50 && shown == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Object row : chat.getMAdapter().items) {
                if (row instanceof ChatMessage && ((ChatMessage) row).getMessageId() == 501L) shown = (ChatMessage) row;
            }
        }

        ((ChatComponent) screen.getComponent()).contextMenu.listener.onReplyClicked(shown);
        View bar = chat.mChatReplyView;
        for (int i = 0; i < 50 && bar.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("is it still available?", ((TextView) bar.findViewById(R.id.tv_reply_text)).getText().toString());

        final List<ChatMessage> sent = new ArrayList<>();
        EventBusListener listener = message -> sent.add((ChatMessage) message.data);
        EventBus.register("CHAT_MESSAGE_SENT", listener, EventBus.Bus.NETWORK_BUS);
        chat.presenter.sendText("yes, it is");
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.unregister("CHAT_MESSAGE_SENT", listener, EventBus.Bus.NETWORK_BUS);
        ChatMessage reply = sent.get(sent.size() - 1);
        assertEquals("yes, it is", reply.getText());
        // The stored outgoing message carries the quoted message.
        DBChatMessage outgoing = ShopeeApplication.get().component.getChatMessageStore().findByRequestId(reply.getRequestId());
        byte[] quote = outgoing.getProtoBytes();
        assertEquals(501L, (long) NetworkCodec.wire.parseFrom(quote, 0, quote.length, ChatMsg.class).msgid);
        assertEquals(View.GONE, bar.getVisibility());

        chat.showReply(shown);
        bar.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(chat.quoteMsg);
    }
}
