package com.dalveren.app.ui.bizchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor;
import com.dalveren.app.network.request.chat.GetChatMsgidRequest;
import com.dalveren.app.ui.chat2.send.ChatSendView_;
import com.dalveren.es.R;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.navigator.NavigationPath;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * The route BIZ_CHAT opens a business chat: it asks the server for the conversation's newest
 * messages and shows the messages loaded for its own request (a load for another anchor is dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class BizChatScreenTest {

    @Test
    public void chatAsksForTheNewestMessagesAndShowsItsOwnLoad() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/BIZ_CHAT?bizID.i=2&conversationID=12"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        NetworkManager.getInstance().requests.clear();

        ActivityController<BizChatActivity_> controller = Robolectric.buildActivity(BizChatActivity_.class, intent).setup();
        BizChatActivity_ screen = controller.get();
        GetChatMsgidRequest sent = null;
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof GetChatMsgidRequest) sent = (GetChatMsgidRequest) request;
        }
        assertNotNull(sent);
        assertEquals(2, sent.bizId);
        assertEquals(12L, sent.conversationId);
        assertEquals(0L, sent.cursor);
        // The chat hears no post of the input bar's add icon, so its bar shows none.
        ChatSendView_ bar = screen.findViewById(R.id.chatSendView);
        assertTrue(bar.isShown());
        assertFalse(bar.addIcon.isShown());

        BizChatPresenter presenter = screen.contentView.mPresenter;
        ChatMessage message = new ChatMessage();
        message.setMessageId(31L);
        EventBus.post("BIZ_CHAT_MESSAGES_LOADED", new EventBusMessage(new GetBizChatMessagesInteractor.Result(
                Collections.singletonList(message), presenter.getRequestHash(), false, false, 5L)), EventBus.BusType.NETWORK_BUS);
        assertTrue(screen.contentView.mAdapter.items.isEmpty());
        EventBus.post("BIZ_CHAT_MESSAGES_LOADED", new EventBusMessage(new GetBizChatMessagesInteractor.Result(
                Collections.singletonList(message), presenter.getRequestHash(), false, false, 0L)), EventBus.BusType.NETWORK_BUS);
        assertEquals(Collections.singletonList(message), screen.contentView.mAdapter.items);
        controller.pause().stop().destroy();
    }

    @Test
    public void pickedShortcutStaysInTheInput() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/BIZ_CHAT?bizID.i=2&conversationID=12"));
        ActivityController<BizChatActivity_> controller =
                Robolectric.buildActivity(BizChatActivity_.class, shadowOf(caller).getNextStartedActivity()).setup();
        BizChatActivity_ screen = controller.get();
        // No panel of this screen calls the shortcut listener yet, so the pick is handed to it here.
        screen.contentView.mPresenter.onShortcutSelected("Is this still available?");
        ChatSendView_ bar = screen.findViewById(R.id.chatSendView);
        assertEquals("Is this still available?", bar.editText.getText().toString());
        controller.pause().stop().destroy();
    }
}
