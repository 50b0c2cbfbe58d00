package com.dalveren.app.ui.actionbox2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.ui.actionbox.ActionBoxActivityTest;
import com.dalveren.app.ui.actionbox2.ActionBoxViewInflated;
import com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter;
import com.dalveren.app.ui.auth2.login.LoginPageTest;
import com.dalveren.app.ui.common.TabCellView;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.HomeView;
import com.dalveren.app.ui.home.tabcontroller.TabViewManager;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The home page's notification tab holds the buyer's and the seller's action boxes; its tab
 * headers show the unread counts counted when it opens, then those posted for the notifications;
 * a signed-in buyer's box lists the server's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTabTest {

    /** Selects home's notification tab by its route (MAIN_PAGE with the tab's app link). */
    private static NotificationTab selectNotificationTab(ActivityController<HomeActivity_> controller) {
        HomeActivity activity = controller.get();
        JsonObject params = new JsonObject();
        params.addProperty("tabapprl", "n/NOTIFICATIONS");
        ShopeeApplication.get().component.navigator()
                .navigateWithData(activity, NavigationPath.ofPath("/n/MAIN_PAGE"), params);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        HomeView home = activity.getView();
        TabViewManager tabs = home.getTabManager();
        NotificationTab tab = (NotificationTab) tabs.getTabCells().get(tabs.indexOfTabId("notification")).getTabView().getValue();
        assertTrue(tab.isAttachedToWindow());
        return tab;
    }

    @Test
    public void notificationTabShowsBothBoxesWithTheirUnreadCounts() {
        ActivityController<HomeActivity_> controller =
                Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup();
        HomeActivity activity = controller.get();
        // The counters the home screen's component reads.
        ReactAppComponent user = ReactApplication.get().component;
        user.getActionRequiredCounter().incrementCount(11L, 4);
        user.getActionRequiredCounter().incrementCount(12L, 4);
        NotificationTab tab = selectNotificationTab(controller);
        ActionBoxViewInflated buyer = (ActionBoxViewInflated) tab.adapter.getContentView(activity, 0);
        ActionBoxViewInflated seller = (ActionBoxViewInflated) tab.adapter.getContentView(activity, 1);
        assertTrue(buyer.presenter instanceof BuyerActionBoxPresenter);
        assertTrue(seller.presenter instanceof SellerActionBoxPresenter);
        TabCellView buyerHeader = NotificationTab.getTabViews(tab).get(0);
        TabCellView sellerHeader = NotificationTab.getTabViews(tab).get(1);
        assertEquals(String.valueOf(2 + user.getActivityCounter().getCount()),
                buyerHeader.getBadgeView().getText().toString());

        EventBus.post("NOTI_UNREAD_COUNT_UPDATED", new EventBusMessage(new NotiBadgeInfo(3, 0, null)),
                EventBus.Bus.NETWORK_BUS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3", buyerHeader.getBadgeView().getText().toString());
        assertEquals(View.VISIBLE, buyerHeader.getBadgeView().getVisibility());
        assertEquals(View.GONE, sellerHeader.getBadgeView().getVisibility());
    }

    /** Signed in, the tab's buyer box lists the actions the server gives, as the action box does. */
    @Test
    public void buyerBoxListsTheServersActions() throws Exception {
        ServerSocket server = ActionBoxActivityTest.signIn(new AtomicBoolean(true));
        try {
            ActivityController<HomeActivity_> controller =
                    Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup();
            NotificationTab tab = selectNotificationTab(controller);
            View buyer = tab.adapter.getContentView(controller.get(), 0);
            assertEquals(ActionBoxActivityTest.ROWS, ActionBoxActivityTest.rows(buyer, ActionBoxActivityTest.ROWS));
            controller.pause().stop().destroy();
        } finally {
            LoginPageTest.signOut(server);
        }
    }
}
