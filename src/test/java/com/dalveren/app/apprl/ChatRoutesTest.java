package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutListActivity;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.app.ui.chat2.offer.OfferTabActivity_;
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SAOrderListActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat routes the start registers open their screens with the route's parameters. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoutesTest {

    private Intent open(String path) {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath(path));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void offerTabOpensTheShopsOffers() {
        Intent intent = open("/n/OFFER_TAB?shopId.i=5&userId.i=3");
        assertEquals(OfferTabActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("shopId", 0));
    }

    @Test
    public void subAccountPickersOpenWithTheChatsIds() {
        Intent offers = open("/n/SA_CHAT_OFFER_LIST?shopId.i=5&userId.i=3&hideBtnAction.b=TRUE");
        assertEquals(SAOfferListActivity_.class.getName(), offers.getComponent().getClassName());
        assertEquals(true, offers.getBooleanExtra("hideActionBtn", false));

        Intent orders = open("/n/SA_CHAT_ORDER_SELECTION?convId.i=8&bizId.i=2&managedShopId.i=5&userId.i=3");
        assertEquals(SAOrderListActivity_.class.getName(), orders.getComponent().getClassName());
        assertEquals(8L, orders.getLongExtra("convId", 0));
    }

    @Test
    public void chatOrderSelectionOpensTheOrderPicker() {
        Intent orders = open("/n/CHAT_ORDER_SELECTION?shopId.i=5&userId.i=3");
        assertEquals(OrderSingleTabActivity_.class.getName(), orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("userId", 0));
    }

    @Test
    public void chatListAndShortcutSettingsPathsOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(activity).openChatListRoute();
        assertEquals(ChatListActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Intent shortcuts = open("n/CHAT_MESSAGE_SHORTCUTS_SETTINGS");
        assertEquals(ShortcutListActivity.class.getName(), shortcuts.getComponent().getClassName());
    }

    @Test
    public void instantChatOpensOnlyANumericConversation() {
        Intent chat = open("/n/SPX_INSTANT_CHAT?conversationID=12");
        assertEquals(BizChatActivity_.class.getName(), chat.getComponent().getClassName());
        assertEquals(12L, chat.getLongExtra("conv_id", 0));
        assertNull(open("/n/SPX_INSTANT_CHAT?conversationID=abc"));
    }
}
