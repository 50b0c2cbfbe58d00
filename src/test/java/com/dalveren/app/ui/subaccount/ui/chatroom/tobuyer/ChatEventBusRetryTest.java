package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.data.viewmodel.chat.RetryTargetLang;
import com.ixtefen.andriod.appkit.eventbus.ChatEventBus;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat events holder's translation retry reaches the chat pages' key with the retry itself. */
@RunWith(RobolectricTestRunner.class)
public class ChatEventBusRetryTest {

    @Test
    public void retryCarriesItsTarget() {
        List<Object> heard = new ArrayList<>();
        EventBusListener listener = message -> heard.add(message.data);
        EventBus.register("RETRY_TRANSLATION", listener, EventBus.BusType.UI_BUS);
        ChatEventBus events = new ChatEventBus();
        RetryTargetLang target = new RetryTargetLang(81L, "en");
        events.retryTranslationBus.data = target;
        events.retryTranslationBus.send();
        EventBus.unregister("RETRY_TRANSLATION", listener, EventBus.BusType.UI_BUS);
        assertEquals(List.of(target), heard);
    }
}
