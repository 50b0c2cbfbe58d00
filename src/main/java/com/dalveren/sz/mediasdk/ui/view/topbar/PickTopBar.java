/*
 * Top bar of the media picker, with a close button and a tappable album title. Both clicks go
 * through the callback, which onClick casts to MediaPickTopBarCallback in order to reach that
 * callback's fragment. A close with integration type 2 finishes the activity and reports "close".
 * Any other close moves the host view pager to page 0 and reports "back". A title tap opens or
 * dismisses the fragment's folder popup below the title, but only after the media loader has
 * loaded. setGlobalConfig picks the close icon by the same integration type and sets the truncated
 * title.
 */
package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.PopupWindowCompat;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.MediaFragmentListener;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment.MediaPickTopBarCallback;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderListAdapter;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class PickTopBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Length limit passed to truncateText in setGlobalConfig. A change applies only to later
     * setGlobalConfig calls.
     */
    public int MAX_TITLE_LENGTH = 10;
    public ImageView closeIcon;
    public LinearLayout closeLayout;
    /**
     * Null until setMediaPickTopBarCallback is called, and while it is null both clicks do
     * nothing. It must be a MediaPickTopBarCallback, because onClick casts it to that type.
     */
    public PickTopBarCallback callback;
    public LinearLayout titleLayout;
    public RobotoTextView titleTv;
    public ImageView titleIcon;

    public PickTopBar(Context context) {
        super(context, null, 0);
        // With attachToRoot set to true, inflate returns this bar, so the lookups below find
        // children of this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.mediasdk_layout_pick_top_bar, this, true);
        closeLayout = rootView.findViewById(R.id.lyt_close);
        titleLayout = rootView.findViewById(R.id.lyt_pick_title);
        titleTv = rootView.findViewById(R.id.tv_pick_title);
        titleIcon = rootView.findViewById(R.id.iv_pick_title);
        closeIcon = rootView.findViewById(R.id.iv_close);

        // Only these two layouts get a listener, and onClick tells them apart by comparing
        // references.
        closeLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    public RobotoTextView getTitleTv() {
        return titleTv;
    }

    @Override
    public void onClick(View v) {
        if (v == closeLayout) {
            if (callback != null) {
                MediaPickTopBarCallback topBarCallback = (MediaPickTopBarCallback) callback;
                FeatureToggle2.logInfo("SSZNewMediaFragment", "MediaPickTopBarCallback onBackClick.");
                // The page-exit tracking runs before either close path.
                topBarCallback.fragment.trackPageExit(false);
                SSZNewMediaFragment fragment = topBarCallback.fragment;
                String action;
                // Integration type 2 ends the whole activity. Any other value leaves the activity
                // open and moves the pager instead.
                if (fragment.config.getGeneralConfig().getIntegrationType() == 2) {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                    action = "close";
                } else {
                    // When the fragment has no listener, nothing is moved, but "back" is still
                    // reported below.
                    if (fragment.fragmentListener != null) {
                        FeatureToggle2.logInfo("SSZNewMediaFragment", "IPickStoryMedia close.");
                        ((MediaFragmentListener) fragment.fragmentListener).activity.viewPager.setCurrentItem(0);
                    }
                    action = "back";
                }
                fragment.tracker.reportLibraryExitClick(fragment.config.getJobId(), action, "");
            }
        } else if (v == titleLayout) {
            if (callback != null) {
                MediaPickTopBarCallback topBarCallback = (MediaPickTopBarCallback) callback;
                FeatureToggle2.logInfo("SSZNewMediaFragment", "MediaPickTopBarCallback onLibraryClick.");
                SSZNewMediaFragment fragment = topBarCallback.fragment;
                // Before the media loader has loaded, a title tap does nothing at all, and no
                // folder event is reported.
                if (fragment.mediaLoader.isLoaded) {
                    if (fragment.folderWindow.isShowing()) {
                        fragment.folderWindow.dismiss();
                    } else {
                        // The popup content is measured against the window's own width and height
                        // before it is shown.
                        fragment.folderWindow.getContentView().measure(
                                MediaViewUtils.makeMeasureSpec(fragment.folderWindow.getWidth()),
                                MediaViewUtils.makeMeasureSpec(fragment.folderWindow.getHeight()));
                        int offsetY = -AppTools.getDimensionPixelSize(R.dimen.dp5);
                        FolderPopupWindow folderWindow = fragment.folderWindow;
                        FolderListAdapter adapter = folderWindow.adapter;
                        if (adapter != null) {
                            // sync the adapter's selection with the window before showing
                            adapter.selected = folderWindow.selected;
                            adapter.notifyDataSetChanged();
                        }
                        // The popup is anchored to the title text and shifted 24 dp toward the
                        // start and 5 dp up, using the offsetY computed above.
                        PopupWindowCompat.showAsDropDown(fragment.folderWindow, fragment.topBar.getTitleTv(),
                                -AppTools.getDimensionPixelSize(R.dimen.dp24), offsetY, Gravity.START);
                    }
                    // The report is made both when the popup opens and when it is dismissed.
                    fragment.tracker.reportLibraryFolderChanged(fragment.config.getJobId(), false, "");
                }
            }
        }
    }

    /**
     * config must not be null. Integration type 2 gets the gray close icon and any other type gets
     * the red back icon, matching the two close paths in onClick. A non-empty album folder name is
     * used as the title; otherwise the gallery title for the media type is used. Either one is
     * passed to truncateText with MAX_TITLE_LENGTH, which is 10 by default.
     */
    public void setGlobalConfig(SSZMediaGlobalConfig config) {
        if (config.getGeneralConfig().getIntegrationType() == 2) {
            closeIcon.setBackground(AppTools.getDrawable(R.drawable.media_sdk_ic_close_gray));
        } else {
            closeIcon.setBackground(AppTools.getDrawable(R.drawable.media_sdk_ic_library_back_red));
        }
        if (!TextUtils.isEmpty(config.getAlbumConfig().getAlbumFolderName())) {
            titleTv.setText(FeatureToggle2.truncateText(config.getAlbumConfig().getAlbumFolderName(), MAX_TITLE_LENGTH));
        } else {
            titleTv.setText(FeatureToggle2.truncateText(MediaViewUtils.getGalleryTitle(config.getAlbumConfig().getMediaType()), MAX_TITLE_LENGTH));
        }
    }

    public void setMediaPickTopBarCallback(PickTopBarCallback callback) {
        this.callback = callback;
    }

    /**
     * Only false has an effect. It disables title taps and hides the arrow icon. true does not
     * restore either one.
     */
    public void setTitleEnable(boolean enable) {
        if (!enable) {
            titleLayout.setEnabled(false);
            titleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Empty marker type. onClick needs the instance to be a MediaPickTopBarCallback.
     */
    public interface PickTopBarCallback {

    }
}
