package com.dalveren.app.react.modules.app.data;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.app.application.ShopeeApplication;

public class ClientIpBridge implements DataGetHandler {
    @Override
    public JsonObject handleRequest(String str) {
        WifiManager wifiManager = (WifiManager) ShopeeApplication.getInstance().getApplicationContext().getSystemService("wifi");
        JsonObject jsonObject = new JsonObject();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // With no connection info, "clientIp" is left out and an empty object is returned.
        if (wifiInfo != null) {
            // formatIpAddress reads the int low byte first, so 0x0100A8C0 formats as 192.168.0.1.
            jsonObject.addProperty("clientIp", Formatter.formatIpAddress(wifiInfo.getIpAddress()));
        }
        return jsonObject;
    }

    @Override
    public boolean canHandle(String str) {
        return "clientIp".equals(str);
    }
}
