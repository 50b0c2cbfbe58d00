package com.dalveren.app.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalveren.core.imageloader.target.TagTarget;
import com.dalveren.core.imageloader.target.Target;

import bolts.Task;

/**
 * One picture of the image search preview. loadImage reads the picture's size off the UI thread
 * (ParseMediaCallable), then loads it at screen width, or cropped to the whole screen with
 * cropToScreen (LoadImageContinuation), into imageTarget. The primary spinner (centred) shows while
 * the view has no picture yet, the secondary one (small, in the corner) while a shown picture is
 * replaced; the one that was spinning stops when the picture arrives (ClearLoadingCallable). With a
 * fileName the loaded picture is also kept in the phone's gallery under that name
 * (SaveBitmapCallable).
 */
public class ImageItemView extends FrameLayout {

	public final Binding binding;
	public final Target<Bitmap> imageTarget;
	public String imageUri;
	public String fileName;
	public boolean cropToScreen;
	public boolean usePrimaryLoading = true;
	public boolean wasLoading;
	public Bitmap bitmap;

	public ImageItemView(Context context) {
		super(context);
		binding = new Binding(context);
		addView(binding.imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addView(binding.primaryLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addView(binding.secondaryLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		imageTarget = new PictureTarget();
	}

	/**
	 * Starts loading uri into the view.
	 */
	public void loadImage(String uri) {
		imageUri = uri;
		usePrimaryLoading = bitmap == null;
		(usePrimaryLoading ? binding.primaryLoadingView : binding.secondaryLoadingView).setLoading(true);
		Task.callInBackground(new ParseMediaCallable(this))
				.continueWith(new LoadImageContinuation(this), Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * The picture can't be read: the spinners stop and the view shows the broken-picture icon.
	 */
	public void onLoadFailed() {
		binding.primaryLoadingView.setLoading(false);
		binding.secondaryLoadingView.setLoading(false);
		bitmap = null;
		binding.imageView.setScaleType(ImageView.ScaleType.CENTER);
		binding.imageView.setImageResource(android.R.drawable.ic_menu_report_image);
	}

	private final class PictureTarget extends TagTarget<Bitmap> {

		@Override
		public void onResourceReady(Bitmap resource) {
			bitmap = resource;
			binding.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			binding.imageView.setImageBitmap(resource);
			Task.call(new ClearLoadingCallable(new BoundImageHolder(ImageItemView.this)), Task.UI_THREAD_EXECUTOR);
			if (fileName != null) {
				Task.callInBackground(new SaveBitmapCallable(ImageItemView.this, resource))
						.continueWith(new TaskErrorLogger(ImageItemView.this));
			}
		}

		@Override
		public void onLoadFailed(Drawable drawable) {
			ImageItemView.this.onLoadFailed();
		}
	}

	/**
	 * The item's child views.
	 */
	public static final class Binding {
		public final ImageView imageView;
		public final LoadingView primaryLoadingView;
		public final LoadingView secondaryLoadingView;

		Binding(Context context) {
			imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			primaryLoadingView = new LoadingView(context, android.R.attr.progressBarStyleLarge);
			secondaryLoadingView = new LoadingView(context, android.R.attr.progressBarStyleSmall);
		}
	}

	/**
	 * A spinner that is shown only while it is loading.
	 */
	public static final class LoadingView extends ProgressBar {

		public LoadingView(Context context, int style) {
			super(context, null, style);
			setVisibility(View.GONE);
		}

		public void setLoading(boolean loading) {
			setVisibility(loading ? View.VISIBLE : View.GONE);
		}

		public boolean isLoading() {
			return getVisibility() == View.VISIBLE;
		}
	}
}
