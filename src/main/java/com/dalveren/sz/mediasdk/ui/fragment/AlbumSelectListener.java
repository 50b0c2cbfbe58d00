/*
 * Handles a pick from the folder popup. It stores the folder name on the fragment's media loader,
 * retitles the album bar, and hands the folder's media list and position to the media list
 * fragment.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;

import java.util.ArrayList;

public class AlbumSelectListener implements FolderPopupWindow.FolderSelectListener {
    public final MediaLibraryFragment fragment;

    public AlbumSelectListener(MediaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderItemClick(int position, SSZLocalMediaFolder folder) {
        // This name switches later loader results to the onMediaLoadedInFolder path in
        // AlbumLoaderCallback.
        this.fragment.mediaLoader.folderName = folder.getName();
        MediaLibraryFragment fragment = this.fragment;

        if (!FeatureToggle2.isEmpty(folder.getName())) {
            fragment.topBar.getAlbumTitleTv().setText(FeatureToggle2.formatAlbumTitle(folder.getName(), fragment.maxSelectCount));
        }

        // This runs even when the name is empty and the title was left unchanged.
        fragment.mediaListFragment.setFolderMediaList((ArrayList<SSZLocalMedia>) folder.getImages(), position);
    }
}
