package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.app.ui.subaccount.ui.cell.SubAccountMessageCellView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPopupView2;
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

/** A tap on a buyer's offer card in the routed buyer chat opens the offer's detail. */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatOfferCellTest {

    @Test
    public void tappedOfferCardOpensItsDetail() throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        SaToBuyerChatMessage offer = new SaToBuyerChatMessage();
        offer.setMessageId(910L);
        offer.setConvId(59L);
        offer.setBizId(2);
        offer.setType(3);
        offer.setShopId(3);
        offer.setItemId(88L);
        offer.setTimestamp(1000);
        offer.setIsReceiver(true);
        offer.setContent(new ChatOfferInfo.Builder().offerid(5L).offerStatus(1).build().toByteArray());
        new MessageStore().saveMessage(offer);
        ItemDetail item = new ItemDetail();
        item.setId(88L);
        item.setShopId(3);
        item.setName("Rice cooker");
        ShopeeApplication.get().component.getProductRepository().save(Collections.singletonList(item));

        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubbuyerChatRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"conversationID\":\"59\"}").getAsJsonObject(), false);
        ActivityController<SAToBuyerChatActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
        SubAccountMessageCellView cell = null;
        for (int i = 0; i < 50 && cell == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            cell = find(controller.get().getWindow().getDecorView());
        }
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(contains(dialog.getWindow().getDecorView()));
        controller.pause().stop().destroy();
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
