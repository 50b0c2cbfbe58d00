package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel;
import com.dalveren.shopeetracker.manager.ExecutorsManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on a bottom bar tab opens its page, and after a quiet second the bar's tabs are logged as
 * seen (one impression entry per tab, in the bar's order).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabClickTest {

    @Test
    public void tapOpensTheTabAndLogsTheBarsImpression() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeView home = activity.getView();
        int mall = home.getTabManager().indexOfTabId("mall");

        home.getMBottomNavView().getItem(mall).performClick();
        assertEquals("mall", home.getCurrentTabId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tracker parses and caches on its own thread, in more than one step.
        String impression = null;
        for (int i = 0; i < 100 && impression == null; i++) {
            ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
            ExecutorsManager.INSTANCE.getRepositoryService().submit(() -> { }).get();
            for (CacheModel event : CacheManager.INSTANCE.load(6, 100000)) {
                if (event.getData().contains("\"page_type\":\"bottom_bar\"") && event.getData().contains("\"operation\":\"impression\"")) {
                    impression = event.getData();
                }
            }
            Thread.sleep(20);
        }
        assertTrue("no bottom bar impression logged", impression != null);
        assertTrue(impression, impression.contains("\"location\":" + mall + ",\"tab_name\":\"mall\""));
    }
}
