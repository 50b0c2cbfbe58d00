package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.ui.subaccount.LocalSendResult;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDetailResponse;
import com.dalveren.app.ui.subaccount.data.store.ChatBadgeCount;
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData;
import com.dalveren.app.ui.subaccount.data.store.ChatStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.BuyerChatIdentity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The sub-account chat list's search runs the sub-account chat search: chats whose other party's
 * name starts with the typed text, and a message sent in a room becomes its chat's last message.
 */
@RunWith(RobolectricTestRunner.class)
public class SAChatSearchScreenTest {

    @Test
    public void searchListsChatsByNamePrefixAndFollowsSentMessages() throws Exception {
        bodies.put("/chat_msg_search", "{\"error\":0,\"data\":{\"messages\":[]}}");
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        storeChat(8055, 8009, "annabel");
        storeChat(8056, 8010, "joanna");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/SUBACCOUNT_CHAT_LIST"));
        SAChatListActivity list = Robolectric.buildActivity(SAChatListActivity_.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.sa_cl_text_search).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        SAChatGenericSearchActivity_ search =
                Robolectric.buildActivity(SAChatGenericSearchActivity_.class, intent).setup().get();

        EditText input = (EditText) ((LinearLayout) search.contentFrame.getChildAt(0)).getChildAt(0);
        input.setText("anna");
        waitFor(() -> search.adapter.getCount() > 0);
        assertEquals(1, search.adapter.getCount());
        assertEquals("annabel", search.adapter.getItem(0));

        SaToBuyerChatMessage sent = new SaToBuyerChatMessage();
        sent.setConvId(8055L);
        sent.setBizId(2);
        sent.setRequestId("r1");
        sent.setTimestamp(2000);
        sent.setCustomPreviewText("on its way");
        new MessageStore().saveMessage(sent);
        ChatMessage message = new ChatMessage();
        message.setBizId(2);
        message.setConvId(8055L);
        EventBus.post("SA_CHAT_LOCAL_SEND_RESULT",
                new EventBusMessage(new LocalSendResult.Success(8055, Collections.singletonList(message))),
                EventBus.Bus.NETWORK_BUS);
        waitFor(() -> search.interactor.getCacheData().values().stream()
                .anyMatch(item -> "on its way".equals(item.getLastMessage())));
        ChatListItem first = search.interactor.getCacheData().values().iterator().next();
        assertEquals(8055L, first.getChatId());
        assertEquals(2000, first.getChatTime());
    }

    /** A found chat, tapped, opens its buyer room. */
    @Test
    public void aFoundChatOpensItsBuyerRoom() throws Exception {
        bodies.put("/chat_msg_search", "{\"error\":0,\"data\":{\"messages\":[]}}");
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        storeChat(8055, 8009, "annabel");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/SUBACCOUNT_CHAT_LIST"));
        SAChatListActivity list = Robolectric.buildActivity(SAChatListActivity_.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View searchBar = list.findViewById(R.id.sa_cl_text_search);
        assertTrue(searchBar.isShown() && searchBar.isClickable());
        searchBar.performClick();
        SAChatGenericSearchActivity_ search = Robolectric.buildActivity(SAChatGenericSearchActivity_.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        LinearLayout content = (LinearLayout) search.contentFrame.getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("anna");
        waitFor(() -> search.adapter.getCount() > 0);

        ListView results = (ListView) content.getChildAt(1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = results.getChildAt(0);
        assertTrue(row.isShown() && results.isEnabled());
        results.performItemClick(row, 0, results.getItemIdAtPosition(0));
        Intent room = shadowOf(search).getNextStartedActivity();
        assertEquals(SAToBuyerChatActivity_.class.getName(), room.getComponent().getClassName());
        assertEquals(new BuyerChatIdentity.ConversationChatIdentity(8055L), room.getSerializableExtra("chatIdentity"));
    }

    private final String apiHost = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final MockWebServer server = new MockWebServer();
    /** The local API server's answers by path end; others answer 500. */
    private final Map<String, String> bodies = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, String> body : bodies.entrySet()) {
                    if (request.getPath().endsWith(body.getKey())) {
                        return new MockResponse().setBody(body.getValue());
                    }
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        // The API server's requests go to the local server.
        InterceptorHolder.holder.getInterceptors().put(apiHost, chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build()));
    }

    @After
    public void tearDown() throws Exception {
        InterceptorHolder.holder.getInterceptors().remove(apiHost);
        server.shutdown();
    }

    @Test
    public void serverFoundMessagesArePinnedAndBadgesComeFromTheServer() throws Exception {
        bodies.put("/chat_msg_search", "{\"error\":0,\"data\":{\"total\":1,\"has_more\":false,\"messages\":["
                + "{\"message_id\":5,\"conversation_id\":60,\"biz_id\":2,\"sender_id\":12,\"receiver_id\":7,"
                + "\"is_receiver\":true,\"create_time\":3000000000000,\"message_content\":{\"text\":{\"text\":\"hi there\"}}}]}}");
        bodies.put("/list_unread_convs_by_ids", "{\"error\":0,\"data\":{\"biz_convs\":[{\"biz_id\":2,\"conv_ids\":[\"60\"]}]}}");
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        storeChat(60, 12, "someone");
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"60\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3,\"buyer_user_info\":{\"user_id\":12,\"user_name\":\"zoe\"}}}",
                ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));

        SAChatGenericSearchActivity_ search = Robolectric.buildActivity(SAChatGenericSearchActivity_.class,
                new Intent(ShopeeApplication.get(), SAChatGenericSearchActivity_.class)).setup().get();
        EditText input = (EditText) ((LinearLayout) search.contentFrame.getChildAt(0)).getChildAt(0);
        input.setText("zo");
        waitFor(() -> search.adapter.getCount() == 2);
        assertEquals("zoe", search.adapter.getItem(0));
        assertEquals("zoe: hi there", search.adapter.getItem(1));

        waitFor(() -> search.interactor.getSaChatBadgeHelperStore().getBadgeStore(2).getBadge(60L) != null);
        ChatBadgeCount badge = search.interactor.getSaChatBadgeHelperStore().getBadgeStore(2).getBadge(60L);
        assertEquals(1, badge.getUnreadCount());
    }

    /** Two found messages of one chat pin that chat once. */
    @Test
    public void twoFoundMessagesOfOneChatPinItOnce() throws Exception {
        String message = "{\"message_id\":%d,\"conversation_id\":60,\"biz_id\":2,\"sender_id\":12,\"receiver_id\":7,"
                + "\"is_receiver\":true,\"create_time\":3000000000000,\"message_content\":{\"text\":{\"text\":\"%s\"}}}";
        bodies.put("/chat_msg_search", "{\"error\":0,\"data\":{\"total\":2,\"has_more\":false,\"messages\":["
                + String.format(message, 5, "hi there") + "," + String.format(message, 6, "hi again") + "]}}");
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        storeChat(60, 12, "someone");
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"60\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3,\"buyer_user_info\":{\"user_id\":12,\"user_name\":\"zoe\"}}}",
                ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));

        SAChatGenericSearchActivity_ search = Robolectric.buildActivity(SAChatGenericSearchActivity_.class,
                new Intent(ShopeeApplication.get(), SAChatGenericSearchActivity_.class)).setup().get();
        EditText input = (EditText) ((LinearLayout) search.contentFrame.getChildAt(0)).getChildAt(0);
        input.setText("zo");
        waitFor(() -> search.adapter.getCount() > 1);
        assertEquals(2, search.adapter.getCount());
        assertEquals("zoe", search.adapter.getItem(0));
        assertEquals("zoe: hi there", search.adapter.getItem(1));
    }

    private static void storeChat(int convId, int userId, String name) {
        SAConversationData data = new SAConversationData();
        data.setBizId(2);
        data.setConversationId(String.valueOf(convId));
        data.setUserId(String.valueOf(userId));
        data.setLastMessageId(String.valueOf(900 + convId));
        data.setLastMessageTime(String.valueOf(1000 + convId));
        BuyerConversation conversation = new BuyerConversation();
        conversation.applyFullResponse(data);
        new ChatStore().saveConversation(conversation);
        DBUserBrief brief = new DBUserBrief();
        brief.setUserId(userId);
        brief.setUserName(name);
        new UserBriefStore().saveUserBriefs(Collections.singletonList(brief));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
