/*
 * Exposes the recycler view of a media list; the constructor takes the constraint layout root but
 * stores only the recycler view.
 */
package com.dalveren.sz.mediasdk.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MediaListBinding {
    public final RecyclerView recyclerView;

    public MediaListBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
