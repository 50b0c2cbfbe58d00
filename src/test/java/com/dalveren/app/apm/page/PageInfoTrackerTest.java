package com.dalveren.app.apm.page;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.luban.common.utils.page.PageTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A home web tab that comes on screen becomes the APM's current page, named by hand. */
@RunWith(RobolectricTestRunner.class)
public class PageInfoTrackerTest {

    @Test
    public void shownWebTabIsTheCurrentPage() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        String homePage = PageTracker.INSTANCE.getCurrentPage();

        new WebTabView(activity, "web", "https://shop.example/deals").onShow();

        assertEquals("https://shop.example/deals", PageTracker.INSTANCE.getCurrentPage());
        assertEquals("https://shop.example/deals", PageTracker.INSTANCE.getManualPageName());
        assertEquals(homePage, PageTracker.INSTANCE.getFromPage());
    }
}
