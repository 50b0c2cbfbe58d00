package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat.ChatComponent;
import com.dalveren.app.ui.chat.ChatScreenTest;
import com.dalveren.es.R;
import com.dalveren.protocol.action.ChatMsg;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Reply from a message's menu shows the message in the chat's reply bar; the next text typed and
 * sent quotes it and the bar closes, and the bar's close button drops the quote.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReplyTest {

    private ActivityController<ChatActivity_> controller;

    /** Opens the chat with user 42, whose stored message 501 it shows; returns that row. */
    private ChatMessage openChatShowing501() throws Exception {
        controller = ChatScreenTest.openChatWithBuyer();
        BaseChatView chat = controller.get().chatContainer;
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Object row : chat.getMAdapter().items) {
                if (row instanceof ChatMessage && ((ChatMessage) row).getMessageId() == 501L) return (ChatMessage) row;
            }
        }
        return null;
    }

    private static void waitUntilShown(View bar) throws InterruptedException {
        for (int i = 0; i < 50 && bar.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void repliedMessageIsQuotedByTheNextSend() throws Exception {
        ChatMessage shown = openChatShowing501();
        ChatActivity_ screen = controller.get();
        BaseChatView chat = screen.chatContainer;

        ((ChatComponent) screen.getComponent()).contextMenu.listener.onReplyClicked(shown);
        View bar = chat.mChatReplyView;
        waitUntilShown(bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("is it still available?", ((TextView) bar.findViewById(R.id.tv_reply_text)).getText().toString());

        final List<ChatMessage> sent = new ArrayList<>();
        EventBusListener listener = message -> sent.add((ChatMessage) message.data);
        EventBus.register("CHAT_MESSAGE_SENT", listener, EventBus.Bus.NETWORK_BUS);
        chat.inputBar.editText.setText("yes, it is");
        chat.inputBar.sendButton.performClick();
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

    @Test
    public void messageSwipedLeftAndLetGoIsRepliedTo() throws Exception {
        ChatMessage shown = openChatShowing501();
        BaseChatView chat = controller.get().chatContainer;
        chat.mChatListConfig.isSwipeReplyEnabled = true;
        RecyclerView list = chat.mChatListView;
        // Other tests may have stored later messages in this chat: bring 501 on screen first.
        int position = chat.getMAdapter().items.indexOf(shown);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getLayoutManager().findViewByPosition(position);
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x - step * 25f, y, 0));
            list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 250f, y, 0));
        View bar = chat.mChatReplyView;
        waitUntilShown(bar);
        controller.pause().stop().destroy();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(501L, chat.quoteMsg.getMessageId());
    }
}
