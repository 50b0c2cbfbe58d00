/*
 * Handles the save tap on the cover chooser. It logs the state of the chosen cover bitmap. When a
 * bitmap, a non-negative time and a callback all exist and no save has started, it reports a
 * "save" click and notifies the callback; if a target path is set, it also queues a background
 * save followed by a compress of the cover. The activity is closed in every case.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class CoverChooseSaveListener implements View.OnClickListener {

	public final SSZMediaChooseCoverActivity activity;

	public CoverChooseSaveListener(SSZMediaChooseCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SSZMediaChooseCoverActivity activity = this.activity;
		StringBuilder builder = new StringBuilder().append("click save: currentChosenCover != null? ")
				.append(activity.coverBitmap != null).append(" coverWidth = ")
				.append(activity.coverBitmap == null ? "null" : (Object) Integer.valueOf(activity.coverBitmap.getWidth()))
				.append(" coverHeight = ")
				.append(activity.coverBitmap != null ? (Object) Integer.valueOf(activity.coverBitmap.getHeight()) : "null")
				.append(" isRecycled = ")
				.append(activity.coverBitmap != null && activity.coverBitmap.isRecycled())
				.append(" currentTimeMillis = ").append(activity.currentTimeMillis)
				.append(" callback != null? ").append(activity.coverCallback != null)
				.append(" hasSavedCover = ");
		builder.append(activity.hasStarted);
		FeatureToggle2.log("CoverChooser", builder.toString());

		// All four conditions must hold. For example, a null coverCallback or a currentTimeMillis
		// of -1 skips the report, the callback and compression, but still reaches finish below.
		if (activity.coverBitmap != null && activity.currentTimeMillis >= 0L && activity.coverCallback != null
				&& !activity.hasStarted) {
			MediaTrackReporter.InstanceHolder.INSTANCE.reportSelectCoverButtonClick(activity.getBusinessId(), "add_caption_preview_page",
					activity.prePage, activity.jobId, "save", activity.currentTimeMillis);

			FeatureToggle2.log("CoverChooser", "before call mediaDidChooseCover, currentTimeMillis = "
					+ activity.currentTimeMillis);
			// The callback is notified before any background work is queued, so it fires even when
			// no compress path is set.
			activity.coverCallback.mediaDidChooseCover();
			if (!TextUtils.isEmpty(activity.compressedCoverLocalPath)) {
				FeatureToggle2.info("CoverChooser", "before start compress cover task, jobId = "
						+ activity.jobId + " originalCoverPath = " + activity.compressedCoverPathTemp
						+ " targetCompressPath = " + activity.compressedCoverLocalPath);
				// CoverArgs bundles the bitmap, the temporary path and the target path, so both
				// background stages read the same values.
				SSZMediaChooseCoverActivity.CoverArgs coverArgs = new SSZMediaChooseCoverActivity.CoverArgs(
						activity.getApplicationContext(), activity.coverBitmap, activity.compressedCoverPathTemp,
						activity.compressedCoverLocalPath, activity.jobId, activity.coverCallback);
				// CoverSaveTask runs first, then CoverCompressContinuation runs on bolts.Task.BACKGROUND_EXECUTOR with
				// the same arguments.
				bolts.Task.callInBackground(new CoverSaveTask(coverArgs)).continueWith(new CoverCompressContinuation(coverArgs), bolts.Task.BACKGROUND_EXECUTOR, null);
			} else {
				FeatureToggle2.log("CoverChooser", "cannot compress cover, compressedCoverLocalPath = "
						+ activity.compressedCoverLocalPath);
			}
		}

		// This is set whether or not the save ran, so a second tap fails the hasStarted check and
		// cannot queue the tasks twice.
		activity.hasStarted = true;
		activity.finish();
	}
}
