package com.dalveren.sz.mediasdk.media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the device's media from the media store for the album screens: images (media type bit
 * 1), videos (bit 2) or audio (bit 4), newest first, all of them or those of one folder, in pages,
 * and the folders with their counts. Album screens get the results through MediaLoaderCallback on
 * the main thread; the preview screen gets a folder's cursor through Callback.
 */
public class MediaLoader {

    private static final String TAG = "MediaLoader";
    private static final int PAGE_SIZE = 120;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Events of an album load; a screen overrides those it follows. */
    public interface MediaLoaderCallback {
        default void onLoadStarted(boolean isReloadData) {
        }

        default void onLoaded(String albumName, List<SSZLocalMedia> mediaList, int folderIndex) {
        }

        default void onCursorLoaded(Cursor cursor) {
        }

        default void onFoldersLoaded(List<SSZLocalMediaFolder> mediaFolderList) {
        }

        default void onLoadEnded(boolean isReloadData) {
        }

        default void onLoadFailed() {
        }

        default void onEmpty() {
        }

        default void onReset() {
        }

        default void onLoadingChanged(boolean loading) {
        }

        default void onPermissionChecked(boolean needRequest) {
        }
    }

    /** The preview screen's cursor of a folder. */
    public interface Callback {
        void onLoadFinished(Loader<Cursor> loader, Cursor data);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int mediaType;
    /** The folder the album shows; empty for all media. */
    public String folderName;
    /** The folder's name as the folder picker shows it. */
    public String currentFolderName;
    public MediaLoaderCallback callback;
    public MediaLoader folderLoader;
    public LoaderManager loaderManager;
    public int loaderId = 1;
    public int loaderType;
    public volatile boolean destroyed;
    public volatile boolean isLoaded;
    private Callback previewCallback;
    private Context contextHolder;
    private int loadedCount;
    private boolean hasMore = true;

    /** A loader for the preview screen; init and load start it. */
    public MediaLoader() {
        this(null, null, 3, "");
    }

    public MediaLoader(Context context, LoaderManager loaderManager, int mediaType, String folderName) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.loaderManager = loaderManager;
        this.mediaType = mediaType;
        this.folderName = folderName;
    }

    // ------------------------------------------------------------------ preview screen

    public void init(FragmentActivity activity, Callback callback) {
        this.previewCallback = callback;
        this.loaderManager = LoaderManager.getInstance(activity);
        this.loaderId = 2;
        this.contextHolder = activity.getApplicationContext();
    }

    /** Loads the folder's media (loaderType: its media type bits) as a cursor for the preview. */
    public void load(final SSZLocalMediaFolder folder) {
        if (loaderManager == null || previewCallback == null) {
            return;
        }
        final int type = loaderType != 0 ? loaderType : mediaType;
        loaderManager.restartLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                String bucket = folder == null || folder.isAll() ? null : folder.getId();
                return new CursorLoader(contextHolder, filesUri(), projection(), selection(type, bucket, null),
                        selectionArgs(type, bucket, null), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                if (!destroyed && previewCallback != null) {
                    previewCallback.onLoadFinished(loader, data);
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    // ------------------------------------------------------------------ album screens

    /** Loads the first page again (reload) or the first page once. */
    public void load(boolean isReloadData) {
        loadedCount = 0;
        hasMore = true;
        loadPage(isReloadData);
    }

    public void loadMedia(boolean isReloadData) {
        load(isReloadData);
    }

    /** Loads the next page after those already loaded. */
    public void loadMore(boolean isReloadData) {
        if (hasMore) {
            loadPage(isReloadData);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(() -> {
            if (!destroyed) {
                runnable.run();
            }
        });
    }

    /** Loads the page after loadedCount; the first page brings the folders as well. */
    private void loadPage(final boolean isReloadData) {
        if (context == null || destroyed) {
            return;
        }
        final MediaLoaderCallback cb = callback;
        post(() -> {
            if (cb != null) {
                cb.onLoadStarted(isReloadData);
                cb.onLoadingChanged(true);
            }
        });
        final String folder = folderName;
        final int offset = loadedCount;
        EXECUTOR.execute(() -> {
            try {
                final List<SSZLocalMedia> page = query(context.getContentResolver(), mediaType, folder, offset, PAGE_SIZE);
                final List<SSZLocalMediaFolder> folders = offset == 0 ? queryFolders(context.getContentResolver(), mediaType) : null;
                post(() -> {
                    loadedCount += page.size();
                    hasMore = page.size() >= PAGE_SIZE;
                    isLoaded = true;
                    if (cb == null) {
                        return;
                    }
                    if (folders != null) {
                        cb.onCursorLoaded(folderCursor(folders));
                        cb.onFoldersLoaded(folders);
                    }
                    if (offset == 0 && page.isEmpty()) {
                        cb.onEmpty();
                    }
                    cb.onLoaded(TextUtils.isEmpty(folder) ? SSZLocalMediaFolder.ALBUM_ID_ALL : folder, page,
                            folderIndex(folders, folder));
                    cb.onLoadEnded(isReloadData);
                    cb.onLoadingChanged(false);
                });
            } catch (Exception e) {
                FeatureToggle2.logError(TAG, "load failed", e);
                post(() -> {
                    if (cb != null) {
                        cb.onLoadFailed();
                        cb.onLoadingChanged(false);
                    }
                });
            }
        });
    }

    /** The folders as rows of bucket_id, bucket_display_name, count and _data, "all" first. */
    static Cursor folderCursor(List<SSZLocalMediaFolder> folders) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"bucket_id", "bucket_display_name", "count", "_data"});
        for (SSZLocalMediaFolder folder : folders) {
            List<SSZLocalMedia> images = folder.getImages();
            cursor.addRow(new Object[]{folder.getId(), folder.getName(), folder.getImageNum(),
                    images.isEmpty() ? null : images.get(0).getPath()});
        }
        return cursor;
    }

    private static int folderIndex(List<SSZLocalMediaFolder> folders, String folderName) {
        if (folders == null || TextUtils.isEmpty(folderName)) {
            return 0;
        }
        for (int i = 0; i < folders.size(); i++) {
            if (folderName.equals(folders.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ queries

    private static Uri filesUri() {
        return MediaStore.Files.getContentUri("external");
    }

    private static String[] projection() {
        return new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, "duration", "orientation",
                "bucket_id", "bucket_display_name", MediaStore.MediaColumns.DATE_MODIFIED};
    }

    private static String selection(int mediaType, String bucketId, String bucketName) {
        List<String> types = new ArrayList<>();
        if ((mediaType & 1) != 0) {
            types.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        }
        if ((mediaType & 2) != 0) {
            types.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        }
        if ((mediaType & 4) != 0) {
            types.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        }
        String sel = "(" + (types.isEmpty() ? "1=0" : TextUtils.join(" OR ", types)) + ") AND " + MediaStore.MediaColumns.SIZE + ">0";
        if (bucketId != null) {
            sel += " AND bucket_id=?";
        } else if (bucketName != null) {
            sel += " AND bucket_display_name=?";
        }
        return sel;
    }

    private static String[] selectionArgs(int mediaType, String bucketId, String bucketName) {
        if (bucketId != null) {
            return new String[]{bucketId};
        }
        return bucketName != null ? new String[]{bucketName} : null;
    }

    /** One page of media, newest first; folderName filters by folder. */
    public static List<SSZLocalMedia> query(ContentResolver resolver, int mediaType, String folderName, int offset, int limit) {
        List<SSZLocalMedia> result = new ArrayList<>();
        String bucketName = TextUtils.isEmpty(folderName) || SSZLocalMediaFolder.ALBUM_ID_ALL.equals(folderName) ? null : folderName;
        try (Cursor cursor = resolver.query(filesUri(), projection(), selection(mediaType, null, bucketName),
                selectionArgs(mediaType, null, bucketName), MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return result;
            }
            if (offset > 0 && !cursor.moveToPosition(offset - 1)) {
                return result;
            }
            int position = offset;
            while (cursor.moveToNext() && result.size() < limit) {
                SSZLocalMedia media = SSZLocalMedia.valueOf(cursor);
                if (media.isVaild()) {
                    media.setPosition(position++);
                    result.add(media);
                }
            }
        }
        return result;
    }

    /**
     * The folders holding media of the type, "all" first, with their counts, newest file and
     * media (the folder list, the album and the local music tab read a folder's media).
     */
    public static List<SSZLocalMediaFolder> queryFolders(ContentResolver resolver, int mediaType) {
        Map<String, SSZLocalMediaFolder> folders = new LinkedHashMap<>();
        List<SSZLocalMedia> allMedia = new ArrayList<>();
        long total = 0;
        try (Cursor cursor = resolver.query(filesUri(), projection(), selection(mediaType, null, null), null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SSZLocalMediaFolder row = SSZLocalMediaFolder.valueOf(cursor);
                    SSZLocalMediaFolder folder = folders.get(row.getId());
                    if (folder == null) {
                        row.setImageNum(0);
                        row.setLoaderType(mediaType);
                        folders.put(row.getId(), row);
                        folder = row;
                    }
                    folder.setImageNum(folder.getImageNum() + 1);
                    total++;
                    SSZLocalMedia media = SSZLocalMedia.valueOf(cursor);
                    if (media.isVaild()) {
                        folder.getImages().add(media);
                        allMedia.add(media);
                    }
                }
            }
        }
        List<SSZLocalMediaFolder> result = new ArrayList<>();
        SSZLocalMediaFolder all = new SSZLocalMediaFolder(SSZLocalMediaFolder.ALBUM_ID_ALL, "", total);
        all.setLoaderType(mediaType);
        all.setImages(allMedia);
        result.add(all);
        result.addAll(folders.values());
        return result;
    }
}
