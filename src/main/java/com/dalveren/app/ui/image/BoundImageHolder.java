/*
 * Wraps an ImageItemView so callbacks such as ClearLoadingCallable can reach its loading views.
 */
package com.dalveren.app.ui.image;

import com.dalveren.app.ui.image.bound.BoundCallback;

public class BoundImageHolder implements BoundCallback {

	public BoundImageHolder(ImageItemView view) {
		this.view = view;
	}

	public final ImageItemView view;

}
