/*
 * Sets up startup configuration. It sets the static logging flags (app logger on and verbose,
 * tracker debug off), gives AppTools the application and sets the video endpoints. It then
 * publishes the current user, creates the default notification channel with the stored sound and
 * registers the web handlers.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.pushnotification.NotificationChannels;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.videolib.VideoConfig;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.UserStateHelper;
import com.dalveren.app.web.WebRegister;
import com.dalveren.shopeetracker.utils.Logger;

public class AppConfigTask extends BaseAppTask {

	public AppConfigTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {

		AppLogger.tag = "com.dalveren.es";
		AppLogger.enabled = true;
		AppTools.application = app;
		AppLogger.verbose = true;
		Logger.DEBUG = false;

		VideoConfig.baseUrl = "http://cv.media.example/";
		VideoConfig.uploadUrl = "https://v.media.example/rup";

		// Reads appUserComponent, so BuildComponentsTask must have run; the user info is taken
		// from the component rather than from app.userInfo.
		UserInfo userInfo = app.appUserComponent.getUserInfo();
		UserStateHelper.INSTANCE.onUserChanged(userInfo);

		// The channels the notifications are posted on (Android O and later).
		NotificationChannels.ensureDefaultChannel(app.appUserComponent.notificationSoundStore().getSoundId());

		WebRegister.register();
	}
}
