/*
 * Keeps the shared state for a media selection screen: a host that answers selection queries and
 * receives folder and item events, an optional progress listener, the selected media list and item
 * listeners. The count getters and progress updates pass through to host or progressListener and
 * quietly fall back when these are unset. release drops every reference and sets both lists to
 * null, so the manager cannot be reused afterwards.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectionManager<T> {
    public SelectionHost host;
    public ProgressListener progressListener;
    public int currentIndex = 0;

    public List<SSZLocalMedia> selectedMedia = new ArrayList<>();
    public List<SelectionItemListener> callbacks = new ArrayList<>();

    /**
     * Asks the host for the count; returns 0 while no host is attached or after release.
     */
    public int getSelectedCount() {
        return null!=host?host.getSelectedCount():0;
    }
    /**
     * The limit also comes from the host, with 0 when none is set.
     */
    public int getMaxCount() {
        return null!=host?host.getMaxSelectNum():0;
    }
    /**
     * Progress is dropped if no listener is set, not queued.
     */
    public void onProgressUpdate(long current, long total) {
        if(null!=progressListener){
            progressListener.onProgress(current,total);
        }
    }
    /**
     * After this runs, selectedMedia and callbacks are null, so any later code that adds to them
     * throws NullPointerException.
     */
    public void release() {
        if(null!=host){
            host=null;
        }
        if(null!=progressListener){
            progressListener=null;
        }
        if(null!= selectedMedia){
            selectedMedia.clear();
            selectedMedia=null;
        }
        if(null!=callbacks){
            callbacks.clear();
            callbacks=null;
        }
    }
    /**
     * Receives progress values passed through onProgressUpdate, plus page and state changes.
     */
    public interface ProgressListener<T> {
        void onProgress(long current,long total);
        void onPageSelected(int index);

        void onStateChanged(int state);

    }

    /**
     * Supplies the selection count, limit and validity checks the manager relies on, and receives
     * folder, item and preview events.
     */
    public interface SelectionHost<T> {
        int getSelectedCount();

        // Callback when folder selected
        void onFolderSelected(SSZLocalMediaFolder folder,
            List<SSZLocalMedia> medias,
            SSZLocalMedia selected, int trackFromSource);

        // Callback when media selected
        void onItemSelected(int fromSource, SSZLocalMedia item);

        // Callback when media de-selected
        void onItemDeselected(int fromSource, SSZLocalMedia item);

        boolean isSelected(SSZLocalMedia media);

        int getMaxSelectNum();
        boolean isValidPath(String path);

        int getMediaType(String path);

        void  onMediaPreview(SSZLocalMedia localMedia);
    }

    /**
     * Notified about single item changes and a full clear of the selection.
     */
    public interface SelectionItemListener {
        // Callback when item clicked
        void onItemClicked(int index, SSZLocalMedia item);

        // Callback when item added
        void onItemAdded(int index, SSZLocalMedia item);

        // Callback when item removed
        void onItemRemoved(int index, SSZLocalMedia item);

        // Callback when removed all
        void onClear();
    }

    /**
     * Lets a caller get hold of the manager once a selector is attached to it.
     */
    public interface ManagerListener {
        // Callback when selector attached
        void onSelectorAttached(MediaSelectionManager manager);
    }
}
