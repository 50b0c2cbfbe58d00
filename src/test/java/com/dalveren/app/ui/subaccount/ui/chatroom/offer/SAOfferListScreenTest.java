package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * The route SA_CHAT_OFFER_LIST opens the sub-account chat's offer list, which shows the stored
 * offers of the buyer with the managed shop.
 */
@RunWith(RobolectricTestRunner.class)
public class SAOfferListScreenTest {

    @Test
    public void offerListShowsTheBuyersStoredOffers() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        ItemDetail item = new ItemDetail();
        item.setId(41L);
        item.setShopId(5);
        item.setName("Rice cooker");
        ShopeeApplication.get().component.getProductRepository().save(Collections.singletonList(item));
        DBOffer offer = new DBOffer();
        offer.setOfferId(900L);
        offer.setShopId(5);
        offer.setItemId(41L);
        offer.setBuyerUserId(3);
        new OfferStore().saveOffers(Collections.singletonList(offer));
        // The buyer's offer ids, as the offer list fetch stores them (seller, buyer, forced).
        ShopeeApplication.get().component.getOfferListStore().offerListCache.put("53true", Collections.singletonList(900L));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/SA_CHAT_OFFER_LIST?shopId.i=5&userId.i=3"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<SAOfferListActivity_> controller =
                Robolectric.buildActivity(SAOfferListActivity_.class, intent).setup();
        OfferListLayout list = find(controller.get().getWindow().getDecorView());
        for (int i = 0; i < 50 && list.mAdapter.childItems.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
        assertEquals(1, list.mAdapter.childItems.size());
        VMOfferHistory shown = list.mAdapter.childItems.get(0);
        assertEquals(900L, shown.getOffer().getOfferid());
        assertEquals("Rice cooker", shown.getItemDetail().getItemName());
    }

    private static OfferListLayout find(View view) {
        if (view instanceof OfferListLayout) return (OfferListLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                OfferListLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
