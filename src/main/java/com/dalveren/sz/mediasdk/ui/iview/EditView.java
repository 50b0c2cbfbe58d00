package com.dalveren.sz.mediasdk.ui.iview;

/**
 * A job's edit page as the host sees it (SSZMediaManager.getEditView): it can show a loading state.
 */
public interface EditView {
    void showLoading(boolean show);
}
