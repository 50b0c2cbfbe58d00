/*
 * Turns off a loading indicator, but only if ParseMediaCallable recorded it as loading. It uses
 * the primary or the secondary indicator depending on usePrimaryLoading.
 */
package com.dalveren.app.ui.image;

import java.util.concurrent.Callable;

public class ClearLoadingCallable implements Callable<Object> {
	public final BoundImageHolder holder;

	public ClearLoadingCallable(BoundImageHolder holder) {
		this.holder = holder;
	}

	@Override
	public Object call() throws Exception {
		if (holder.view.wasLoading) {
			if (holder.view.usePrimaryLoading) {
				holder.view.binding.primaryLoadingView.setLoading(false);
			} else {
				holder.view.binding.secondaryLoadingView.setLoading(false);
			}
		}
		return null;
	}

}
