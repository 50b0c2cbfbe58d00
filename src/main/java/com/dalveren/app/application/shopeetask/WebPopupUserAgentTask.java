/*
 * Installs EmptyPopupListener.INSTANCE as WebPopupView's user-agent provider through its static
 * setter.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.web.EmptyPopupListener;
import com.dalveren.webpopup.WebPopupView;

public class WebPopupUserAgentTask extends BaseAppTask {

	public WebPopupUserAgentTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		WebPopupView.setUserAgentProvider(EmptyPopupListener.INSTANCE);
	}
}
