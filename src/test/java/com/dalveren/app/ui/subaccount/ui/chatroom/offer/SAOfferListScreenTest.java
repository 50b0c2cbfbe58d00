package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The route SA_CHAT_OFFER_LIST opens the sub-account chat's offer list, which shows the stored
 * offers of the buyer with the managed shop; an offer's card opens its menu, whose "view offer"
 * shows the offer popup, also for an item stored without images.
 */
@RunWith(RobolectricTestRunner.class)
public class SAOfferListScreenTest {

    @Test
    public void offerListShowsTheBuyersOffersAndTheirPopup() throws Exception {
        // The SDK registry is static and other tests replace it: run the start's SDK task again.
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        ItemDetail item = new ItemDetail();
        item.setId(41L);
        item.setShopId(5);
        item.setName("Rice cooker");
        // Stored without images: its popup still shows.
        ShopeeApplication.get().component.getProductRepository().save(Collections.singletonList(item));
        DBOffer offer = new DBOffer();
        offer.setOfferId(900L);
        offer.setShopId(5);
        offer.setItemId(41L);
        offer.setBuyerUserId(3);
        offer.setBuyCount(2);
        offer.setOfferStatus(2);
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
        assertEquals(1, list.mAdapter.childItems.size());
        VMOfferHistory shown = list.mAdapter.childItems.get(0);
        assertEquals(900L, shown.getOffer().getOfferid());
        assertEquals("Rice cooker", shown.getItemDetail().getItemName());

        // A tap on the offer's card opens the row menu; its "view offer" shows the offer popup.
        RecyclerView rows = controller.get().findViewById(R.id.list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = find(rows, OfferHistoryItemView.class);
        assertTrue(row.isShown() && row.isClickable());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue("no offer menu shown", menu instanceof MaterialDialog && menu.isShowing());
        View viewOffer = menu.getWindow().getDecorView().findViewWithTag(1);
        assertTrue(viewOffer.isShown() && viewOffer.isClickable());
        viewOffer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup != menu && popup.isShowing());
        OfferPopupView2 view = find(popup.getWindow().getDecorView(), OfferPopupView2.class);
        assertEquals("Rice cooker", ((TextView) view.findViewById(R.id.name)).getText().toString());
        controller.pause().stop().destroy();
    }

    private static OfferListLayout find(View view) {
        return find(view, OfferListLayout.class);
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
}
