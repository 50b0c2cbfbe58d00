/*
 * Passes every gallery view callback through to the page fragment's callback field, which is read
 * on each call rather than stored. Queries answer with defaults when that field is null: false for
 * validity and selection, -1 for the index, Long.MAX_VALUE and 0 for the duration bounds, 0 for
 * both counts and an empty template id. Events are then ignored.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;

public class GalleryCallbackWrapper implements MediaPickGalleryView.Callback {
    public final GalleryPageFragment host;

    public GalleryCallbackWrapper(GalleryPageFragment page) {
        this.host = page;
    }

    @Override
    public boolean isValidPath(String path) {
        return (host.callback != null) && (host.callback.checkIsContain(path));
    }

    @Override
    public int getMediaType(String path) {
        // The value is the callback's getMediaIndex result for the path, returned under the name
        // getMediaType.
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
        // Forwarded only when the page's callback is set.
        if (host.callback != null) {
            // The page callback takes the folder first and also gets the page's mediaList
            // alongside the position and media.
            host.callback.onFolderSelected(folder, host.mediaList, position, media);
        }
    }

    @Override
    public void onItemDeselected(int position, SSZLocalMedia media) {
        // Deselection is skipped for a null media even when a callback exists.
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
