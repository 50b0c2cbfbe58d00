/*
 * Reacts to page selection in the preview pager by resolving the new page's media, warning when
 * its file is missing, moving video playback from the old page to the new one and reporting the
 * swipe. Scroll callbacks do nothing.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import androidx.viewpager2.widget.ViewPager2;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.preview.MediaPreviewFragment;

import java.io.File;

public class PreviewPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final MediaPreviewBaseActivity activity;

    public PreviewPageChangeCallback(MediaPreviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= activity.getMediaCount()) {
            return;
        }

        // Media is taken, in order, from localMedia at the start position, the selected list or
        // the cursor row; if none applies, currentMedia keeps its old value.
        if (activity.defaultPosition == position && activity.localMedia != null) {
            activity.currentMedia = activity.localMedia;
        } else if (!activity.getSelectedMedia().isEmpty()) {
            activity.currentMedia = activity.getSelectedMedia().get(position);
        } else if (activity.pagerAdapter.cursor != null) {
            activity.pagerAdapter.cursor.moveToPosition(position);
            activity.currentMedia = SSZLocalMedia.valueOf(activity.pagerAdapter.cursor);
        }

        // A null media or a path with no file on disk shows the deleted-file toast, but the page
        // is still selected.
        if (activity.currentMedia == null || !new File(activity.currentMedia.getPath()).exists()) {
            activity.showToast(AppTools.getString(R.string.media_sdk_toast_file_deleted));
        }

        // currentIndex still holds the previous page here, so this pauses the player of the page
        // being left.
        MediaPreviewFragment previousFragment = activity.pagerAdapter.getFragmentAt(activity.currentIndex);
        if (previousFragment != null && previousFragment.videoPlayer != null) {
            previousFragment.videoPlayer.onPause();
        }

        activity.onPageSelected(position);

        MediaPreviewFragment fragment = activity.pagerAdapter.getFragmentAt(position);
        if (fragment != null && fragment.videoPlayer != null) {
            fragment.videoPlayer.onResume();
        }

        activity.trackPageView(position);
        // Must stay last so the pause above finds the old page.
        activity.currentIndex = position;
    }
}
