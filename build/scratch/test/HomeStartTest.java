package com.dalveren.app.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.native_home.NativeHomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the application's launch tasks build the user component, and the launcher opens the
 * home activity, which shows the native home page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Test
    public void launcherShowsHomePage() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        assertNotNull("launch tasks built no user component", app.component);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();

        View page = ((BaseActivity2) activity).contentFrame.getChildAt(0);
        assertTrue(page instanceof NativeHomeView);
        assertTrue(page.isShown());
    }
}
