package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.common.buy.entry.BuyEntry;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * A buy kept for later is put into the cart a second after the launcher's home screen starts,
 * once a user is signed in; before the sign-in the home screen keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePendingBuyTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Before
    public void answerTheCart() {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Buffer body = new Buffer();
            if (chain.request().body() != null) {
                chain.request().body().writeTo(body);
            }
            sent.add(chain.request().url().encodedPath() + " " + body.readUtf8());
            return new Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error\":0}")).build();
        });
    }

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        HomePresenter.buyEntry = null;
        ShopeeApplication.get().component.getUserInfo().userId = 0;
    }

    private List<String> cartRequests() {
        List<String> cart = new CopyOnWriteArrayList<>();
        for (String request : sent) {
            if (request.startsWith("/api/v4/cart/add_to_cart ")) {
                cart.add(request);
            }
        }
        return cart;
    }

    /** Starts and resumes the home screen, lets 1.5 s of its time pass, then closes it. */
    private void showHome() throws InterruptedException {
        ActivityController<HomeActivity_> home =
                Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup();
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 0; i < 250 && cartRequests().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        home.pause().stop().destroy();
    }

    @Test
    public void theKeptBuyGoesToTheCartAfterTheSignIn() throws Exception {
        AddCartMessage message = new AddCartMessage();
        message.shopID = 5;
        message.itemID = 11L;
        message.quantity = 2;
        message.selectedModelId = 3L;
        message.source = "chat";
        HomePresenter.buyEntry = new BuyEntry(message);

        showHome();
        assertTrue(cartRequests().toString(), cartRequests().isEmpty());

        ShopeeApplication.get().component.getUserInfo().userId = 7;
        showHome();
        assertEquals(1, cartRequests().size());
        String request = cartRequests().get(0);
        assertTrue(request, request.contains("\"shopid\":5") && request.contains("\"itemid\":11")
                && request.contains("\"quantity\":2") && request.contains("\"modelid\":3"));
        assertNull(HomePresenter.buyEntry);
    }
}
