/*
 * Subclass that inflates the browser layout, finds its child views, and then runs the setup that
 * depends on them. The constructor registers this view with its own notifier, and onFinishInflate
 * inflates the layout once and fires that notifier, which calls onViewChanged. onViewChanged binds
 * the child views and wires the back button to finishWithResult. If the list is empty it finishes
 * the activity; otherwise it connects the lifecycle, presenter, pager and indicator and reports an
 * impression for the first media.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.ui.image.indicator.PageIndicatorView;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class ImageBrowserView_
    extends ImageBrowserView
    implements HasViews, OnViewChangedListener
{

    public ImageBrowserView_(Context context, List<MediaData> medias, boolean dismissOnTap, int initialIndex, boolean muted, int tintColor, boolean showProgress) {
        super(context, medias, dismissOnTap, initialIndex, muted, tintColor, showProgress);
        init_();
    }

    /**
     * Prevents the layout from being inflated twice if onFinishInflate runs again.
     */
    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_() {
        // Swapping in this view's notifier makes the static register call attach this view to
        // onViewChangedNotifier_. The previous notifier is put back afterwards, so later
        // registrations go to it again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getContext().getResources();
        resources_.getDimensionPixelSize(R.dimen.dp16);
        resources_.getDimensionPixelSize(R.dimen.dp8);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.image_browser_layout, this);
            // This call is what triggers onViewChanged, so the layout has to be inflated before
            // it.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        browser = (GImageBrowserView) hasViews.internalFindViewById(R.id.browser);
        backButton = (ImageButton) hasViews.internalFindViewById(R.id.back_button);
        pageIndicator = (PageIndicatorView) hasViews.internalFindViewById(R.id.page_indicator);

        {
            View view = backButton;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageBrowserView_.this.finishWithResult();
                    }

                }
                );
            }
        }

        boolean returned = false;

        // An empty list finishes the activity at once and skips all setup, so no adapter is ever
        // created. The activity field must already be set when this runs.
        if (DialogUtils.isListEmpty(mediaList)) {
            activity.finish();
            returned = true;
        }

        if (!returned) {
            lifecycleObserver.addObserver(this);
            this.pageManager.register(this.mediaPresenter);
            // The presenter must have its view before init runs.
            this.mediaPresenter.view = this;
            this.mediaPresenter.init();
            // Clamps the index to an existing page: with 3 items, 5 becomes 2 and -1 becomes 0.
            initialIndex = Math.max(0, Math.min(initialIndex, mediaList.size() - 1));

            browser.setBackgroundColor(0xFF000000);
            // The adapter has to be in place before refresh and before the initial index is
            // selected.
            browser.setAdapter(new BrowserPagerAdapter());
            browser.refresh();
            browser.setSelectedIndex(initialIndex);

            // Tells the first bindVideoView call to start playback right away.
            if (!DialogUtils.isListEmpty(mediaList) && initialIndex >= 0 && initialIndex < mediaList.size() && mediaList.get(initialIndex).isVideo()) {
                autoPlay = true;
            }

            int mediaCount = DialogUtils.isListEmpty(mediaList) ? 0 : mediaList.size();
            pageIndicator.setIndicators(mediaCount);
            pageIndicator.setSelectedPosition(initialIndex, true);
            // With a single item, the indicator is hidden.
            pageIndicator.setVisibility(mediaCount > 1 ? View.VISIBLE : View.GONE);
            // A tint color of zero means no filter is applied to the back button.
            if (tintColor != 0)
                backButton.setColorFilter(tintColor);

            // track the opening of the first media
            MediaPresenter presenter = this.mediaPresenter;
            List<MediaData> presenterMedias = presenter.mediaList;
            // When the browser fell back to sharedMediaList, this list is empty and no impression
            // is reported. Otherwise the first item gets a video or image thumbnail impression,
            // depending on its type.
            if (presenterMedias != null && !presenterMedias.isEmpty()) {
                MediaData firstMedia = presenter.mediaList.get(0);
                if (firstMedia.isVideo()) {
                    presenter.trackingListener.reportMediaSentWithId(firstMedia, new VideoThumbnailImpressionTracker(presenter.tracker));
                } else {
                    presenter.trackingListener.reportMediaSentWithId(firstMedia, new ImageThumbnailImpressionTracker(presenter));
                }
            }
        }
    }

}
