package com.dalveren.app.ui.chat2.popup;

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

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.ui.chat2.offer.OfferTabActivity_;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemView;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryTab_;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The offer screen's history tab lists the buyer's stored offers with the shop; a row's "view
 * offer" opens the offer popup on that offer's item and quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferPopupTest {

    @Test
    public void historyRowOpensTheOfferPopup() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        DBOffer offer = new DBOffer();
        offer.setOfferId(501L);
        offer.setShopId(5);
        offer.setItemId(88L);
        offer.setBuyCount(3);
        offer.setOfferPrice(450000L);
        offer.setOfferStatus(2);
        new OfferStore().saveOffers(Collections.singletonList(offer));
        ItemDetail item = new ItemDetail();
        item.setId(88L);
        item.setShopId(5);
        item.setName("Rice cooker");
        item.setImages("img-88");
        item.setCurrency("EUR");
        ShopeeApplication.get().component.getProductRepository().save(Collections.singletonList(item));
        ShopeeApplication.get().component.getOfferListStore().offerListCache.put("0true", Collections.singletonList(501L));

        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(start, NavigationPath.ofPath("/n/OFFER_TAB?shopId.i=5&userId.i=3"));
        Intent intent = shadowOf(start).getNextStartedActivity();
        OfferTabActivity_ screen = Robolectric.buildActivity(OfferTabActivity_.class, intent).setup().get();
        OfferHistoryTab_ tab = find(screen.getWindow().getDecorView(), OfferHistoryTab_.class);
        assertNotNull(tab);
        OfferHistoryItemView row = null;
        for (int i = 0; i < 250 && row == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            tab.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            tab.recyclerView.layout(0, 0, 1080, 1920);
            row = find(tab.recyclerView, OfferHistoryItemView.class);
        }
        assertNotNull("the stored offer is not listed", row);

        row.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue("no offer menu shown", menu instanceof MaterialDialog && menu.isShowing());
        menu.getWindow().getDecorView().findViewWithTag(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup != menu && popup.isShowing());
        OfferPopupView2 view = find(popup.getWindow().getDecorView(), OfferPopupView2.class);
        assertNotNull(view);
        assertEquals("3", view.quantityText.getText().toString());
        assertEquals("Rice cooker", view.statusText.getText().toString());
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
