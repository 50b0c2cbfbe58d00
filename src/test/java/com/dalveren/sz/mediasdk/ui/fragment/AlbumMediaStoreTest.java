package com.dalveren.sz.mediasdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaLoader;
import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The album of the media page loads the device's pictures as it opens, and the folder window's
 * pick shows that folder's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumMediaStoreTest {

    @Rule
    public final MediaPageRule mediaPage = new MediaPageRule();

    /** The media store's files table, answering the loader's SQL. */
    public static class MediaFiles extends ContentProvider {
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, width INTEGER,"
                    + " height INTEGER, duration INTEGER, orientation INTEGER, bucket_id TEXT,"
                    + " bucket_display_name TEXT, date_modified INTEGER, media_type INTEGER, _size INTEGER)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("files", projection, selection, args, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static void insertImage(ContentResolver resolver, String path, String bucket, long modified) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.WIDTH, 100);
        values.put(MediaStore.MediaColumns.HEIGHT, 100);
        values.put(MediaStore.MediaColumns.SIZE, 1024);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        values.put("bucket_id", bucket.toLowerCase());
        values.put("bucket_display_name", bucket);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Lets the loader's queued queries finish and their results reach the page. */
    static void finishLoads() throws Exception {
        Field executor = MediaLoader.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(null)).submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> paths(List<SSZLocalMedia> media) {
        List<String> paths = new ArrayList<>();
        for (SSZLocalMedia item : media) {
            paths.add(item.getPath());
        }
        return paths;
    }

    @Test
    public void theAlbumShowsTheStoresPicturesAndAPickedFolderShowsItsOwn() throws Exception {
        Robolectric.buildContentProvider(MediaFiles.class).create(MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        insertImage(resolver, "/sdcard/DCIM/Camera/a.jpg", "Camera", 100);
        insertImage(resolver, "/sdcard/Pictures/Screenshots/b.jpg", "Screenshots", 300);
        insertImage(resolver, "/sdcard/DCIM/Camera/c.jpg", "Camera", 200);

        ActivityController<SSZMediaActivity> controller = mediaPage.open();
        finishLoads();
        SSZNewMediaFragment albumPage = controller.get().newMediaFragment;
        GalleryPageFragment album = albumPage.albumFragment;
        // Newest first, all folders; the grid holds them and the page starts on the "all" folder.
        assertEquals(List.of("/sdcard/Pictures/Screenshots/b.jpg", "/sdcard/DCIM/Camera/c.jpg", "/sdcard/DCIM/Camera/a.jpg"),
                paths(album.mediaList));
        assertEquals(3, album.galleryView.adapter.getItemCount());
        assertTrue(album.currentFolder.isAll());

        // The folder window lists "all", Camera and Screenshots; picking Camera shows its two pictures.
        List<SSZLocalMediaFolder> folders = albumPage.folderWindow.adapter.folders;
        assertEquals(3, folders.size());
        SSZLocalMediaFolder camera = folders.get(2);
        assertEquals("Camera", camera.getName());
        albumPage.folderWindow.adapter.listener.onItemClick(2, camera);
        assertEquals(List.of("/sdcard/DCIM/Camera/c.jpg", "/sdcard/DCIM/Camera/a.jpg"), paths(album.mediaList));
        assertEquals(2, album.galleryView.adapter.getItemCount());
        assertEquals("Camera", albumPage.mediaLoader.folderName);
        mediaPage.leave(controller);
    }
}
