package com.dalveren.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.react.modules.albumlist.AlbumListView;
import com.dalveren.react.modules.galleryview.GalleryView;
import com.dalveren.react.modules.model.AlbumInfo;
import com.dalveren.react.modules.imageview.RNImageView;
import com.dalveren.react.modules.model.ImageInfo;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's React package serves the album list and gallery views, which show the device's
 * photos by album from the media store, and, under the image loader toggle, its image view.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactViewManagersTest {

    /** The device's photos: two in the camera album, one in the shop album. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {3, "/sdcard/DCIM/c.jpg", "cam", "Camera"});
            cursor.addRow(new Object[] {2, "/sdcard/Shop/b.jpg", "shop", "Shop"});
            cursor.addRow(new Object[] {1, "/sdcard/DCIM/a.jpg", "cam", "Camera"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ThemedReactContext context;
    private ReactApplicationContext reactContext;
    private final Map<String, ViewManager<?, ?>> managers = new HashMap<>();

    @Before
    public void openTheAppPackage() {
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context = new ThemedReactContext(reactContext, RuntimeEnvironment.getApplication());
        for (ViewManager<?, ?> manager : ReactApplication.get().createAppPackage().createViewManagers(reactContext)) {
            managers.put(manager.getName(), manager);
        }
    }

    /** The manager's view, as the React host makes it (without its event emitters, which need the JS bridge). */
    private Object createView(String name) throws Exception {
        Method create = ViewManager.class.getDeclaredMethod("createViewInstance", ThemedReactContext.class);
        create.setAccessible(true);
        return create.invoke(managers.get(name), context);
    }

    @Test
    public void albumListShowsEveryAlbumWithItsPhotos() throws Exception {
        AlbumListView albums = (AlbumListView) createView("RNAlbumListView");

        List<String> shown = new ArrayList<>();
        for (AlbumInfo album : albums.getAdapter().getCurrentList()) {
            shown.add(album.getAlbumName() + " " + album.getImages().size());
        }
        assertEquals(List.of("All 3", "Camera 2", "Shop 1"), shown);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void galleryShowsThePhotosOfTheAlbumItIsGiven() throws Exception {
        ViewManager<GalleryView, ?> manager = (ViewManager<GalleryView, ?>) managers.get("RNGalleryView");
        GalleryView gallery = (GalleryView) createView("RNGalleryView");
        manager.updateProperties(gallery, new ReactStylesDiffMap(JavaOnlyMap.of("albumId", "cam")));

        List<String> shown = new ArrayList<>();
        for (ImageInfo image : gallery.getAdapter().getCurrentList()) {
            shown.add(image.getPath());
        }
        assertEquals(List.of("/sdcard/DCIM/c.jpg", "/sdcard/DCIM/a.jpg"), shown);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void galleryShowsAllPhotosWhenItsAlbumIsCleared() throws Exception {
        ViewManager<GalleryView, ?> manager = (ViewManager<GalleryView, ?>) managers.get("RNGalleryView");
        GalleryView gallery = (GalleryView) createView("RNGalleryView");
        manager.updateProperties(gallery, new ReactStylesDiffMap(JavaOnlyMap.of("albumId", "cam")));

        manager.updateProperties(gallery, new ReactStylesDiffMap(JavaOnlyMap.of("albumId", null)));
        // The adapter diffs the new list off the main thread and posts it back.
        for (int i = 0; i < 500 && gallery.getAdapter().getCurrentList().size() != 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(3, gallery.getAdapter().getCurrentList().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void imageViewOfTheImageLoaderToggleShowsItsSource() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tile.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap source = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            source.eraseColor(Color.RED);
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeatureToggle toggle = new FeatureToggle();
        toggle.name = "713ed85b2745e996d9ddecfd2b9255aeea77879d9e367c8469926c99f6d8b3bb";
        toggle.toggle = true;
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(List.of(toggle));
        for (ViewManager<?, ?> manager : ReactApplication.get().createAppPackage().createViewManagers(reactContext)) {
            managers.put(manager.getName(), manager);
        }
        ViewManager<RNImageView, ?> manager = (ViewManager<RNImageView, ?>) managers.get("RCTImageView");
        RNImageView image = (RNImageView) createView("RCTImageView");
        // The screen size React's host reads when it starts.
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(context);

        manager.updateProperties(image, new ReactStylesDiffMap(JavaOnlyMap.of(
                "src", JavaOnlyArray.of(JavaOnlyMap.of("uri", Uri.fromFile(file).toString())))));
        image.layout(0, 0, 16, 16);
        for (int i = 0; i < 1000 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the image view showed nothing", image.getDrawable());
    }
}
