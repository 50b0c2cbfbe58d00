package com.dalveren.app.ui.actionbox2.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.database.orm.bean.DBUserActivity;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.home.HomeComponentImpl;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The buyer's action box asks, on each refresh, for the stored activities of the whole list; the
 * newest one's message is what the activity folder shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerActivityProbeTest {

    @Test
    public void activityListRequestPostsTheStoredActivities() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The home screen's component, as the action box's screens build it over the user component.
        HomeComponentImpl home = new HomeComponentImpl(new ActivityModule(activity), (ReactAppComponent) app.component);

        // An activity as the server sent it: a number field, then its message.
        DBUserActivity row = new DBUserActivity();
        row.setActivityId(42L);
        row.setActivityType(3);
        row.setContent(new byte[]{0x08, 0x2a, 0x12, 0x07, 's', 'h', 'i', 'p', 'p', 'e', 'd'});
        new UserActivityStore().userActivityDao.getDao().createOrUpdate(row);
        app.component.getIdListStore().allIdList.set(Arrays.asList(42));

        final List<Object> received = new CopyOnWriteArrayList<>();
        EventBus.register("ACTIVITY_LIST_LOCAL_PROBE", new EventBusListener() {
            @Override
            public void onEvent(EventBusMessage message) {
                received.add(message.data);
            }
        }, EventBus.BusType.NETWORK_BUS);

        // The buyer presenter's refresh: the activity list is read on the background executor and
        // posted to the main looper.
        home.buyerActionBoxPresenterProvider.get().requestRefresh();
        for (long end = System.currentTimeMillis() + 5000; received.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse("no activity list came", received.isEmpty());
        List<?> items = (List<?>) received.get(0);
        assertEquals(1, items.size());
        assertEquals("shipped", ((ActivityItemInfo) items.get(0)).wrapMsg());
    }
}
