/*
 * Acts as the selection host of the template pick screen. It decides whether a gallery media may
 * be picked and writes picks and unpicks into the fragment's slot state. That state is
 * selectedMediaList and templateEntityList, indexed by the same slot, plus currentIndex, the slot
 * the next pick fills, and the bottom bar adapter's items, which mirror the slots. isSelected is
 * the gate checked before a pick; onItemSelected then fills the current slot and moves on to the
 * next empty one, and onItemDeselected clears the slot holding the media.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.DurationUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarAdapter;
import com.dalveren.sz.mediasdk.ui.view.bottombar.TemplateBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionManager;

import java.io.File;
import java.util.List;

public class GalleryEventManagerCallback implements MediaSelectionManager.SelectionHost<SSZMediaTemplateEntity> {
    public final MediaTemplatePickFragment owner;

    public GalleryEventManagerCallback(MediaTemplatePickFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean isValidPath(String path) {
        // A path counts as valid only when findMediaIndex finds it, that is, returns anything but
        // -1.
        return owner.findMediaIndex(path) != -1;
    }

    @Override
    public int getMediaType(String path) {
        return owner.findMediaIndex(path);
    }

    @Override
    public void onFolderSelected(SSZLocalMediaFolder folder, List<SSZLocalMedia> allMedia, SSZLocalMedia focusedMedia, int focusedIndex) {
        owner.openFullscreenPreview(folder, focusedMedia, focusedIndex);
    }

    @Override
    public boolean isSelected(SSZLocalMedia resource) {
        FeatureToggle2.info(MediaTemplatePickFragment.tag, "GalleryEventManagerCallback checkBeforeAddResource SSZLocalMedia: " + resource.toString());
        boolean result = false;
        // A file missing on disk is refused with a toast before any limit is checked.
        if (!new File(resource.getPath()).exists()) {
            owner.showToast(AppTools.getString(R.string.media_sdk_toast_file_deleted));
        } else {
            FeatureToggle2.debug(MediaTemplatePickFragment.tag, "handleCheckBeforeAddResource file = " + resource.getPath());
            // One media is allowed per template slot. A new path is refused once the selected
            // count reaches the slot count, for example 3 picks with 3 slots, and the progress
            // listener is told the limit. A path already present passes this check.
            int limitCount = owner.templateEntityList.size();
            if (owner.findMediaIndex(resource.getPath()) == -1 && owner.countSelectedMedia() >= limitCount) {
                MediaSelectionManager.ProgressListener progressListener = owner.galleryManager.progressListener;
                if (progressListener != null) {
                    progressListener.onStateChanged(limitCount);
                }
            } else {
                // The rule of the current slot supplies the template duration used below.
                SSZMediaTemplateEntity mediaTemplateEntity = owner.templateEntityList.get(owner.currentIndex);
                final boolean isVideo = resource.getPictureType().startsWith("video");
                if (isVideo) {
                    // A video must return status code 1; any other code shows a format toast and
                    // refuses the pick at once.
                    int code = MediaViewUtils.checkMediaStatus(resource.getPath());
                    if (code != 1) {
                        owner.showFormatToast(code);
                        return false;
                    }
                }
                // A minDuration of -1 means unset; it is filled once from getMaxSourceDuration and
                // kept for later checks.
                owner.minDuration = (owner.minDuration == -1) ? owner.getMaxSourceDuration() : owner.minDuration;
                // The rule duration is converted to seconds, then to milliseconds, so 2.5 seconds
                // gives 2500.
                long templateDuration = (long) (DurationUtils.toSeconds(mediaTemplateEntity.getRule().getDuration()) * 1000.0);
                long localMediaDuration = DurationUtils.getValidDuration(resource.getDuration(), owner.minDuration, 600000L);
                FeatureToggle2.info(MediaTemplatePickFragment.tag, "handleCheckBeforeAddResource: templateDuration = " + templateDuration + " localMediaDuration = " + localMediaDuration);
                // Only videos whose duration from getValidDuration exceeds 600000 ms are refused
                // and reported to the gallery manager; images always pass this step.
                if (isVideo && localMediaDuration > 600000L) {
                    owner.galleryManager.onProgressUpdate(templateDuration, 600L);
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public int getSelectedCount() {
        return owner.countSelectedMedia();
    }

    @Override
    public void onMediaPreview(SSZLocalMedia media) {
        owner.tracker.reportMediaSelectClick(owner.config.getJobId(), owner.getMediaTypeName(media.getPictureType()), "exceed_selection", owner.templateId);
    }

    @Override
    public void onItemDeselected(int position, SSZLocalMedia media) {
        FeatureToggle2.info(MediaTemplatePickFragment.tag, "GalleryEventManagerCallback onGallerySourceUnSelect position: " + position + " SSZLocalMedia: " + media.toString());
        // The slot index is read before removeMediaByPath so that currentIndex can point back at
        // the slot just freed.
        int mediaIndex = owner.findMediaIndex(media.getPath());
        TemplateBottomBarView bottomBar = owner.bottomBar;
        BottomBarAdapter adapter = bottomBar.adapter;
        if (adapter != null) {
            String path = media.getPath();
            // slot of the bottom bar that holds this media, or -1
            int slotIndex = -1;
            for (int i = 0; i < adapter.items.size(); i++) {
                SSZMediaTemplateEntity entity = (SSZMediaTemplateEntity) adapter.items.get(i);
                if (entity.getData() != null && entity.getData().getPath().equals(path)) {
                    slotIndex = i;
                    break;
                }
            }
            // If no bar item matches the path, -1 is passed on unchanged to clearMediaAt and
            // onItemSelected.
            adapter.clearMediaAt(slotIndex);
            bottomBar.updateButtonState();
            bottomBar.updateNextButton();
            bottomBar.onItemSelected(slotIndex);
        }
        owner.removeMediaByPath(media.getPath());
        owner.currentIndex = mediaIndex;
        owner.trackMediaEvent(media, "cancel_selection");
    }

    @Override
    public int getMaxSelectNum() {
        return owner.templateEntityList.size();
    }

    @Override
    public void onItemSelected(int position, SSZLocalMedia media) {
        FeatureToggle2.info(MediaTemplatePickFragment.tag, "GalleryEventManagerCallback onGallerySourceSelect position: " + position + " SSZLocalMedia: " + media.toString());
        int nextIndex = -1;
        // Nothing is written when no slot is current, that is, when currentIndex is -1.
        if (owner.currentIndex != -1) {
            // The one clone is stored in selectedMediaList, in the template entity and in a new
            // bar entity, so all three refer to the same object.
            SSZLocalMedia selectedMedia = (SSZLocalMedia) media.clone();
            owner.selectedMediaList.set(owner.currentIndex, selectedMedia);
            owner.templateEntityList.get(owner.currentIndex).setData(selectedMedia);
            TemplateBottomBarView bottomBar = owner.bottomBar;
            int slotIndex = owner.currentIndex;
            BottomBarAdapter adapter = bottomBar.adapter;
            if (adapter != null) {
                SSZMediaTemplateEntity entity = new SSZMediaTemplateEntity();
                entity.setData(selectedMedia);
                // The new bar entity takes its rule object from the item already at that slot
                // before replacing it.
                entity.setRule(((SSZMediaTemplateEntity) bottomBar.adapter.getItems().get(slotIndex)).getRule());
                entity.setAdapterType(1);
                if (slotIndex != -1) {
                    entity.getRule().setDuration(adapter.items.get(slotIndex).getRule().getDuration());
                    adapter.items.set(slotIndex, entity);
                    adapter.notifyDataSetChanged();
                }
            }
            bottomBar.updateButtonState();
            bottomBar.updateNextButton();
            if (owner.currentIndex != -1) {
                // next empty slot from the current one on, wrapping around to the start
                for (int i = owner.currentIndex; i < owner.selectedMediaList.size(); i++) {
                    if (owner.selectedMediaList.get(i).getPath().equals("")) {
                        nextIndex = i;
                        break;
                    }
                }
                // For example, with 4 slots where only slot 1 is empty and current slot 2 was just
                // filled, the forward scan finds nothing and the wrap-around scan finds 1. If
                // every slot is filled, nextIndex stays -1.
                if (nextIndex == -1) {
                    for (int i = 0; i < owner.currentIndex; i++) {
                        if (owner.selectedMediaList.get(i).getPath().equals("")) {
                            nextIndex = i;
                            break;
                        }
                    }
                }
            }
            owner.currentIndex = nextIndex;
            owner.bottomBar.onItemSelected(nextIndex);
            // The gallery manager is pointed at the fragment's own list before the refresh, so it
            // reflects the new selection.
            owner.galleryManager.selectedMedia = owner.selectedMediaList;
            owner.refreshMediaSelection();
            owner.trackMediaEvent(media, "true");
        }
    }
}
