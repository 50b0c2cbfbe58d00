/*
 * Pushes the stored SPC cookie pair to the tracker at startup, but only when both parts are stored
 * and the tracker is already initialized.
 */
package com.dalveren.app.application.shopeetask;

import android.text.TextUtils;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.tale.prettysharedpreferences.StringEditor;

public class TrackerCookieTask extends BaseAppTask {

	public TrackerCookieTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		// Requires appUserComponent. The getLoginStore result is discarded.
		ApplicationComponent userComponent = app.appUserComponent;
		UserInfo userInfo = app.userInfo;
		userComponent.getLoginStore();

		AppStore appStore = AppStore.getInstance();
		StringEditor<AppStore> ivPref = appStore.spcIvPref();
		// Missing preferences come back as empty strings, which the check below treats as absent.
		String iv = ivPref.getOr("");
		StringEditor<AppStore> idPref = appStore.spcIdPref();
		String id = idPref.getOr("");

		// Both values must be non-empty: an iv of "" with an id of "x" skips the update. If the
		// tracker is not initialized yet, nothing here retries later.
		if (!(TextUtils.isEmpty(iv) || TextUtils.isEmpty(id))) {
			if (ShopeeTracker.isInitialized()) {
				// Cookie values are session secrets and are not written to the log
				AppLogger.info("[Tracker] SPC cookie updated");
				ShopeeTracker.getInstance().updateSPCCookie(iv, id);
			}
		}
	}
}
