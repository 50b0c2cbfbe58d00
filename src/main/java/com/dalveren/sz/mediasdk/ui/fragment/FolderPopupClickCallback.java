/*
 * Handles a folder pick from the folder popup by recording the folder name on the fragment's media
 * loader, showing its display title when the name is non-empty, swapping the album view to that
 * folder's images and reporting the change with the job and template ids.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;

public class FolderPopupClickCallback implements FolderPopupWindow.FolderSelectListener {
    public final MediaTemplatePickFragment fragment;

    public FolderPopupClickCallback(MediaTemplatePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderItemClick(int position, SSZLocalMediaFolder folder) {
        FeatureToggle2.info(MediaTemplatePickFragment.tag, "PopupClickCallBack onItemClick position: " + position + " SSZLocalMedia: " + folder.toString());
        fragment.mediaLoader.currentFolderName = folder.getName();
        // An empty name leaves the previous album title on screen, even though the loader's folder
        // name has already been overwritten above.
        if (!FeatureToggle2.isEmpty(folder.getName())) {
            fragment.topBar.getAlbumTitleTv().setText(FeatureToggle2.getFolderDisplayName(folder.getName(), fragment.getContext()));
        }
        fragment.albumView.setFolderMediaList(folder.getImages(), position);
        fragment.tracker.reportLibraryFolderChanged(fragment.config.getJobId(), true, fragment.templateId);
    }
}
