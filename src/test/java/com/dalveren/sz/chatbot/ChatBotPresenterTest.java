package com.dalveren.sz.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.entity.ResponseMessage;
import com.dalveren.sz.chatbot.presenter.ChatBotPresenter;
import com.dalveren.sz.chatbot.presenter.StatusUpdateRunnable;
import com.google.gson.Gson;
import com.ixtefen.android.appkit.tools.AppTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatBotPresenterTest {

    private ChatBotPresenter start(ChatLocalCacheEntity entity) {
        Application app = RuntimeEnvironment.getApplication();
        AppTools.application = app;
        ChatBotManager.instance = null;
        ChatBotManager.getInstance().init(app);
        ChatBotManager.getInstance().showBubble("rn/LIVE_CHAT", entity);
        return ChatBotManager.getInstance().presenter;
    }

    private void push(ChatBotPresenter presenter, String json) {
        ResponseMessage message = new Gson().fromJson(json, ResponseMessage.class);
        ChatLocalCacheEntity entity = presenter.getCacheEntity(presenter.sessionKey);
        new StatusUpdateRunnable(presenter,
                ChatBotPresenter.buildMessageBean(presenter, entity, message.getMessages()), entity).run();
    }

    private ChatLocalCacheEntity saved() {
        return ChatBotManager.getInstance().getCacheStore().getEntity(0L);
    }

    @Test
    public void queueUpdateIsSavedAndShownOnTheBubble() {
        ChatLocalCacheEntity entity = new ChatLocalCacheEntity();
        entity.setSessionId("s1");
        entity.setStatus(10);
        ChatBotPresenter presenter = start(entity);

        push(presenter, "{messages:[{type:'ChatRequestSuccess',message:{queuePosition:9}},"
                + "{type:'QueueUpdate',message:{position:5}}]}");

        assertEquals(30, saved().getStatus());
        assertEquals(5, saved().getStatusNum());
        assertEquals("Queue: 5",
                presenter.windowController.floatingView.contentView.getText().toString());
    }

    @Test
    public void unreadCountsAddUpAndTheQueuePositionIsDropped() {
        ChatLocalCacheEntity entity = new ChatLocalCacheEntity();
        entity.setStatus(30);
        entity.setStatusNum(5);
        ChatBotPresenter presenter = start(entity);

        push(presenter, "{messages:[{type:'ChatMessage',message:{unReadNum:2}}]}");
        push(presenter, "{messages:[{type:'ChatMessage',message:{unReadNum:1}}]}");

        assertEquals(40, saved().getStatus());
        assertEquals(3, saved().getStatusNum());
    }

    @Test
    public void closingAnEndedChatHidesTheBubbleForGood() {
        ChatLocalCacheEntity entity = new ChatLocalCacheEntity();
        entity.setStatus(50);
        ChatBotPresenter presenter = start(entity);

        presenter.windowController.floatingView.findViewById(com.dalveren.es.R.id.img_close).performClick();

        assertFalse(saved().getShow());
    }
}
