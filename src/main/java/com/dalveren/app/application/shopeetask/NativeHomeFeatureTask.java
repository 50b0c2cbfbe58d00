/*
 * Starts the native home engine when its config is enabled and its toggle is on, recording the
 * start time just before init.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfigs;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;

public class NativeHomeFeatureTask extends BaseAppTask {

	public NativeHomeFeatureTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		// The toggle defaults to true, so a missing value still starts the engine. The toggle
		// manager is consulted only when the config is enabled.
		if (NativeHomeConfigs.instance.isEnabled() &&
				app.appUserComponent.getFeatureToggleManager().isToggleOnOrDefault("f95bdcecfa2a147259350bd398538e19e2fc52599dcc4ced5c3a38162b36549b", Boolean.TRUE)) {
			NativeHomeEngine engine = NativeHomeEngine.instance;
			NativeHomeEngine.initStartTime = System.currentTimeMillis();
			engine.init(null);
		}
	}
}
