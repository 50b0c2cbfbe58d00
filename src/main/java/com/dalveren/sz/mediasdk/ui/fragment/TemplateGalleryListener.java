/*
 * Connects the media selection manager to a template library in which each template slot holds one
 * media and an empty path marks a free slot. Path checks go through the owner's indexOfPath,
 * selection state through MediaLibraryFragment.isMediaValid, and folder picks through an event bus
 * post. A chosen media is copied into the slot at lastChangedIndex, the cursor moves on to the
 * next free slot, and the gallery and list fragment receive the updated list.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.event.LocalMediaSelectEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

import java.util.List;

public class TemplateGalleryListener implements MediaSelectionManager.SelectionHost<SSZMediaTemplateEntity> {

    public final MediaLibraryFragment owner;

    public TemplateGalleryListener(MediaLibraryFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getMediaType(String path) {
        // The owner's index for the path is passed through as the type; isValidPath below treats
        // -1 as absent.
        return owner.indexOfPath(path);
    }

    @Override
    public boolean isValidPath(String path) {
        return owner.indexOfPath(path) != -1;
    }

    @Override
    public void onFolderSelected(SSZLocalMediaFolder currentFolder, List<SSZLocalMedia> mediaData, SSZLocalMedia media, int type) {
        boolean isValid = MediaLibraryFragment.isMediaValid(owner, media);
        // The event carries type as startIndex, the owner's source as endIndex, and the
        // isMediaValid result as multiSelect.
        LocalMediaSelectEvent event = new LocalMediaSelectEvent();
        event.localMedia = media;
        event.startIndex = type;
        event.endIndex = owner.fromSource;
        event.multiSelect = isValid;
        event.activity = owner.getActivity();
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @Override
    public boolean isSelected(SSZLocalMedia media) {
        return MediaLibraryFragment.isMediaValid(owner, media);
    }

    @Override
    public int getSelectedCount() {
        // Counts filled slots only; for example three slots where one has an empty path give 2.
        int count = 0;
        for (SSZLocalMedia media : owner.localMediaList) {
            if (!TextUtils.isEmpty(media.getPath())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getMaxSelectNum() {
        // Only one media can be chosen at a time through this host.
        return 1;
    }

    @Override
    public void onItemSelected(int position, SSZLocalMedia media) {
        owner.removeMedia(media);
    }

    @Override
    public void onItemDeselected(int position, SSZLocalMedia media) {
        // With no target slot, which is -1, the chosen media is dropped.
        if (owner.lastChangedIndex != -1) {
            // The slot list and the template entity receive the same clone rather than the
            // gallery's own instance.
            SSZLocalMedia localMedia = (SSZLocalMedia) media.clone();
            owner.localMediaList.set(owner.lastChangedIndex, localMedia);
            owner.templateEntities.get(owner.lastChangedIndex).setData(localMedia);

            // Find the next empty slot, searching forward first and then wrapping around
            int newIndex = -1;
            if (owner.lastChangedIndex != -1) {
                int size = owner.localMediaList.size();

                // Example: five slots, lastChangedIndex 1, slots 1 and 2 filled and slot 3 empty;
                // the forward scan stops at 3.
                for (int i = owner.lastChangedIndex; i < size; i++) {
                    if (owner.localMediaList.get(i).getPath().equals("")) {
                        newIndex = i;
                        break;
                    }
                }

                if (newIndex == -1) {
                    // Wraps around to the front, stopping before the slot just filled; if every
                    // slot has a path, newIndex stays -1 and later choices are dropped until a
                    // click sets the index again.
                    for (int i = 0; i < owner.lastChangedIndex; i++) {
                        if (owner.localMediaList.get(i).getPath().equals("")) {
                            newIndex = i;
                            break;
                        }
                    }
                }

            }
            owner.lastChangedIndex = newIndex;
            // The gallery and the list fragment both receive the owner's own list, not a copy.
            owner.gallery.selectedMedia = owner.localMediaList;

            MediaSelectionManager mediaSelectionManager = owner.gallery;
            List<SSZLocalMedia> localMedias = owner.localMediaList;
            mediaSelectionManager.selectedMedia = localMedias;

            owner.mediaListFragment.setSelectedMedia(localMedias);
            // Runs after setSelectedMedia so the refreshed state reflects the new list.
            owner.mediaListFragment.refreshSelectedState();
        }
    }

    @Override
    public void onMediaPreview(SSZLocalMedia media) {
    }


}
