package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.image.SearchPreviewActivity_;
import com.dalveren.app.ui.search.ImageSearchProxyActivity_;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start registers the image search routes: the edit path opens the preview on the picture with
 * its box as a Rect, and the upload page's picture reaches the preview through the search's entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchRoutesTest {

    @Test
    public void editPathOpensPreviewOnThePicture() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Navigator2.create(RouteRegistry.instance, null).navigateWithData(activity,
                NavigationPath.ofPath("/n/IMAGE_SEARCH_EDIT"), JsonParser.parseString(
                        "{imageId:'p1',bigImageUri:'file:///p1.jpg',boundBox:[10,20,100,50],scale:2,isFromHint:false}")
                        .getAsJsonObject());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchPreviewActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(new Rect(10, 20, 110, 70), next.getParcelableExtra("boundBox"));
        SearchPreviewActivity_ preview = Robolectric.buildActivity(SearchPreviewActivity_.class, next).setup().get();
        assertEquals("file:///p1.jpg", preview.imageItemView.imageUri);
    }

    @Test
    public void uploadPagePicturePreviewedForUpload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Navigator2.create(RouteRegistry.instance, null).navigateWithData(activity,
                NavigationPath.ofPath("/n/IMAGE_SEARCH_UPLOAD_PAGE"),
                JsonParser.parseString("{uri:'file:///p2.jpg'}").getAsJsonObject());

        Intent proxy = shadowOf(activity).getNextStartedActivity();
        ImageSearchProxyActivity_ entry = Robolectric.buildActivity(ImageSearchProxyActivity_.class, proxy).setup().get();
        Intent preview = shadowOf(entry).getNextStartedActivity();
        assertEquals(SearchPreviewActivity_.class.getName(), preview.getComponent().getClassName());
        assertEquals("file:///p2.jpg", preview.getStringExtra("imageUri"));
        assertTrue(preview.getBooleanExtra("doUpload", false));
    }
}
