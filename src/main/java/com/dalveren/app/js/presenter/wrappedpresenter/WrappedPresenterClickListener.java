/*
 * Click handler that hides the views of the presenter held by the given SimilarOverlayInitializer.
 * Which view was clicked does not matter.
 */
package com.dalveren.app.js.presenter.wrappedpresenter;

import android.view.View;

public final class WrappedPresenterClickListener implements View.OnClickListener {
    public final SimilarOverlayInitializer presenter;

    public WrappedPresenterClickListener(SimilarOverlayInitializer presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        DailyDiscoverJsPresenter.hideViews(presenter.getPresenter());
    }
}
