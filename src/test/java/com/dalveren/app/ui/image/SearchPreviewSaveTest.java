package com.dalveren.app.ui.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.ImageManager;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The image search preview of a hint's picture: the picture is read for its size, loaded into the
 * preview, its spinner stops, and it is kept under its image id as a JPEG.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPreviewSaveTest {

    @Test
    public void hintPictureIsShownAndSaved() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        File picture = new File(app.getCacheDir(), "hint.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            source.eraseColor(Color.RED);
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File saved = new File(ImageManager.getInstance().getImagePath("hint7"));
        saved.delete();
        JsonObject data = JsonParser.parseString("{imageId:'hint7',boundBox:[0,0,40,20],scale:1,isFromHint:true}")
                .getAsJsonObject();
        data.addProperty("bigImageUri", picture.toURI().toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator2.create(RouteRegistry.instance, null).navigateWithData(activity,
                NavigationPath.ofPath("/n/IMAGE_SEARCH_EDIT"), data);
        Intent next = shadowOf(activity).getNextStartedActivity();
        ImageItemView view = Robolectric.buildActivity(SearchPreviewActivity_.class, next).setup().get().imageItemView;

        long end = System.currentTimeMillis() + 20000;
        while ((!saved.exists() || view.binding.primaryLoadingView.isLoading()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the hint's picture was not kept", saved.length() > 0);
        assertTrue(view.bitmap != null);
        assertFalse(view.binding.primaryLoadingView.isLoading());
    }
}
