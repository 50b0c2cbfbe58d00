/*
 * Forwards each gallery view callback to the page fragment's callback field, reading that field
 * afresh on every call, so a callback set or cleared later takes effect at once. With no callback,
 * queries fall back to fixed answers: not valid, not selected, index -1, no upper duration limit
 * (Long.MAX_VALUE), a zero minimum, zero maximum and total counts, and an empty template id.
 * Events are dropped in that case.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;

public class GalleryCallbackForwarder implements MediaPickGalleryView.Callback {
    public final GalleryPageFragment host;

    public GalleryCallbackForwarder(GalleryPageFragment page) {
        this.host = page;
    }

    @Override
    public boolean isValidPath(String path) {
        return (host.callback != null) && (host.callback.checkIsContain(path));
    }

    @Override
    public int getMediaType(String path) {
        // Returns the callback's getMediaIndex result for the path, under the name getMediaType.
        return (host.callback != null) ? host.callback.getMediaIndex(path) : -1;
    }

    @Override
    public boolean isSelected(SSZLocalMedia resource) {
        return (host.callback != null) && (host.callback.checkBeforeSelect(resource));
    }

    @Override
    public void onItemSelected(int position, SSZLocalMedia media) {
        if (host.callback != null) {
            host.callback.onMediaSelected(position, media);
        }
    }

    @Override
    public void onFolderSelected(int position, SSZLocalMedia media, SSZLocalMediaFolder folder) {
        if (host.callback != null) {
            // The arguments are reordered for the page callback, which takes the folder first and
            // also receives the page's own mediaList.
            host.callback.onFolderSelected(folder, host.mediaList, position, media);
        }
    }

    @Override
    public void onItemDeselected(int position, SSZLocalMedia media) {
        // A null media is dropped here as well, so the page callback never receives one on
        // deselect.
        if (media != null && host.callback != null) {
            host.callback.onMediaUnselected(position, media);
        }
    }

    @Override
    public long getGalleryViewMaxDuration() {
        return (host.callback != null) ? host.callback.getGalleryViewMaxDuration() : Long.MAX_VALUE;
    }

    @Override
    public long getGalleryViewMinDuration() {
        return (host.callback != null) ? host.callback.getGalleryViewMinDuration() : 0;
    }

    @Override
    public int getMaxSelectNum() {
        return (host.callback != null) ? host.callback.getMaxSelectNum() : 0;
    }

    @Override
    public String getTemplateId() {
        return (host.callback != null) ? host.callback.getTemplateId() : "";
    }

    @Override
    public int getTotalSelectCount() {
        return (host.callback != null) ? host.callback.getTotalSelectCount() : 0;
    }
}
