package com.dalveren.app.ui.chat2.offer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.ui.chat2.offer.make.MakeOfferTab_;
import com.dalveren.app.ui.common.offer.MakeOfferView;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The offer screen (its route): an offer sent from the make-offer tab's sheet closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class OfferScreenSentOfferTest {

    @Test
    public void sentOfferClosesTheOfferScreen() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(start, NavigationPath.ofPath("/n/OFFER_TAB?shopId.i=5&userId.i=3"));
        Intent intent = shadowOf(start).getNextStartedActivity();
        OfferTabActivity_ screen = Robolectric.buildActivity(OfferTabActivity_.class, intent).setup().get();
        MakeOfferTab_ tab = find(screen.getWindow().getDecorView(), MakeOfferTab_.class);
        assertNotNull(tab);

        CplItemDetail item = new CplItemDetail();
        item.setId(88L);
        item.setShopId(5);
        item.setStock(10);
        tab.onItemClick(null, item, 1);
        Dialog sheet = tab.productList.presenter.dialog;
        MakeOfferView offerView = find(sheet.getWindow().getDecorView(), MakeOfferView.class);
        assertFalse(screen.isFinishing());

        // The sheet's submit hands its offer to the sheet's listener.
        offerView.offerListener.onOfferSubmitted(1, 500L, -1L);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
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
