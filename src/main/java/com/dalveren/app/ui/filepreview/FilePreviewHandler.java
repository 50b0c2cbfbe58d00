package com.dalveren.app.ui.filepreview;

import com.dalveren.app.domain.interactor.FilePreviewInteractor;

/** The file preview's handler over its interactor. */
public class FilePreviewHandler {
    public final FilePreviewInteractor interactor;

    public FilePreviewHandler(FilePreviewInteractor interactor) {
        this.interactor = interactor;
    }
}
