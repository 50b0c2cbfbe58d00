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
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** An offer whose item is not stored: the list fetches the item in a batch and shows it once stored. */
@RunWith(RobolectricTestRunner.class)
public class SAOfferListItemBatchTest {

    @Test
    public void missingItemIsFetchedAndShown() throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        MockWebServer server = new MockWebServer();
        // The buyer's offer list names an item that is not stored; the item batch answers it.
        String offers = "{\"error\":0,\"data\":{\"offer\":[{\"offerid\":\"947\",\"shopid\":6,\"itemid\":\"47\","
                + "\"buyer_userid\":4,\"offer_status\":2}]}}";
        String items = "{\"error\":0,\"data\":{\"items\":[{\"itemid\":\"47\",\"shopid\":\"6\",\"name\":\"Tea kettle\"}]}}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().endsWith("/get_item_batch") ? items : offers);
            }
        });
        server.start();
        String apiHost = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
        InterceptorHolder.holder.getInterceptors().put(apiHost, chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build()));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/SA_CHAT_OFFER_LIST?shopId.i=6&userId.i=4"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<SAOfferListActivity_> controller =
                Robolectric.buildActivity(SAOfferListActivity_.class, intent).setup();
        OfferListLayout list = find(controller.get().getWindow().getDecorView());
        String name = null;
        for (int i = 0; i < 100 && !"Tea kettle".equals(name); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            name = list.mAdapter.childItems.isEmpty() ? null : list.mAdapter.childItems.get(0).getItemDetail().getItemName();
        }
        controller.pause().stop().destroy();
        InterceptorHolder.holder.getInterceptors().remove(apiHost);
        server.shutdown();
        assertEquals("Tea kettle", name);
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
