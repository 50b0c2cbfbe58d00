package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;

/**
 * The edit view's listener on its bottom bar's next button: the bar's next click reads the edit
 * view and the params it was built with from it.
 */
public class EditBottomBarMenuListener implements MediaPickEditBottomBarView.MenuClickListener {
    public final MediaPickMediaEditView editView;
    public final EditMediaParams params;

    public EditBottomBarMenuListener(MediaPickMediaEditView editView, EditMediaParams params) {
        this.editView = editView;
        this.params = params;
    }
}
