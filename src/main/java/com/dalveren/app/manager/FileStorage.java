/*
 * Resolves, and creates where needed, the app's folders and file paths. The storageType field,
 * INTERNAL by default, decides for most getters whether a path lands in the app's private files,
 * the app-specific external files folder, or a "shopeeES" folder on shared storage; getDirFor is
 * the switch most of them go through. Folders are created through ensureFolder, which adds a
 * .nomedia marker to each folder it creates. The shared-storage root is created by the
 * constructor, so building INSTANCE does it once when the class initializes.
 */
package com.dalveren.app.manager;

import android.content.Context;
import android.os.Environment;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;

import java.io.File;
import java.io.IOException;

public class FileStorage {

    public static final FileStorage INSTANCE = new FileStorage();

    public static enum StorageType {
        INTERNAL,
        EXTERNAL_SCOPED,
        EXTERNAL_LEGACY
    }

    /**
     * Mutable. Changing it redirects every later getDirFor and getStorageRoot call, but paths
     * already handed out still point at the old place.
     */
    public StorageType storageType = StorageType.INTERNAL;

    /**
     * Computed once per instance from the primary shared-storage directory. It serves
     * EXTERNAL_LEGACY mode, yet the constructor creates it whatever storageType is.
     */
    public final String rootFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "shopeeES";

    public FileStorage() {
        AppLogger.info("SD Root Folder:%s", rootFolderPath);

        ensureFolder(rootFolderPath);
    }

    /**
     * Creates the folder and any missing parents when the path is not already a directory. A
     * failed mkdirs, including one caused by a regular file at the path, is only logged, and
     * callers still use the path. After a successful creation an empty .nomedia file is added so
     * the Android media scanner skips the folder. Folders that already exist are left alone and
     * get no marker.
     */
    public final void ensureFolder(String folder) {
        File file = new File(folder);
        boolean isDirectory = file.isDirectory() && file.exists();

        if (!isDirectory) {
            boolean success = file.mkdirs();
            if (!success) {
                AppLogger.error("create folder:%s error", folder);
            } else {
                try {
                    File file1 = new File(file.getPath() + File.separator + ".nomedia");
                    if (!file1.exists()) {
                        file1.createNewFile();
                    }
                } catch (IOException e) {
                    AppLogger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * useGetDir is true, so in INTERNAL mode this folder comes from Context.getDir rather than
     * being filesDir/Pictures.
     */
    public final String getPicturesDir() {
        return getDirFor(Environment.DIRECTORY_PICTURES, true);
    }

    /**
     * Example: with the pictures folder at /x/Pictures, index 2 gives /x/Pictures_2, created if
     * missing. A negative index is appended the same way, giving Pictures_-1.
     */
    public final String getPicturesDirForIndex(int index) {
        if (index == 0) {
            return getPicturesDir();
        }
        String path = getPicturesDir() + "_" + index;
        ensureFolder(path);
        return path;
    }

    /**
     * INTERNAL gives null. EXTERNAL_SCOPED gives the app-specific external files root, which is
     * itself null when that storage is unavailable. EXTERNAL_LEGACY gives the shopeeES root
     * without creating anything.
     */
    public String getStorageRoot() {
        switch(storageType) {
            default:
            case INTERNAL:
                return null;
            case EXTERNAL_SCOPED:
                return getExternalFilesDir2(null);
            case EXTERNAL_LEGACY:
                return getExternalDir(null);
        }
    }

    /** The app's folder on shared storage; null when the app keeps its files internal. */
    public String getExternalFolder() {
        return getStorageRoot();
    }

    /** The folder of that name (see getDirFor). */
    public String getPath(String dir, boolean useGetDir) {
        return getDirFor(dir, useGetDir);
    }

    /** Where saved images go, with a trailing separator. */
    public String getImageDirPath() {
        return getPicturesDirPath();
    }

    /** The local file of a video by its id. */
    public String getVideoPath(String videoId) {
        return getMoviesFilePath(videoId);
    }

    // app picture root folder
    public String getPicturesDirPath() {
        return getPicturesDir() + File.separator;
    }

    public String getPicturesFilePath(String fileName) {
        String path = getPicturesDir();
        return path + File.separator + fileName;

    }

    // index 0 uses the pictures folder itself, any other index a numbered sibling folder
    public String getPicturesIndexedFilePath(String fileName, int index) {
        String path = getPicturesDirForIndex(index);
        return path + File.separator + fileName;
    }

    /**
     * With useGetDir, Context.getDir returns a private folder that Android names "app_" plus dir
     * and creates if needed; no .nomedia is added. Otherwise the path is a child of getFilesDir,
     * or getFilesDir itself when dir is null, and it goes through ensureFolder.
     */
    public final String getInternalDir(String dir, boolean useGetDir) {
        String path;
        if (useGetDir) {
            path = ShopeeApplication.appContext.getDir(dir, Context.MODE_PRIVATE).getPath();
        } else {
            path = ShopeeApplication.appContext.getFilesDir().getPath();
            if (dir != null) {
                path = path + File.separator + dir;
            }
            ensureFolder(path);
        }
        return path;
    }

    /**
     * The folder of that name in the app's cache; it is made only when ensure is set, so a caller
     * that is about to delete it doesn't create it first.
     */
    public String getCachePath(String dir, boolean ensure) {
        String path = ShopeeApplication.appContext.getCacheDir().getPath() + File.separator + dir;
        if (ensure) {
            ensureFolder(path);
        }
        return path;
    }

    /**
     * A null dir returns the root unchanged and skips ensureFolder. A named dir becomes a child
     * folder that is created if missing: "sharing" gives <root>/sharing.
     */
    public final String getExternalDir(String dir) {
        String path = rootFolderPath;
        if (dir != null) {
            path = path + File.separator + dir;
            ensureFolder(path);
        }
        return path;
    }

    /**
     * Internal whatever storageType is. It ends with a separator so callers can append file names
     * directly.
     */
    public String getReactDir() {
        String path = getInternalDir("react", true);
        path += File.separator;
        return path;
    }

    /**
     * dir is null, so this is filesDir itself in INTERNAL mode, the external files root in
     * EXTERNAL_SCOPED, and the shopeeES root in EXTERNAL_LEGACY.
     */
    public String getDefaultDir() {
        return getDirFor(null, false);
    }

    /**
     * In EXTERNAL_SCOPED mode, a null from getExternalFilesDir falls back to the internal path, so
     * scoped mode still yields a folder. useGetDir matters only on the internal paths; the scoped
     * and legacy branches ignore it.
     */
    public String getDirFor(String dir, boolean useGetDir) {
        switch(storageType) {
            case EXTERNAL_SCOPED:
                String result = getExternalFilesDir2(dir);
                if (result == null) {
                    return getInternalDir(dir, useGetDir);
                }
                return result;
            case EXTERNAL_LEGACY:
                return getExternalDir(dir);
            default:
            case INTERNAL:
                return getInternalDir(dir, useGetDir);
        }
    }

    /**
     * Asks the application instance, not appContext. Returns the absolute path of the app-specific
     * external folder for dir (its root when dir is null), or null when the platform reports none.
     */
    public final String getExternalFilesDir2(String dir) {
        File externalFilesDir = ShopeeApplication.getInstance().getExternalFilesDir(dir);

        return externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
    }

    /**
     * useGetDir is false, so in INTERNAL mode this is filesDir/sharing, made through ensureFolder
     * with a .nomedia marker.
     */
    public String getSharingDir() {
        return getDirFor("sharing", false);
    }

    public String getSharingFilePath(String fileName) {
        String path = getSharingDir();
        return path + File.separator + fileName;
    }

    /**
     * The prefix joins the name with no separator: "a.jpg" becomes <sharing>/no_marka.jpg.
     */
    public String getSharingNoMarkPath(String fileName) {
        String path = getSharingDir();
        return path + File.separator + "no_mark" + fileName;
    }

    public String getMoviesFilePath(String fileName) {
        // Like the pictures folder, useGetDir is true, so INTERNAL mode uses a Context.getDir
        // folder.
        String path = getDirFor(Environment.DIRECTORY_MOVIES, true);
        return path + File.separator + fileName;
    }
}
