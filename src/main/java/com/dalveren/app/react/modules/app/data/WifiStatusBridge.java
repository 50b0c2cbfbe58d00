package com.dalveren.app.react.modules.app.data;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.app.application.ShopeeApplication;

public class WifiStatusBridge implements DataGetHandler {
    @Override
    public JsonObject handleRequest(String str) {
        // Type 1 is ConnectivityManager.TYPE_WIFI, so this reports the Wi-Fi network's state, not
        // whichever network is active.
        NetworkInfo networkInfo = ((ConnectivityManager) ShopeeApplication.getInstance().getSystemService("connectivity")).getNetworkInfo(1);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("wifi", networkInfo.isConnected());
        return jsonObject;
    }

    @Override
    public boolean canHandle(String str) {
        return "wifi".equals(str);
    }
}
