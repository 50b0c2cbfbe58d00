/*
 * Reads the size of the image at view.imageUri and records in wasLoading whether the active
 * loading indicator was showing, for ClearLoadingCallable to use later. The returned ImageSize is
 * the type LoadImageContinuation takes as input.
 */
package com.dalveren.app.ui.image;

import android.net.Uri;

import com.dalveren.app.manager.ImageManager;

import java.util.concurrent.Callable;

public class ParseMediaCallable implements Callable {
	public final ImageItemView view;

	public ParseMediaCallable(ImageItemView view) {
		this.view = view;
	}

	@Override
	public Object call() throws Exception {
        ImageManager.ImageSize result = ImageManager.getImageSize(Uri.parse(view.imageUri));
		view.wasLoading = view.usePrimaryLoading ? view.binding.primaryLoadingView.isLoading() : view.binding.secondaryLoadingView.isLoading();
		return result;
	}

}
