package com.dalveren.app.ui.dialog;

import com.dalveren.app.util.AppRouter;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * onNegative opens a fixed help-center article before forwarding; onPositive only forwards. The wrapped callback may
 * be null.
 */
public class TrackedDialogCallback extends MaterialDialog.ButtonCallback
{
	public final MaterialDialog.ButtonCallback wrappedCallback;
	public final AppRouter tracker;

	public TrackedDialogCallback(MaterialDialog.ButtonCallback wrapperCallback, AppRouter tracker)
	{
		this.wrappedCallback = wrapperCallback;
		this.tracker = tracker;
	}

	@Override
	public void onNegative(MaterialDialog dialog)
	{
		tracker.openHelpCenterArticle("3841");

		if (wrappedCallback != null)
		{
			wrappedCallback.onNegative(dialog);
		}
	}

	@Override
	public void onPositive(MaterialDialog dialog)
	{
		if (wrappedCallback != null)
		{
			wrappedCallback.onPositive(dialog);
		}
	}
}
