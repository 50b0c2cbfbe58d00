/*
 * Handles a folder picked in the folder popup by updating the media fragment. It stores the folder
 * name on the loader, retitles the top bar, passes the folder and its media to the album fragment,
 * and reports the change to the tracker.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;

public class FolderSelectHandler implements FolderPopupWindow.FolderSelectListener {
    public final SSZNewMediaFragment fragment;

    public FolderSelectHandler(SSZNewMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderItemClick(int requestCode, SSZLocalMediaFolder entity) {
        fragment.mediaLoader.folderName = entity.getName();

        FeatureToggle2.logInfo("SSZNewMediaFragment", "handleOnFolderItemClick position: " + requestCode + " SSZLocalMediaFolder: " + entity.toString());
        // An empty name leaves the previous title in place, although every other step still runs.
        if (!FeatureToggle2.isEmpty(entity.getName())) {
            fragment.topBar.getTitleTv().setText(FeatureToggle2.formatFolderTitle(entity.getName(), fragment.config.getAlbumConfig()));
        }
        // The album shows the picked folder's media (the loader brought them with the folder).
        fragment.albumFragment.setCurrentFolder(entity);
        // The album starts from index 0 of the folder's media list.
        fragment.albumFragment.setFolderMediaList(entity.getImages(), 0);
        fragment.tracker.reportLibraryFolderChanged(fragment.config.getJobId(), true, "");
    }
}
