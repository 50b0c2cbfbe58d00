/*
 * Mutable holder for one cache write or check request, passed to the checker chain and to
 * CacheFileUtils.writeRecord; its fields are read directly.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.action;

import com.dalveren.sz.mediasdk.mediautils.bean.BitmapSaveParams;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheWriteCallback;

import java.io.InputStream;
import java.util.Arrays;

public class MediaWriteAction {

    /**
     * Matched against ActionChecker.actionType, and used by CachePathResolver to choose the
     * directory.
     */
    public int resType;

    public String rootDir;

    public String fileName;

    public String uuid;

    public byte[] data;

    public long cacheMaxSize;

    public InputStream inputStream;

    public CacheWriteCallback callback;

    public CacheCallback resultCallback;

    public BitmapSaveParams bean;

    public String md5;

    /**
     * Defaults to true, which sends the checkers down the unzip-or-succeed branch unless cleared.
     */
    public boolean reZip = true;

    @Override
    public String toString() {
        // Prints data in full via Arrays.toString, and leaves out resultCallback, bean and reZip.
        return "SSZMediaWriteAction{" +
                "resType=" + resType +
                ", rootDir='" + rootDir + '\'' +
                ", fileName='" + fileName + '\'' +
                ", uuid='" + uuid + '\'' +
                ", data=" + Arrays.toString(data) +
                ", cacheMaxSize=" + cacheMaxSize +
                ", in=" + inputStream +
                ", callback=" + callback +
                ", md5 =" + md5 +
                '}';
    }
}
