package com.dalveren.app.ui.home.native_home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The native home page's virtual views load their images through the home loader: an image asked
 * of the page's image loader arrives from the app's image loader.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeImageLoadTest {

    @Test
    public void thePageLoadsAnImageThroughTheHomeLoader() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap source = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
            source.eraseColor(Color.BLUE);
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, main).setup();

        Drawable[] loaded = new Drawable[1];
        NativeHomeEngine.holder.engine.getService(VafContext.class).getImageLoader().getBitmap(
                file.toURI().toString(), 0, 0, new ImageLoader.Listener() {
                    @Override
                    public void onImageLoadSuccess(Bitmap bitmap) {
                    }

                    @Override
                    public void onImageLoadSuccess(Drawable drawable) {
                        loaded[0] = drawable;
                    }

                    @Override
                    public void onImageLoadFailed() {
                    }
                });
        long end = System.currentTimeMillis() + 20000;
        while (loaded[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the home loader gave the page no image", loaded[0]);
    }
}
