/*
 * Forwards media-loader events to a BaseAlbumFragment and keeps the fragment's loading flag in
 * step with them. A start event sets the flag to true, while loaded, ended and failed events set
 * it to false before the fragment is called. Loaded media goes to the folder handler only when the
 * loader holds a non-empty folder name; otherwise it goes to the whole-album handler. Reset and
 * empty events are ignored.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.database.Cursor;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaLoader;

import java.util.List;

public class AlbumLoaderCallback implements MediaLoader.MediaLoaderCallback {

    public final BaseAlbumFragment fragment;

    public AlbumLoaderCallback(BaseAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(String albumName, List<SSZLocalMedia> mediaList, int folderIndex) {
        this.fragment.loading = false;
        // TextUtils.isEmpty treats null and "" alike. AlbumSelectListener sets folderName when a
        // folder is clicked, and from then on results go to onMediaLoadedInFolder.
        if (!TextUtils.isEmpty(this.fragment.mediaLoader.folderName)) {
            this.fragment.onMediaLoadedInFolder(albumName, mediaList, folderIndex);
        } else {
            this.fragment.onLoaded(albumName, mediaList);
        }
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        this.fragment.onCursorLoaded(cursor);
    }

    @Override
    public void onLoadStarted(boolean isReloadData) {
        // The reload flag is passed to showLoading as its show argument, so a first load and a
        // reload can show loading differently.
        this.fragment.loading = true;
        this.fragment.showLoading(isReloadData);
    }

    @Override
    public void onLoadEnded(boolean isReloadData) {
        this.fragment.loading = false;
        this.fragment.onLoadFinished();
    }

    @Override
    public void onLoadFailed() {
        this.fragment.loading = false;
        this.fragment.onLoadError();
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> mediaFolderList) {
        this.fragment.onFoldersLoaded(mediaFolderList);
    }

    @Override
    public void onReset() {}

    @Override
    public void onEmpty() {}
}
