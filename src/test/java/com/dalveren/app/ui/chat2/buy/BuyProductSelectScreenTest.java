package com.dalveren.app.ui.chat2.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.es.R;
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
 * The route BUY_PRODUCT_SELECT opens the chat's buy list for a shop: the buyer's offers with that
 * shop that sit in the cart come first, and tapping one opens the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyProductSelectScreenTest {

    @Test
    public void buyListShowsTheShopsOffersInTheCart() throws Exception {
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
        offer.setOfferPrice(500L);
        new OfferStore().saveOffers(Collections.singletonList(offer));
        ShopeeApplication.get().component.getOfferListStore().offerInCartCache.save(Collections.singletonList(900L));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/BUY_PRODUCT_SELECT?shopId.i=5&userId.i=3"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(BuyProductSelectActivity_.class.getName(), intent.getComponent().getClassName());

        ActivityController<BuyProductSelectActivity_> controller =
                Robolectric.buildActivity(BuyProductSelectActivity_.class, intent).setup();
        BuyProductSelectActivity_ screen = controller.get();
        BuyProductSelectList list = find(screen.getWindow().getDecorView());
        for (int i = 0; i < 50 && list.adapter.items.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.adapter.items.size());
        CplItemDetail row = list.adapter.items.get(0);
        assertEquals("Rice cooker", row.getItemName());
        assertEquals(900L, row.getOffer().getOffer().getOfferid());

        RecyclerView rows = list.findViewById(R.id.list);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    private static BuyProductSelectList find(View view) {
        if (view instanceof BuyProductSelectList) return (BuyProductSelectList) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BuyProductSelectList found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
