package com.dalveren.android.pluginchat.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.android.pluginchat.AppContext;
import com.dalveren.android.pluginchat.dagger.user.UserComponent;
import com.dalveren.android.pluginchat.ui.base.ItemAdapter;
import com.dalveren.android.pluginchat.ui.product.recentall.RecentProductListView;
import com.dalveren.android.pluginchat.ui.product.usershop.UserShopTabCell;
import com.dalveren.android.pluginchat.util.GsonUtils;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;
import com.dalveren.plugins.chatinterface.product.ProductData;
import com.dalveren.plugins.chatinterface.product.ProductSlot;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;
import com.dalveren.plugins.chatinterface.product.result.ProductResult;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The chat plug-in routes to its product picker, which lists the chat partner's shop and the
 * products of the chat from the plug-in's database; the products checked (at most four) go back
 * to the chat as its product result.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSelectionScreenTest {

    private static final int SHOP_ID = 7;
    private static final int USER_ID = 5;

    private static ItemDetail item(long id, String name) {
        ItemDetail item = new ItemDetail();
        item.setId(id);
        item.setShopId(SHOP_ID);
        item.setName(name);
        item.setPrice(900);
        item.setStock(3);
        return item;
    }

    /** Shop 7 holds products 1 to 5; the chat with user 5 showed product 9. */
    @Before
    public void storeProducts() {
        UserComponent user = AppContext.getUserComponent();
        List<ItemDetail> items = new ArrayList<>();
        List<ProductSlot> shopSlots = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            items.add(item(id, "Mug " + id));
            shopSlots.add(new ProductSlot(SHOP_ID, id, 0));
        }
        items.add(item(9, "Teapot"));
        user.messageStore().saveItems(items);
        user.chatSettingsStore().saveShopIds(SHOP_ID, shopSlots);
        List<ProductSlot> chatSlots = new ArrayList<>();
        chatSlots.add(new ProductSlot(SHOP_ID, 9, 0));
        user.chatSettingsStore().saveChatItemIds(USER_ID, chatSlots);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private ProductSelectionActivity openPicker() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject data = new JsonObject();
        data.addProperty("shopId", SHOP_ID);
        data.addProperty("userId", USER_ID);
        data.addProperty("userName", "ann");
        Navigator2.create(RouteRegistry.instance, null)
            .navigateWithData(from, NavigationPath.ofPath("/n/CHAT_PRODUCTION_SELECTION"), data);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductSelectionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProductSelectionActivity.class, next).setup().get();
    }

    private static RecyclerView list(android.view.View tab) {
        return tab.findViewById(R.id.list);
    }

    private static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void routeOpensThePickerOverTheShopAndTheChatsProducts() throws InterruptedException {
        ProductSelectionActivity screen = openPicker();
        ProductSelectionView page = (ProductSelectionView) screen.getPage();
        // Without a shop of one's own: the partner's shop, then the chat's latest products.
        assertEquals(2, page.tabView.getAdapter().getCount());
        UserShopTabCell shop = (UserShopTabCell) page.tabView.getAdapter().getContentView(screen, 0);
        RecentProductListView recent =
            (RecentProductListView) page.tabView.getAdapter().getContentView(screen, 1);
        waitFor(() -> shop.getAdapter().getItemCount() == 5 && recent.getAdapter().getItemCount() == 1);

        assertEquals(5, shop.getAdapter().getItemCount());
        assertEquals("Mug 1", title(list(shop), 0));
        assertEquals("Teapot", recent.getAdapter().getItems().get(0).getName());
        assertEquals("@ann", ProductSelectionView.tabTitles[0]);
    }

    @Test
    public void checkedProductsGoBackToTheChatAtMostFour() throws InterruptedException {
        ProductSelectionActivity screen = openPicker();
        ProductSelectionView page = (ProductSelectionView) screen.getPage();
        UserShopTabCell shop = (UserShopTabCell) page.tabView.getAdapter().getContentView(screen, 0);
        waitFor(() -> shop.getAdapter().getItemCount() == 5);

        // Nothing checked: the send button does nothing.
        page.sendLinkBtn.performClick();
        assertFalse(screen.isFinishing());

        // Each product's row, as the shop's list makes and binds it, tapped in turn.
        ItemAdapter<ProductData> adapter = shop.getAdapter();
        for (int i = 0; i < 5; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list(shop), adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            row.itemView.performClick();
        }
        // The fifth is refused.
        assertEquals(4, page.chatProductSelectManager.productsById.size());
        assertFalse(page.chatProductSelectManager.productsById.containsKey(5L));
        assertEquals(screen.getString(R.string.sp_send_link, 4), page.sendLinkBtn.getText().toString());

        page.sendLinkBtn.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ProductResult result = GsonUtils.gson.fromJson(
            shadowOf(screen).getResultIntent().getStringExtra("PUSH_DATA_KEY"), ProductResult.class);
        assertNotNull(result);
        assertEquals(4, result.getItems().size());
    }
}
