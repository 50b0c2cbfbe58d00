package com.dalveren.app.ui.dialog;

import com.dalveren.app.util.AppRouter;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * onNegative opens a fixed help-center article and then forwards; onPositive only forwards. A
 * null wrapped callback is tolerated on both paths.
 */
public class TrackedDialogCallbackCopy extends MaterialDialog.ButtonCallback
{
	public final MaterialDialog.ButtonCallback wrappedCallback;
	public final AppRouter tracker;

	public TrackedDialogCallbackCopy(MaterialDialog.ButtonCallback wrapperCallback, AppRouter tracker)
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
