package com.dalveren.sz.mediasdk.ui.iview;

/**
 * An edit page whose loading state can be switched; registered in MediaSdkRegistry.editViews.
 */
public interface LoadingStateView extends EditView {

    void setLoadingState(boolean isShowLoading);

    @Override
    default void showLoading(boolean show) {
        setLoadingState(show);
    }
}
