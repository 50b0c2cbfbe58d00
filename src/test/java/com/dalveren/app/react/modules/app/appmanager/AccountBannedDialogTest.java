package com.dalveren.app.react.modules.app.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectActivity_;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat's buy list hears a refused add-to-cart: a banned account (code 9) gets the account
 * banned dialog on screen, with the default text when the server sent none.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBannedDialogTest {

    @Test
    public void bannedAccountShowsTheBannedDialog() {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator()
                .navigateTo(caller, NavigationPath.ofPath("/n/BUY_PRODUCT_SELECT?shopId.i=5&userId.i=3"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<BuyProductSelectActivity_> controller =
                Robolectric.buildActivity(BuyProductSelectActivity_.class, intent).setup();

        // Posted as the add-to-cart interactor posts a refusal.
        EventBus.sendEvent("ADD_CART_ITEM_FAIL", new EventBusMessage(new AuthResultData(9, "", null)),
                EventBus.BusType.NETWORK_BUS);
        ShadowLooper.idleMainLooper();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(controller.get().getString(R.string.sp_error_account_banned),
                dialog.getContentView().getText().toString());
        controller.pause().stop().destroy();
    }
}
