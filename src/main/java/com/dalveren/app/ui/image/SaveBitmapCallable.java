/*
 * Saves the bitmap through ImageManager as a JPEG named after view.fileName, adds the saved path
 * to the gallery, and logs that path.
 */
package com.dalveren.app.ui.image;

import android.graphics.Bitmap;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.camera.CameraUtils;
import com.dalveren.app.manager.ImageManager;

import java.util.concurrent.Callable;

public class SaveBitmapCallable implements Callable<Object> {
	public final ImageItemView view;
	public final Bitmap bitmap;

	public SaveBitmapCallable(ImageItemView view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public Object call() {
		// The file name is fileName plus ".jpg", so a fileName of photo1 is saved as photo1.jpg.
		String filePath = ImageManager.getInstance().saveBitmap(bitmap, view.fileName + ".jpg");
		CameraUtils.addToGallery(filePath);
		AppLogger.debug("image_search image search hint photo saved " + filePath);
		return null;
	}

}
