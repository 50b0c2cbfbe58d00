/*
 * Installs the application's Picasso instance as the library-wide singleton when getPicasso
 * returns one.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

public class PicassoShutdownTask extends BaseAppTask {

	public PicassoShutdownTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		ShopeeApplication app = this.app;
		// setSingletonInstance throws if a singleton was already set. That exception and any other
		// Exception are swallowed, leaving Picasso's current singleton as it was.
		try {
			com.squareup.picasso.Picasso picasso = app.getPicasso(app.getApplicationContext());
			if (picasso != null) {
				com.squareup.picasso.Picasso.setSingletonInstance(picasso);
			}
		} catch (Exception ignored) {
		}
	}
}
