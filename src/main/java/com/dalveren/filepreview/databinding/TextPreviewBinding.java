package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;

/**
 * Binding of text_preview, a merge layout: the line list and the progress bar are added to the
 * parent given.
 */
public final class TextPreviewBinding {
    public final ViewGroup root;
    public final RecyclerView textList;
    public final ProgressBar progressBar;

    private TextPreviewBinding(ViewGroup root, RecyclerView textList, ProgressBar progressBar) {
        this.root = root;
        this.textList = textList;
        this.progressBar = progressBar;
    }

    public static TextPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.text_preview, parent);
        return new TextPreviewBinding(parent, parent.findViewById(R.id.text_list),
            parent.findViewById(R.id.progress_bar));
    }
}
