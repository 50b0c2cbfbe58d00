package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat2.send.ChatSendView_;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDetailResponse;
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView;
import com.dalveren.es.R;
import com.dalveren.navigator.routing.RouteTarget;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/** A text typed and sent in the routed buyer chat is stored for its send job and shows in the room. */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatSendTextTest {

    @Test
    public void sentTextIsRequestedAndShown() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"58\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3,\"seller_user_id\":7,\"conv_ext_id\":\"ext-58\","
                + "\"buyer_user_info\":{\"user_id\":9}}}", ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));

        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubbuyerChatRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"conversationID\":\"58\"}").getAsJsonObject(), false);
        ActivityController<SAToBuyerChatActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
        ChatSendView_ sendView = controller.get().findViewById(R.id.chatSendView);
        ChatMessageListView list = controller.get().findViewById(R.id.chatListView);
        sendView.editText.setText("still available?");
        sendView.sendButton.performClick();

        for (int i = 0; i < 100 && list.getMessageList().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The text is stored as a message to the conversation's buyer, with the request id its
        // send job sends it under, and shows at the top of the room; the input is emptied.
        List<SaToBuyerChatMessage> stored = new MessageStore().getMessageDao().getDao().queryForEq("conv_id", 58L);
        assertEquals(1, stored.size());
        assertEquals(9, stored.get(0).getToUser());
        assertEquals(0, stored.get(0).getType());
        assertNotNull(stored.get(0).getRequestId());
        ChatMessage shown = list.getMessageList().get(0);
        assertEquals("still available?", shown.getText());
        assertEquals("", sendView.editText.getText().toString());
        controller.pause().stop().destroy();
    }
}
