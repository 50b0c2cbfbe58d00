/*
 * Runs once the image size is known. It loads view.imageUri as a bitmap into view.imageTarget at a
 * size fitted to the screen, or reports the failure to the view.
 */
package com.dalveren.app.ui.image;

import android.net.Uri;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.manager.ImageManager;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

import bolts.Continuation;
import bolts.Task;

public class LoadImageContinuation implements Continuation<ImageManager.ImageSize, Object> {
	public final ImageItemView view;

	public LoadImageContinuation(ImageItemView view) {
		this.view = view;
	}

	@Override
	public Object then(Task<ImageManager.ImageSize> task) throws Exception {
		// A failed size lookup is logged and the view is told the load failed; no image request is
		// made.
		if (task.isFaulted()) {
			AppLogger.error(task.getError());
			view.onLoadFailed();
		} else {
			// cropToScreen ignores the measured size and fills the whole screen with a center
			// crop.
			if (view.cropToScreen) {
                RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(view.getContext()).asBitmap();
                request.load2(Uri.parse(view.imageUri));
                request.overrideSize(AppTools.getScreenWidth(), AppTools.getScreenHeight());
                request.scaleType = ScaleType.CENTER_CROP;
                request.into(view.imageTarget);
			} else {
				ImageManager.ImageSize size = task.getResult();
				int screenWidth = AppTools.getScreenWidth();
				// Keeps the aspect ratio at screen width: a 400x300 image on a 1080-wide screen
				// gets a height of 1080 * 0.75 = 810. The division is done in double, so integer
				// sizes are not truncated before scaling.
				final double height = screenWidth * (Double.valueOf(size.height)/size.width);
				RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(view.getContext()).asBitmap();
                request.load2(Uri.parse(view.imageUri));
                request.overrideSize(screenWidth, (int)height);
                request.into(view.imageTarget);
			}
		}
		return null;
	}

}
