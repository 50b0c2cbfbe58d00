/*
 * Calls AppTools.initialize; the task has no other effect and ignores its string argument.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;

public class ToolsInitTask extends BaseAppTask {

	public ToolsInitTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		AppTools.initialize();
	}
}
