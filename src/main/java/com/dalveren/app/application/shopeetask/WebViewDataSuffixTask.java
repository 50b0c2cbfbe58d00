/*
 * On API 28 and later, gives this process's WebViews their own data directory by adding the
 * process name as a suffix. Android requires this before any WebView is created when several
 * processes use WebView.
 */
package com.dalveren.app.application.shopeetask;

import android.os.Build;
import android.webkit.WebView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.ProcessNameHelper;

public class WebViewDataSuffixTask extends BaseAppTask {

	public WebViewDataSuffixTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		if (Build.VERSION.SDK_INT >= 28) {
			WebView.setDataDirectorySuffix(ProcessNameHelper.getProcessName());
		}
	}
}
