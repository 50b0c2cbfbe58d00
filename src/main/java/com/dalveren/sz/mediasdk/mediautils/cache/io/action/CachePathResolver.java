/*
 * Maps a resource type code to a cache directory path. resolveDir picks the base directory: the
 * app cache dir for 103 and CacheRootDirectory's root otherwise. It then appends typeDirName,
 * which ends each known name with a separator. The single instance is reached through
 * SingletonHolder, and its context field must be set before resolving 103.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.action;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootDirectory;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class CachePathResolver {

    public Context context;
    public Set<Integer> supportedTypes = new HashSet<>();

    public static class SingletonHolder {
        public static CachePathResolver instance = new CachePathResolver();
    }

    private CachePathResolver() {
        supportedTypes.add(1001);
        supportedTypes.add(103);
        supportedTypes.add(1002);
    }

    public String resolveDir(int resType) {
        // Stickers live in the app cache dir, everything else under the cache root
        boolean useCacheDir = resType == 103;
        if (useCacheDir) {
            // Example: 103 gives the cache dir, a separator, then "stickers/".
            return context.getApplicationContext().getCacheDir() + File.separator + typeDirName(resType);
        } else {
            return CacheRootDirectory.getInstance().getRootDir().getAbsolutePath() + File.separator + typeDirName(resType);
        }
    }

    public final String typeDirName(int resType) {
        switch (resType) {
            case 104:
                return "musics" + File.separator;

            case 103:
                return "stickers" + File.separator;

            case 105:
                return "model" + File.separator;

            case 102:
                return "magics" + File.separator;

            case 101:
                return "templates" + File.separator;

            case 106:
                return "effects" + File.separator;

            case 107:
                return "thumb" + File.separator;

            case 1002:
                return "data" + File.separator;

            // Codes not listed here, such as 1001, get an empty name, so resolveDir yields the
            // root path followed by a bare separator.
            default:
                return "";
        }
    }
}
