package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;

/**
 * The edit view's listener on its bottom bar's next button: the bar's next click reads the edit
 * view (this$0) and the params it was built with (val$a) from it.
 */
public class MediaPickMediaEditView$b implements MediaPickEditBottomBarView.MenuClickListener {
    public final MediaPickMediaEditView this$0;
    public final EditMediaParams val$a;

    public MediaPickMediaEditView$b(MediaPickMediaEditView editView, EditMediaParams params) {
        this.this$0 = editView;
        this.val$a = params;
    }
}
