package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.app.ui.home.bottom.BottomTabView;
import com.dalveren.es.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A swipe of the home pages moves the bottom bar's active item to the page swiped to. */
@RunWith(RobolectricTestRunner.class)
public class HomeSwipeTest {

    @Test
    public void swipeMovesTheBarsActiveItem() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity_.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeView home = activity.getView();
        ViewPager pager = (ViewPager) home.getTabsView().getChildAt(1);

        pager.setCurrentItem(1, false);

        assertEquals("mall", home.getCurrentTabId());
        BottomTabView mall = home.getMBottomNavView().getItem(1);
        BottomTabView first = home.getMBottomNavView().getItem(0);
        assertEquals(activity.getColor(R.color.primary), mall.title.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.black65), first.title.getCurrentTextColor());
    }
}
