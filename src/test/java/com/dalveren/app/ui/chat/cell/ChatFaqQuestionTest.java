package com.dalveren.app.ui.chat.cell;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat.ChatComponent;
import com.dalveren.app.ui.chat2.ChatPresenter;
import com.dalveren.app.ui.chat2.search2.ChatGenericSearchActivity_;
import com.dalveren.protocol.shop.ChatMsgFaq;
import com.dalveren.protocol.shop.ChatMsgFaqCategory;
import com.dalveren.protocol.shop.ChatMsgFaqEntry;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A tapped question of a FAQ assistant's message goes out into the open chat as a FAQ question message. */
@RunWith(RobolectricTestRunner.class)
public class ChatFaqQuestionTest {

    @Test
    public void tappedQuestionIsSentIntoTheChat() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        final List<ChatMessage> sent = new ArrayList<>();
        EventBusListener listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusMessage message) {
                sent.add((ChatMessage) message.data);
            }
        };
        EventBus.register("CHAT_MESSAGE_SENT", listener, EventBus.Bus.NETWORK_BUS);
        // A chat screen's component, and the chat presenter it makes, listening as the shown chat does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGenericSearchActivity_.class)
                .putExtra("filter", 1).putExtra("searchKey", "x");
        ChatGenericSearchActivity_ activity = Robolectric.buildActivity(ChatGenericSearchActivity_.class, intent).setup().get();
        ChatPresenter presenter = ((ChatComponent) activity.getComponent()).createChatPresenter();
        presenter.setMainChatId(42);
        presenter.getEventBus().registerUI();

        ChatSubContentCell cell = new ChatSubContentCell(activity);
        ChatMsgFaqEntry question = new ChatMsgFaqEntry.Builder().question_id(3L).text("Shipping time?").build();
        ChatMsgFaqCategory category = new ChatMsgFaqCategory.Builder().title("Delivery")
                .questions(Collections.singletonList(question)).build();
        cell.bind(new ChatFaqMessage(new ChatMsgFaq.Builder().shopid(5L).faq_id(9L)
                .categories(Collections.singletonList(category)).build()));
        ((TextView) cell.getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals(11, sent.get(0).getType());
        assertEquals(42, sent.get(0).getToUserId());
        presenter.getEventBus().unregisterUI();
        EventBus.unregister("CHAT_MESSAGE_SENT", listener, EventBus.Bus.NETWORK_BUS);
    }
}
