package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat2.KeyboardPane_;
import com.dalveren.app.ui.chat2.send.ChatSendView_;
import com.dalveren.app.ui.common.ActionBarIconView;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationData;
import com.dalveren.app.ui.subaccount.data.store.ChatStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatlist.SubaccountChatListView;
import com.dalveren.app.ui.subaccount.ui.cell.SubAccountMessageCellView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferHistoryItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrderActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.BaseProductSelectionActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductSelectionActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.dalveren.protocol.shop.ChatOrderInfo;
import com.dalveren.protocol.shop.ChatProductInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The routed buyer chat asks the server (a loopback server here) for what it shows: the
 * conversation of a shop with a buyer, the conversation's shop and buyer, and a new status. Opened
 * from its chat list row, the room offers the shop's options, sends what a picker hands back and
 * answers the buyer's offers.
 */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatConversationTest {
    /** Conversation 65 of shop 3 ("Corner") with buyer 9 ("mia"), open. */
    private static final String INFO = "{\"error\":0,\"data\":{\"convs_info\":[{\"conversation_identity\":"
            + "{\"conversation_id\":\"65\",\"biz_id\":2},\"shop_conversation_info\":{\"shop_id\":3,\"shop_name\":\"Corner\",\"region\":\"ID\","
            + "\"seller_user_id\":7,\"conversation_status\":\"activated\",\"buyer_user_info\":{\"user_id\":9,\"user_name\":\"mia\"}}}]}}";

    private final MockWebServer http = new MockWebServer();
    /** The server's answer to an offer reply. */
    private String replyAnswer;
    private String apiHost;
    private ActivityController<SAToBuyerChatActivity_> chat;

    @Before
    public void setUp() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/api/v4/chat/get_conversation_id":
                        return new MockResponse().setBody("{\"error\":0,\"data\":{\"biz_id\":2,\"conversation_id\":\"63\"}}");
                    case "/api/v4/subaccount_chat/get_convs_info":
                        return new MockResponse().setBody(INFO);
                    case "/api/v4/subaccount_chat/set_conversation_status":
                        return new MockResponse().setBody("{\"error\":0,\"data\":{\"shop_conversation_info\":{\"conversation_status\":\"closed\"}}}");
                    case "/api/v4/offer/offer_reply":
                        return new MockResponse().setBody(replyAnswer);
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        http.start();
        apiHost = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
        InterceptorHolder.holder.getInterceptors().put(apiHost, chain -> chain.proceed(chain.request().newBuilder()
                .url(http.url(chain.request().url().encodedPath())).build()));
    }

    @After
    public void tearDown() throws Exception {
        if (chat != null) chat.pause().stop().destroy();
        InterceptorHolder.holder.getInterceptors().remove(apiHost);
        http.shutdown();
    }

    @Test
    public void roomOpenedByShopAndBuyerShowsTheServersConversation() throws Exception {
        store(6301L, 63L, "is the blue one left?");
        store(6401L, 64L, "another chat");
        SAToBuyerChatActivity_ room = open("{\"agentShopID\":3,\"buyerUserID\":\"9\"}");

        ChatMessageListView list = room.findViewById(R.id.chatListView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && texts.isEmpty(); i++) {
            idle();
            for (ChatMessage message : list.getMessageList()) texts.add(message.getText());
        }
        assertEquals(List.of("is the blue one left?"), texts);
        RecordedRequest asked = http.takeRequest(1, TimeUnit.SECONDS);
        // A cookie refresh left running by an earlier login may reach this server first.
        while (asked != null && "/api/v4/account/refresh_cookie".equals(asked.getPath())) {
            asked = http.takeRequest(1, TimeUnit.SECONDS);
        }
        assertEquals("/api/v4/chat/get_conversation_id", asked.getPath());
        assertEquals(JsonParser.parseString("{\"biz_id\":2,\"to_id\":9,\"shop_id\":3}"),
                JsonParser.parseString(asked.getBody().readUtf8()));
    }

    @Test
    public void roomShowsItsBuyerAndShop() throws Exception {
        SAToBuyerChatActivity_ room = open("{\"conversationID\":\"65\"}");
        TextView title = room.getActionBarDelegate().titleView;
        for (int i = 0; i < 100 && !"@mia".contentEquals(title.getText()); i++) idle();
        assertEquals("@mia", title.getText().toString());
        assertEquals("Corner", room.getActionBarDelegate().subtitleView.getText().toString());
    }

    @Test
    public void closingTheConversationSendsItsStatusAndShowsTheAnswer() throws Exception {
        SAToBuyerChatActivity_ room = open("{\"conversationID\":\"65\"}");
        // The drop-down under "more" offers closing once the room knows the conversation is open.
        View close = null;
        for (int i = 0; i < 100 && close == null; i++) {
            idle();
            if (room.getActionBarDelegate().findAction("more") == null) continue;
            room.getActionBarDelegate().findAction("more").view.performClick();
            View menu = shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
            close = clickable(menu, room.getString(R.string.sp_label_close_conversation));
        }
        close.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        View overlay = room.findViewById(R.id.restartConvOverlayContainer);
        for (int i = 0; i < 100 && overlay.getVisibility() != View.VISIBLE; i++) idle();
        RecordedRequest sent = null;
        for (RecordedRequest r = http.takeRequest(1, TimeUnit.SECONDS); r != null; r = http.takeRequest(1, TimeUnit.SECONDS)) {
            if (r.getPath().endsWith("set_conversation_status")) sent = r;
        }
        assertEquals(JsonParser.parseString("{\"conversation_id\":\"65\",\"biz_id\":2,\"conversation_status\":\"closed\"}"),
                JsonParser.parseString(sent.getBody().readUtf8()));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.chatInputSection).getVisibility());
    }

    @Test
    public void roomOpenedFromTheChatListOffersTheShopsOptions() throws Exception {
        SAToBuyerChatActivity_ room = openFromList();
        View panel = openPanel(room);
        for (int label : new int[] {R.string.sp_label_orders, R.string.sp_label_offers, R.string.sp_label_evaluation}) {
            assertNotNull(clickable(panel, room.getString(label)));
        }
        ShadowActivity.IntentForResult picker = tap(room, panel, R.string.sp_label_product);
        assertEquals(SAProductSelectionActivity_.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(900, picker.requestCode);
        assertEquals(3, picker.intent.getIntExtra("shopId", 0));
        assertEquals("ID", picker.intent.getStringExtra("region"));
    }

    @Test
    public void pickedProductIsSentAsAProductMessage() throws Exception {
        SAToBuyerChatActivity_ room = openFromList();
        CplItemDetail product = new CplItemDetail();
        product.setId(801L);
        product.setShopId(3);
        product.setItemName("blue mug");
        BaseProductSelectionActivity.sharedItemDetail = product;
        pick(room, R.string.sp_label_product, 900, null);
        SaToBuyerChatMessage sent = sentMessage(4);
        assertEquals(801L, sent.getItemId());
        assertEquals("blue mug", NetworkCodec.wire.parseFrom(sent.getContent(), ChatProductInfo.class).name);
    }

    @Test
    public void pickedOrderIsSentAsAnOrderMessage() throws Exception {
        SAToBuyerChatActivity_ room = openFromList();
        OrderDetail order = new OrderDetail();
        order.setOrderId(9001L);
        order.setShopId(3);
        order.setSerialNumber("SN9001");
        SubAccountChatOrderActivity.sharedOrderDetail = order;
        pick(room, R.string.sp_label_orders, 7000, null);
        SaToBuyerChatMessage sent = sentMessage(5);
        assertEquals(9001L, sent.getOrderId());
        assertEquals("SN9001", NetworkCodec.wire.parseFrom(sent.getContent(), ChatOrderInfo.class).ordersn);
    }

    @Test
    public void offerItemSentBackFromTheOfferListIsSentAsAProductMessage() throws Exception {
        SAToBuyerChatActivity_ room = openFromList();
        CplItemDetail item = new CplItemDetail();
        item.setId(802L);
        item.setShopId(3);
        OfferListActivity.Companion.setSItemDetail(item);
        pick(room, R.string.sp_label_offers, 500, new Intent().putExtra("ACTION_TYPE", 0));
        assertEquals(802L, sentMessage(4).getItemId());
    }

    @Test
    public void offerDeclinedInTheOfferListIsRepliedAndItsRefusalShown() throws Exception {
        replyAnswer = "{\"error\":1}";
        storeOffer(900L);
        // The buyer's offer ids, as the offer list fetch stores them (shop, buyer, forced).
        ShopeeApplication.get().component.getOfferListStore().offerListCache.put("39true", Collections.singletonList(900L));
        SAToBuyerChatActivity_ room = openFromList();
        ShadowActivity.IntentForResult started = tap(room, openPanel(room), R.string.sp_label_offers);
        ActivityController<SAOfferListActivity_> offers = Robolectric.buildActivity(SAOfferListActivity_.class, started.intent).setup();
        RecyclerView rows = offers.get().findViewById(R.id.list);
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() == 0; i++) idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        OfferHistoryItemView row = find(rows, OfferHistoryItemView.class);
        assertTrue(row.isClickable());
        row.performClick();
        idle();
        View viewOffer = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1);
        assertTrue(viewOffer.isClickable());
        viewOffer.performClick();
        popupButton(R.id.buttonLeft).performClick();
        shadowOf(room).receiveResult(started.intent, shadowOf(offers.get()).getResultCode(), shadowOf(offers.get()).getResultIntent());
        offers.pause().stop().destroy();

        JsonObject reply = replied();
        assertEquals("900", reply.get("offer_id").getAsString());
        assertEquals(false, reply.get("accept").getAsBoolean());
        assertEquals("1500000", reply.get("offer_price").getAsString());
        assertEquals(2, reply.get("buy_count").getAsInt());
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) idle();
        TextView toast = find(ShadowToast.getLatestToast().getView(), TextView.class);
        assertEquals(room.getString(R.string.sp_unknown_error), toast.getText().toString());
    }

    @Test
    public void offerCardShowsItsItemAndAnAcceptInItsPopupShowsAsAccepted() throws Exception {
        replyAnswer = "{\"error\":0,\"data\":{\"message_id\":\"9100\",\"create_time\":200}}";
        storeOffer(5L);
        // Buyer 9's offer on model 2 of item 41, as the room's sync stores it.
        SaToBuyerChatMessage card = new SaToBuyerChatMessage();
        card.setMessageId(910L);
        card.setConvId(65L);
        card.setBizId(2);
        card.setType(3);
        card.setFromUser(9);
        card.setToUser(7);
        card.setShopId(3);
        card.setItemId(41L);
        card.setModelId(2L);
        card.setTimestamp(100);
        card.setIsReceiver(true);
        card.setContent(new ChatOfferInfo.Builder().offerid(5L).offerStatus(1).price(1500000L).quantity(2).currency("EUR")
                .itemName("Rice cooker").modelName("White").imageUrl("img-41").originalPrice(2000000L).priceBeforeDiscount(2500000L)
                .build().toByteArray());
        new MessageStore().saveMessage(card);
        SAToBuyerChatActivity_ room = openFromList();
        SubAccountMessageCellView cell = null;
        for (int i = 0; i < 50 && cell == null; i++) {
            idle();
            cell = find(room.getWindow().getDecorView(), SubAccountMessageCellView.class);
        }
        List<String> cards = new ArrayList<>();
        cardTexts(cell, cards);
        assertEquals(List.of("Rice cooker / mia offered €15 x 2"), cards);
        assertTrue(cell.isClickable());
        cell.performClick();
        idle();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Rice cooker", ((TextView) popup.findViewById(R.id.name)).getText().toString());
        assertEquals("White", ((TextView) popup.findViewById(R.id.variation)).getText().toString());
        assertEquals("€25  €20", ((TextView) popup.findViewById(R.id.price)).getText().toString());
        popupButton(R.id.buttonRight).performClick();

        JsonObject reply = replied();
        assertEquals("5", reply.get("offer_id").getAsString());
        assertEquals(true, reply.get("accept").getAsBoolean());
        assertEquals("1500000", reply.get("offer_price").getAsString());
        assertEquals(2, reply.get("buy_count").getAsInt());
        // The reply's row: the item and the offer's new status.
        for (int i = 0; i < 50 && cards.size() < 2; i++) {
            idle();
            cards.clear();
            cardTexts(room.getWindow().getDecorView(), cards);
        }
        assertTrue(cards.toString(), cards.contains("Rice cooker / " + room.getString(R.string.sp_you_accept_offer)));
    }

    /** A pending offer of buyer 9 for item 41 of shop 3: 2 at €15. */
    private static void storeOffer(long offerId) {
        ItemDetail item = new ItemDetail();
        item.setId(41L);
        item.setShopId(3);
        item.setImages("img-41");
        ShopeeApplication.get().component.getProductRepository().save(Collections.singletonList(item));
        DBOffer offer = new DBOffer();
        offer.setOfferId(offerId);
        offer.setShopId(3);
        offer.setItemId(41L);
        offer.setBuyerUserId(9);
        offer.setBuyCount(2);
        offer.setOfferPrice(1500000L);
        offer.setOfferStatus(1);
        new OfferStore().saveOffers(Collections.singletonList(offer));
    }

    /** The shown offer popup's button, once the popup knows its offer is pending. */
    private static View popupButton(int id) throws InterruptedException {
        View button = ShadowDialog.getLatestDialog().findViewById(id);
        for (int i = 0; i < 50 && !button.isShown(); i++) idle();
        assertTrue(button.isShown());
        assertTrue(button.isClickable());
        return button;
    }

    /** The body of the offer reply the server got. */
    private JsonObject replied() throws InterruptedException {
        for (RecordedRequest r = http.takeRequest(5, TimeUnit.SECONDS); r != null; r = http.takeRequest(5, TimeUnit.SECONDS)) {
            if (r.getPath().endsWith("offer_reply")) return JsonParser.parseString(r.getBody().readUtf8()).getAsJsonObject();
        }
        return null;
    }

    /** Opens conversation 65 from its row in the sub-account chat list and waits for its buyer. */
    private SAToBuyerChatActivity_ openFromList() throws Exception {
        // The room sends in the signed-in account's session.
        ShopeeApplication.get().component.getUserInfo().token = "login-token";
        SAConversationData data = new SAConversationData();
        data.setBizId(2);
        data.setConversationId("65");
        data.setUserId("9");
        BuyerConversation conversation = new BuyerConversation();
        conversation.applyFullResponse(data);
        new ChatStore().saveConversation(conversation);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(home, NavigationPath.ofPath("/n/SUBACCOUNT_CHAT_LIST"));
        Activity list = Robolectric.buildActivity(SAChatListActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        SubaccountChatListView rows = (SubaccountChatListView) ((SAChatListActivity_) list).filterHeader.getChatListViews().get(0);
        for (int i = 0; i < 50 && rows.getListView().getChildCount() == 0; i++) idle();
        View row = rows.getListView().getChildAt(0);
        assertTrue(row.isClickable());
        row.performClick();
        chat = Robolectric.buildActivity(SAToBuyerChatActivity_.class, shadowOf(list).getNextStartedActivity()).setup();
        TextView title = chat.get().getActionBarDelegate().titleView;
        for (int i = 0; i < 50 && !"@mia".contentEquals(title.getText()); i++) idle();
        return chat.get();
    }

    /** Opens the input bar's + panel. */
    private static View openPanel(SAToBuyerChatActivity_ room) throws InterruptedException {
        ActionBarIconView add = ((ChatSendView_) room.findViewById(R.id.chatSendView)).addIcon;
        assertTrue(add.isShown());
        assertTrue(add.isEnabled());
        add.performClick();
        idle();
        return ((KeyboardPane_) room.findViewById(R.id.keyboardPanel)).popupContainer;
    }

    /** Taps the panel's option and answers the screen it starts. */
    private static ShadowActivity.IntentForResult tap(SAToBuyerChatActivity_ room, View panel, int label) throws InterruptedException {
        View option = clickable(panel, room.getString(label));
        assertTrue(option.isEnabled());
        option.performClick();
        idle();
        return shadowOf(room).getNextStartedActivityForResult();
    }

    /** Taps the panel's option, and the picker it starts closes with a pick. */
    private static void pick(SAToBuyerChatActivity_ room, int label, int requestCode, Intent result) throws InterruptedException {
        ShadowActivity.IntentForResult started = tap(room, openPanel(room), label);
        assertEquals(requestCode, started.requestCode);
        shadowOf(room).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    /** The message of the given type stored for conversation 65, once the room has stored it. */
    private static SaToBuyerChatMessage sentMessage(int type) throws Exception {
        for (int i = 0; i < 50; i++) {
            for (SaToBuyerChatMessage message : new MessageStore().getMessageDao().getDao().queryForEq("conv_id", 65L)) {
                if (message.getType() == type) return message;
            }
            idle();
        }
        return null;
    }

    private SAToBuyerChatActivity_ open(String params) {
        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubbuyerChatRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        chat = Robolectric.buildActivity(SAToBuyerChatActivity_.class,
                route.buildIntent(activity, null, JsonParser.parseString(params).getAsJsonObject(), false)).setup();
        return chat.get();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void store(long messageId, long convId, String text) throws Exception {
        SaToBuyerChatMessage message = new SaToBuyerChatMessage();
        message.setMessageId(messageId);
        message.setConvId(convId);
        message.setBizId(2);
        message.setType(0);
        message.setTimestamp(100);
        message.setContent(new ChatTextInfo.Builder().text(text).build().toByteArray());
        new MessageStore().getMessageDao().getDao().createOrUpdate(message);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The title and detail lines of the offer, product and order cards shown. */
    private static void cardTexts(View view, List<String> texts) {
        if (view instanceof SubAccountMessageCellView) {
            SubAccountMessageCellView cell = (SubAccountMessageCellView) view;
            texts.add(((TextView) cell.getChildAt(0)).getText() + " / " + ((TextView) cell.getChildAt(1)).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) cardTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The clickable view that holds the text view showing text. */
    private static View clickable(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row != null && !row.hasOnClickListeners()) row = (View) row.getParent();
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
