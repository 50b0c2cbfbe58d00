package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.android.pluginchat.data.component.ProductDataComponent;
import com.dalveren.android.pluginchat.data.store.ItemDetailStore;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The route SA_CHAT_PRODUCTION_SELECTION opens the sub-account chat's product picker, which lists
 * the stored products, and a tapped one goes back to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SAProductSelectionScreenTest {

    @Test
    public void pickerListsTheShopsProductsAndHandsBackTheTappedOne() throws Exception {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        ItemDetail item = new ItemDetail();
        item.setId(41L);
        item.setShopId(5);
        item.setName("Rice cooker");
        ProductRepository products = ShopeeApplication.get().component.getProductRepository();
        products.save(Collections.singletonList(item));
        // The shop's product ids, as the shop product fetch stores them from the server's reply.
        Field itemStore = ProductDataComponent.class.getDeclaredField("itemStore");
        itemStore.setAccessible(true);
        ((ItemDetailStore) itemStore.get(products)).getIdJsonDataStore().set(Collections.singletonList(41L));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/SA_CHAT_PRODUCTION_SELECTION?shopId.i=5&region=ID"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SAProductSelectionActivity_.class.getName(), intent.getComponent().getClassName());

        ActivityController<SAProductSelectionActivity_> controller =
                Robolectric.buildActivity(SAProductSelectionActivity_.class, intent).setup();
        SAProductSelectionActivity_ screen = controller.get();
        BaseProductSelectItemView view = find(screen.getWindow().getDecorView());
        for (int i = 0; i < 50 && view.adapter.items.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, view.adapter.items.size());
        assertEquals("Rice cooker", view.adapter.items.get(0).getItemName());

        RecyclerView list = view.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        CplItemDetail picked = BaseProductSelectionActivity.sharedItemDetail;
        assertEquals(41L, picked.getId());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    private static BaseProductSelectItemView find(View view) {
        if (view instanceof BaseProductSelectItemView) return (BaseProductSelectItemView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseProductSelectItemView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
