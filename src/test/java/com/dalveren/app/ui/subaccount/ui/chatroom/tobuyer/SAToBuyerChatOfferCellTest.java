package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.cell.SubAccountMessageCellView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPopupView2;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A tap on a buyer's offer card in the routed buyer chat opens the offer's detail, with the server's item when it is not stored. */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatOfferCellTest {

    @Test
    public void tappedOfferCardOpensItsDetail() throws Exception {
        ItemDetail item = new ItemDetail();
        item.setId(88L);
        item.setShopId(3);
        item.setName("Rice cooker");
        ShopeeApplication.get().component.getProductRepository().save(Collections.singletonList(item));
        ActivityController<SAToBuyerChatActivity_> controller = openRoomWithOffer(88L, 5L);
        Dialog dialog = tapOfferCard(controller);
        assertTrue(contains(dialog.getWindow().getDecorView()));
        controller.pause().stop().destroy();
    }

    @Test
    public void tappedOfferCardOfUnstoredItemShowsTheServersItem() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(!request.getPath().endsWith("/get_item_detail") ? "{}"
                        : "{\"error\":0,\"data\":{\"item\":{\"itemid\":\"89\",\"shopid\":\"3\",\"name\":\"Desk lamp\"}}}");
            }
        });
        server.start();
        String apiHost = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
        InterceptorHolder.holder.getInterceptors().put(apiHost, chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build()));
        ActivityController<SAToBuyerChatActivity_> controller = openRoomWithOffer(89L, 0L);
        Dialog dialog = tapOfferCard(controller);
        TextView name = dialog.getWindow().getDecorView().findViewById(R.id.name);
        controller.pause().stop().destroy();
        InterceptorHolder.holder.getInterceptors().remove(apiHost);
        server.shutdown();
        assertEquals("Desk lamp", name.getText().toString());
    }

    private static ActivityController<SAToBuyerChatActivity_> openRoomWithOffer(long itemId, long offerId) {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        SaToBuyerChatMessage offer = new SaToBuyerChatMessage();
        offer.setMessageId(910L);
        offer.setConvId(59L);
        offer.setBizId(2);
        offer.setType(3);
        offer.setShopId(3);
        offer.setItemId(itemId);
        offer.setTimestamp(1000);
        offer.setIsReceiver(true);
        offer.setContent(new ChatOfferInfo.Builder().offerid(offerId).offerStatus(1).build().toByteArray());
        new MessageStore().saveMessage(offer);

        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubbuyerChatRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"conversationID\":\"59\"}").getAsJsonObject(), false);
        return Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
    }

    private static Dialog tapOfferCard(ActivityController<SAToBuyerChatActivity_> controller) throws Exception {
        SubAccountMessageCellView cell = null;
        for (int i = 0; i < 50 && cell == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            cell = find(controller.get().getWindow().getDecorView());
        }
        assertTrue(cell.isClickable());
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static SubAccountMessageCellView find(View view) {
        if (view instanceof SubAccountMessageCellView) return (SubAccountMessageCellView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SubAccountMessageCellView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean contains(View view) {
        if (view instanceof OfferPopupView2) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
