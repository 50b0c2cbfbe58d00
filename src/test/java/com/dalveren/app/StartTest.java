package com.dalveren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndLauncherResumes() {
        ShopeeApplication app = ShopeeApplication.get();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(app, ShopeeApplication.appContext);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(HomeActivity_.class.getName(), launcher.activityInfo.name);

        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
        View decor = home.getWindow().getDecorView();
        assertTrue(decor.isShown());
        assertEquals("Marketplace", home.getSupportActionBar().getTitle().toString());
    }
}
