package com.dalveren.app.ui.dialog;

import com.dalveren.app.util.AppRouter;
import com.dalveren.materialdialogs.g;

/**
 * b opens a fixed help-center article and then forwards; d only forwards. A null wrapped callback
 * is tolerated on both paths.
 */
public class TrackedDialogCallbackCopy extends g.b
{
	public final g.b wrappedCallback;
	public final AppRouter tracker;

	public TrackedDialogCallbackCopy(g.b wrapperCallback, AppRouter tracker)
	{
		this.wrappedCallback = wrapperCallback;
		this.tracker = tracker;
	}

	@Override
	public void b(g dialog)
	{
		tracker.openHelpCenterArticle("3841");

		if (wrappedCallback != null)
		{
			wrappedCallback.b(dialog);
		}
	}

	@Override
	public void d(g dialog)
	{
		if (wrappedCallback != null)
		{
			wrappedCallback.d(dialog);
		}
	}
}
