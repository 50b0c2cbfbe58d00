package com.dalveren.app.ui.home.native_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.arch.network.tcp.processor.BaseProcessor;
import com.dalveren.protocol.action.Notification;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.cell.CampaignTopCell;
import com.dalveren.app.ui.home.native_home.cell.FixHomeCampaignView;
import com.dalveren.app.ui.home.native_home.cell.FlashSalesCell;
import com.dalveren.app.ui.home.native_home.cell.FoodOrderStatusRNContainerCell;
import com.dalveren.app.ui.home.native_home.cell.ReactNativeCell;
import com.dalveren.app.ui.home.native_home.cell.SearchBarCell;
import com.dalveren.app.ui.home.native_home.cell.WalletBarViewContainer;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.app.ui.home.native_home.service.LocationCache;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.web.protocol.notification.Dimension;
import com.dalveren.app.web.protocol.notification.FloatingWindowShowMessage;
import com.dalveren.app.web.protocol.notification.FoodOrderStatusRNContainerShowMessage;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.leego.TangramEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The native home page shows a card's cells in the views its home view registers for their types
 * (the card handed to the home view's engine as the home layout would), and its click support opens
 * a clicked cell's link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardCellsTest {

    @Test
    public void campaignCellsAreShownInTheirViews() throws Exception {
        RecyclerView list = showCard("{\"id\":\"campaign_modules_1\",\"items\":["
                + "{\"type\":\"TYPE_CAMPAIGN_TOP\",\"id\":\"top\",\"data\":{\"end\":0,\"data\":{}}},"
                + "{\"type\":\"fixHomeCampaign\",\"id\":\"fixHomeCampaign\",\"items\":["
                + "{\"text\":\"Deals\",\"appUrl\":\"#\"},{\"text\":\"Brands\",\"appUrl\":\"#\"}]}]}");

        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof CampaignTopCell);
        View campaign = list.getChildAt(1);
        assertTrue(campaign instanceof FixHomeCampaignView);
        TextView first = ((ViewGroup) campaign).getChildAt(0).findViewById(R.id.text_view);
        TextView second = ((ViewGroup) campaign).getChildAt(1).findViewById(R.id.text_view);
        assertEquals("Deals", first.getText().toString());
        assertEquals("Brands", second.getText().toString());
    }

    /** A campaign card bound again to items without a logo no longer shows the earlier logo or its margin. */
    @Test
    public void aCampaignCardReboundWithoutALogoHidesTheOldLogo() throws Exception {
        View before = showCard("{\"id\":\"campaign_modules_1\",\"items\":[{\"type\":\"fixHomeCampaign\","
                + "\"id\":\"fixHomeCampaign\",\"items\":[{\"text\":\"Deals\",\"logoImage\":\"https://img.example/l\"},"
                + "{\"text\":\"Brands\"}]}]}").getChildAt(0);
        View after = showCard("{\"id\":\"campaign_modules_1\",\"items\":[{\"type\":\"fixHomeCampaign\","
                + "\"id\":\"fixHomeCampaign\",\"items\":[{\"text\":\"Sale\"},{\"text\":\"Shops\"}]}]}", false)
                .getChildAt(0);

        assertSame(before, after);
        View card = ((ViewGroup) after).getChildAt(0);
        assertEquals(View.GONE, card.findViewById(R.id.logo_image_container).getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) card.findViewById(R.id.content_image).getLayoutParams()).bottomMargin);
    }

    /** The home's click support takes a cell's click: the campaign's top picture opens its appUrl. */
    @Test
    public void theCampaignTopVisualOpensItsLink() throws Exception {
        RecyclerView list = showCard("{\"id\":\"campaign_modules_1\",\"items\":[{\"type\":\"TYPE_CAMPAIGN_TOP\","
                + "\"id\":\"top\",\"category\":\"home_campaign_top_visual\",\"appUrl\":\"/n/DEVICE_INFO\","
                + "\"url\":\"https://img.example/abc\",\"data\":{\"end\":0,\"data\":{"
                + "\"image_mobile\":\"https://img.example/abc\",\"image_ratio\":2}}}]}");

        list.getChildAt(0).findViewById(R.id.campaign_top_visual).performClick();

        Intent opened = shadowOf(HomeActivityHolder.INSTANCE.getHomeActivity()).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A timer text given without a color is shown in the default white. */
    @Test
    public void theCampaignTimerTextWithoutAColorIsWhite() throws Exception {
        RecyclerView list = showCard("{\"id\":\"campaign_modules_1\",\"items\":[{\"type\":\"TYPE_CAMPAIGN_TOP\","
                + "\"id\":\"top\",\"data\":{\"end\":0,\"data\":{\"countdown_timer\":{"
                + "\"display_custom_text\":true,\"display_text\":{\"text\":\"Ends soon\"}}}}}]}");

        TextView text = list.getChildAt(0).findViewById(R.id.campaign_text_before_timer);
        assertEquals("Ends soon", text.getText().toString());
        assertEquals(0xffffffff, text.getCurrentTextColor());
    }

    @Test
    public void theSearchBarShowsTheConfiguredPrefill() throws Exception {
        RecyclerView list = showCard("{\"id\":\"search_prefills_1\",\"items\":[{\"type\":\"SearchBar\","
                + "\"id\":\"search_bar\",\"search_prefills\":[{\"id\":7,\"start\":0,\"end\":9999999999,"
                + "\"hint\":\"running shoes\",\"link\":\"#\"}]}]}");

        View bar = list.getChildAt(0);
        assertTrue(bar instanceof SearchBarCell);
        TextView hint = bar.findViewById(R.id.text_search);
        assertEquals("running shoes", hint.getHint().toString());
    }

    /** The wallet bar card ("walletBarView", as the page's preset names it). */
    @Test
    public void theWalletBarCardShowsTheWalletBar() throws Exception {
        RecyclerView list = showCard("{\"id\":\"wallet_bar_1\",\"items\":[{\"type\":\"walletBarView\","
                + "\"id\":\"wallet_bar\",\"data\":[{\"localImgUrl\":\"res://drawable?name=ic_wallet_qr\"},"
                + "{\"id\":\"wallet_cell\"}]}]}");

        View bar = list.getChildAt(0);
        assertTrue(bar instanceof WalletBarViewContainer);
        List<String> texts = new ArrayList<>();
        collectTexts(bar, texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("My Wallet", "My Coins")));
    }

    /**
     * The wallet bar push (1013) over the TCP link has the bar's endpoint asked again, and the bar's
     * cell takes the answer's wallet data.
     */
    @Test
    public void theWalletBarTakesAPushedWalletAnswer() throws Exception {
        RecyclerView list = showCard("{\"id\":\"wallet_bar_1\",\"items\":[{\"type\":\"walletBarView\","
                + "\"id\":\"wallet_bar\",\"data\":[{},{\"id\":\"wallet_cell\"}]}]}");
        NativeHomeEngine.instance.onDataLoaded(List.of("wallet_bar_1"), new JSONObject("{\"wallet_bar_1\":{"
                + "\"load_data_endpoint\":{\"endpoint1\":{\"path\":\"api/v4/wallet\",\"method\":\"GET\"}},\"data\":{}}}"),
                "", List.of());
        String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
        String wallet = "{\"coin\":{\"balance\":42}}";
        InterceptorHolder.holder.getInterceptors().put(host, chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("-").body(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"data\":{\"items\":[{\"data1\":" + wallet + "}]}}")).build());
        WalletBarView bar = (WalletBarView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    new TcpPacket(BaseProcessor.CMD_NOTIFICATION, new Notification.Builder().code(1013).build().toByteArray())
                            .writeTo(new DataOutputStream(socket.getOutputStream()));
                    socket.getInputStream().read();
                } catch (Exception ignored) {
                    // The test ends the connection.
                }
            }).start();
            NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
            NetworkManager.getInstance().connect();
            for (int i = 0; i < 100 && !bar.getCell().hasParam("data1"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            NetworkManager.getInstance().setEnabled(false);
            NetworkManager.getInstance().setEnabled(true);
            NetworkManager.getInstance().setServer(null, 0);
            server.close();
            InterceptorHolder.holder.getInterceptors().remove(host);
        }
        assertEquals(wallet, bar.getCell().optStringParam("data1"));
        assertEquals(42.0, bar.presenter.getWalletBarMapping().walletCoinBalance.getCoin().getBalance(), 0);
    }

    /** The floating React banner card ("ReactNative", as the page's preset names it) shows when its page asks. */
    @Test
    public void theFloatingBannerShowsWhenItsPageAsks() throws Exception {
        RecyclerView list = showCard("{\"id\":\"___floating_window\",\"items\":[{\"type\":\"ReactNative\","
                + "\"id\":\"floating_banner\",\"module\":\"HOME_PAGE_FLOATING_BANNER\",\"props\":{\"is_tab\":false}}]}");

        View banner = list.getChildAt(0);
        assertTrue(banner instanceof ReactNativeCell);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        View page = ((ViewGroup) banner).getChildAt(0);
        assertEquals("HOME_PAGE_FLOATING_BANNER", ((ReactTabView) page).getTabKey());

        EventBus.post("HOME_FLOATING_BANNER_WILL_SHOW", new EventBusMessage(
                new FloatingWindowShowMessage(new Dimension(110.0, 60.0))), EventBus.BusType.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110,
                banner.getResources().getDisplayMetrics()), page.getLayoutParams().width);

        EventBus.post("HOME_FLOATING_BANNER_WILL_CLOSE", new EventBusMessage(null), EventBus.BusType.NETWORK_BUS);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    /** The React container card ("childRecyclerView", as the preset names it) shows the React page its module names. */
    @Test
    public void theReactContainerShowsItsModule() throws Exception {
        RecyclerView list = showCard("{\"id\":\"___rn_container\",\"items\":[{\"type\":\"childRecyclerView\","
                + "\"id\":\"rn\",\"module\":\"HOME_PAGE\",\"props\":{\"is_tab\":true}}]}");

        ReactTabView page = (ReactTabView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("HOME_PAGE", page.getTabKey());
        assertEquals("{\"is_tab\":true}", page.getInitParams());
    }

    /** The food order bar ("FoodOrderStatusRNContainer") hosts its React page and slides in when the page asks. */
    @Test
    public void theFoodOrderBarShowsWhenItsPageAsks() throws Exception {
        RecyclerView list = showCard("{\"id\":\"___food_bar\",\"items\":[{\"type\":\"FoodOrderStatusRNContainer\","
                + "\"id\":\"food_bar\",\"props\":\"{}\"}]}");

        View bar = list.getChildAt(0);
        assertTrue(bar instanceof FoodOrderStatusRNContainerCell);
        assertEquals("HOME_PAGE_VN_FOODY_BAR", ((ReactTabView) ((ViewGroup) bar).getChildAt(0)).getTabKey());
        assertEquals(View.INVISIBLE, bar.getVisibility());

        EventBus.post("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_SHOW", new EventBusMessage(
                new FoodOrderStatusRNContainerShowMessage(new Dimension(null, 60.0))), EventBus.BusType.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bar.getVisibility());

        EventBus.post("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_CLOSE", new EventBusMessage(null), EventBus.BusType.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    /**
     * A template card's native cell follows its binding through the home engine's cell support: the
     * food order bar's cell drops an order canceled half an hour ago on its first tick. The card's
     * compiled template isn't in the sources, so a plain view stands in for the template's view.
     */
    @Test
    public void aTemplateCardsNativeCellFollowsItsBinding() throws Exception {
        long now = System.currentTimeMillis();
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())).setup();
        NativeHomeEngine.holder.engine.registerCell("food_order_status", android.widget.FrameLayout.class);
        JSONObject card = new JSONObject("{\"id\":\"food_order_status_1\",\"items\":[{\"type\":\"food_order_status\","
                + "\"id\":\"food\",\"data\":[{\"order_id\":\"x\",\"order_status\":910,\"cancel_time\":" + (now - 31 * 60 * 1000L)
                + "},{\"order_id\":\"y\",\"order_status\":910,\"cancel_time\":" + now + "}]}]}");
        RecyclerView list = showCard(card.toString(), false);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        org.json.JSONArray orders = NativeHomeEngine.holder.engine.getCards().get(0).cells.get(0).extras.optJSONArray("data");
        assertEquals(1, orders.length());
        assertEquals("y", orders.optJSONObject(0).optString("order_id"));
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
    }

    /** The flash sale card ("FreshSales") shows a running session's products and a "see more" card. */
    @Test
    public void theFlashSaleCardShowsTheSessionsProducts() throws Exception {
        RecyclerView list = showCard(flashSaleCard(-60, 3600, 6));

        View cell = list.getChildAt(0);
        assertTrue(cell instanceof FlashSalesCell);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.flash_cell).getVisibility());
        RecyclerView row = cell.findViewById(R.id.flash_sale_list);
        assertEquals(7, row.getAdapter().getItemCount());
        assertEquals(1, row.getAdapter().getItemViewType(6));
    }

    /** A product's click opens the section's link with the item's query. */
    @Test
    public void aFlashSaleProductOpensTheSaleLink() throws Exception {
        RecyclerView list = showCard(flashSaleCard(-60, 3600, 6));
        RecyclerView row = list.getChildAt(0).findViewById(R.id.flash_sale_list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 600);

        row.getChildAt(0).performClick();

        Intent opened = shadowOf(HomeActivityHolder.INSTANCE.getHomeActivity()).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A product's link carries the cached division names as a JSON array of strings. */
    @Test
    public void aFlashSaleLinkCarriesTheDivisionNamesAsAJsonArray() throws Exception {
        RecyclerView list = showCard(flashSaleCard(-60, 3600, 6));
        RecyclerView row = list.getChildAt(0).findViewById(R.id.flash_sale_list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 600);
        LocationCache.pendingCallbacks.add("Barrio \"El Puerto\"");
        try {
            row.getChildAt(0).performClick();
        } finally {
            LocationCache.pendingCallbacks.clear();
        }

        Intent opened = shadowOf(HomeActivityHolder.INSTANCE.getHomeActivity()).getNextStartedActivity();
        String address = new JSONObject(opened.getStringExtra("PUSH_DATA_KEY")).getString("address");
        assertEquals("Barrio \"El Puerto\"", new org.json.JSONArray(address).getString(0));
    }

    /** A session that hasn't started, or one with fewer than six products, hides the card. */
    @Test
    public void aFlashSaleCardOutsideItsSessionIsHidden() throws Exception {
        View notStarted = showCard(flashSaleCard(600, 3600, 6)).getChildAt(0);
        assertEquals(View.GONE, notStarted.findViewById(R.id.flash_cell).getVisibility());

        View tooFew = showCard(flashSaleCard(-60, 3600, 5)).getChildAt(0);
        assertEquals(View.GONE, tooFew.findViewById(R.id.flash_cell).getVisibility());
    }

    /** A flash sale card whose session starts and ends the given seconds from now, with count products. */
    private static String flashSaleCard(long start, long end, int count) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        org.json.JSONArray items = new org.json.JSONArray();
        for (int i = 0; i < count; i++) {
            items.put(new JSONObject().put("itemid", "10" + i).put("shopid", "20").put("promotionid", "30")
                    .put("imgUrl", "https://img.example/" + i).put("price", 1500).put("raw_discount", 20)
                    .put("stock", 100).put("flash_sale_stock", 40));
        }
        return new JSONObject().put("id", "flash_sales").put("items", new org.json.JSONArray().put(new JSONObject()
                .put("type", "FreshSales").put("id", "flash_sale").put("apprl", "/n/DEVICE_INFO")
                .put("session", new JSONObject().put("start_time", now + start).put("end_time", now + end)
                        .put("promotionid", "30"))
                .put("data", items))).toString();
    }

    /** Starts the home screen, hands its engine the card and lays the page's list out. */
    private static RecyclerView showCard(String json) throws Exception {
        return showCard(json, true);
    }

    /** As showCard, on the home screen already started when start is false. */
    private static RecyclerView showCard(String json, boolean start) throws Exception {
        if (start) {
            ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())).setup();
        }
        TangramEngine engine = NativeHomeEngine.holder.engine;
        engine.setData(List.of(engine.parseSingleData(new JSONObject(json))));
        RecyclerView list = engine.getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
