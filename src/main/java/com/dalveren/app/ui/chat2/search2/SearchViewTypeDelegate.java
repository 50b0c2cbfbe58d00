/*
 * Per-view-type contract for a RecyclerView list: it creates and binds ViewHolders and reports an
 * int type.
 */
package com.dalveren.app.ui.chat2.search2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface SearchViewTypeDelegate {
    void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i);

    RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup);

    int getType();
}
