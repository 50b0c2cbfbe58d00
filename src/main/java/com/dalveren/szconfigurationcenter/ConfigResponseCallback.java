/*
 * Handles the body returned by the SDK config request. Non-empty data goes to the shared parser,
 * which fills the holder's fields through its handler. Identity of configureData before and after
 * parsing shows whether a new configuration arrived. If it did, the request time and the server's
 * update interval are saved for ConfigUpdateTask's next staleness check; if not, the cached file
 * is reparsed. Cache sizes from the play model are saved in either case.
 */
package com.dalveren.szconfigurationcenter;

import android.text.TextUtils;

import com.dalveren.sz.loguploader.UploaderPreferences;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.szconfigurationcenter.network.CommonNetworkCallback;

public class ConfigResponseCallback implements CommonNetworkCallback {

    public final SdkConfigHolder config;
    public final long requestTime;

    public ConfigResponseCallback(SdkConfigHolder config, long requestTime) {
        this.config = config;
        this.requestTime = requestTime;
    }

    @Override
    public void onData(String data, boolean fromNet) {
        // Kept by reference so a parse that leaves the same object in place counts as "no new
        // data".
        Object previousData = config.configureData;
        if(!TextUtils.isEmpty(data)){
            // The parser is told the data came from the network, whatever fromNet says.
            config.parser.onData(data, true);
        }

        // When parsing produced no new configuration, the cached file is used instead. Time and
        // interval are then not saved, so the next run fetches again.
        if (config.configureData == null || config.configureData == previousData) {
            config.loadCachedConfig();
        } else {
            // requestTime was captured before the request was sent, so the next interval is
            // measured from the start of this request.
            UploaderPreferences.get(ChatNetworkUtils.contextHolder.context).prefs
                    .edit()
                    .putLong("sszconfig_update_time", requestTime)
                    .apply();
            // Stored in the same units the server returns; ConfigUpdateTask compares it directly
            // against a millisecond difference.
            UploaderPreferences.get(ChatNetworkUtils.contextHolder.context).prefs
                    .edit()
                    .putLong("update_interval",
                            config.configureData.getUpdateInterval())
                    .apply();
            config.configureData.getUpdateInterval();
        }

        // 缓存信息
        if (config.playSdkModel != null && config.playSdkModel.getCacheConfig() != null
        ) {
            // playSdkModel may come from this parse or from an earlier cache load, so these keys
            // can be rewritten with cached values.
            int cacheSize = config.playSdkModel.getCacheConfig().getCacheSize();
            UploaderPreferences.get(ChatNetworkUtils.contextHolder.context).prefs.edit().putInt("cacheSize", cacheSize).apply();
            int fragmentSize = config.playSdkModel.getCacheConfig().getFragmentSize();
            UploaderPreferences.get(ChatNetworkUtils.contextHolder.context).prefs.edit().putInt("fragmentSize", fragmentSize).apply();
        }
    }

}
