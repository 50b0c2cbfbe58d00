/*
 * Initializes UserStateHelper with the application; AppConfigTask separately reports the current
 * user to the same helper.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.UserStateHelper;

public class UserStateTask extends BaseAppTask {

	public UserStateTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		UserStateHelper.INSTANCE.init(app);
	}
}
