package com.dalveren.sz.livelogreport.config;

import com.dalveren.sz.livelogreport.config.model.CorePlayerConfigData;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the media strategy text last saved and answers from it; fetches a vid's MMS play data.
 */
public class ConfigManager {
    public static volatile ConfigManager instance;
    public static volatile String configContent;
    public final OkHttpClient client = new OkHttpClient();

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static void setConfigContent(String content) {
        configContent = content;
    }

    /** The "md5s" object of the saved strategy as JSON text, or "" without one. */
    /** The network speed (bit/s) last measured by a player; players' config picks use it. */
    public volatile int networkSpeed;

    public void updateNetworkSpeed(int speed) {
        networkSpeed = speed;
    }

    /** The player part of the config ("core_player_config" in its data), parsed on each call. */
    public CorePlayerConfigData getCorePlayerConfigData() {
        String content = configContent;
        if (content == null || content.isEmpty()) {
            return new CorePlayerConfigData();
        }
        try {
            JSONObject json = new JSONObject(content);
            JSONObject data = json.optJSONObject("data");
            return CorePlayerConfigData.parse((data != null ? data : json).optJSONObject("core_player_config"));
        } catch (Exception e) {
            return new CorePlayerConfigData();
        }
    }

    public String getMd5ConfigStr() throws Exception {
        String content = configContent;
        if (content == null || content.isEmpty()) {
            return "";
        }
        JSONObject json = new JSONObject(content);
        JSONObject data = json.optJSONObject("data");
        JSONObject md5s = (data != null ? data : json).optJSONObject("md5s");
        return md5s == null ? "" : md5s.toString();
    }

    /** The MMS data (play URLs) at the given address, for the given place. */
    public String fetchMMSDataUrl(String url, int placeId) throws IOException {
        Request request = new Request.Builder()
                .url(placeId > 0 ? url + (url.contains("?") ? "&" : "?") + "place_id=" + placeId : url)
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            return response.body().string();
        }
    }
}
