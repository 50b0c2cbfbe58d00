/*
 * File callback that parses a received JSON object into the deeplink whitelist map with Gson, then
 * stores that map and the current time on the given store.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.manager.file.FileCallback;
import com.dalveren.app.web.WebRegister;

import java.util.Map;

import org.json.JSONObject;

public final class ConfigJsonCallback extends FileCallback {
    public final DeeplinkWhitelistStore store;

    public ConfigJsonCallback(DeeplinkWhitelistStore store) {
        super();
        this.store = store;
    }

    @Override
    public void onJSonObject(JSONObject json) {
        Map whitelist = (Map) WebRegister.GSON.fromJson(json.toString(), DeeplinkWhitelistStore.whitelistType.getType());
        // A null parse result leaves both the stored whitelist and its timestamp unchanged.
        if (whitelist != null) {
            this.store.setWhitelist(whitelist);
            this.store.setTimestamp(IdHelper.getCurrentTime());
        }
    }
}
