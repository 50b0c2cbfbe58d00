package com.dalveren.szconfigurationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dalveren.sz.loguploader.UploaderPreferences;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConfigResponseCallbackTest {

    @Test
    public void fetchedConfigIsParsedSavedAndCached() {
        ChatNetworkUtils.contextHolder = new LruDiskCache(RuntimeEnvironment.getApplication());
        SdkConfigHolder holder = new SdkConfigHolder();
        holder.parser.callback = holder.callback;

        new ConfigResponseCallback(holder, 1234L).onData("{\"data\":{\"configure\":{\"update_interval\":60000},"
                + "\"play_sdk\":{\"cache_config\":{\"cache_size\":200,\"fragment_size\":4}}}}", true);

        assertNotNull(holder.configureData);
        SharedPreferences prefs = UploaderPreferences.get(RuntimeEnvironment.getApplication()).prefs;
        assertEquals(1234L, prefs.getLong("sszconfig_update_time", 0));
        assertEquals(60000L, prefs.getLong("update_interval", 0));
        assertEquals(200, prefs.getInt("cacheSize", -1));
        assertEquals(4, prefs.getInt("fragmentSize", -1));
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sszcdn/live/sszsdkconfig");
        assertTrue(cached.isFile());

        SdkConfigHolder reloaded = new SdkConfigHolder();
        reloaded.parser.callback = reloaded.callback;
        reloaded.loadCachedConfig();
        assertEquals(200, reloaded.playSdkModel.getCacheConfig().getCacheSize());
    }

    @Test
    public void aResponseWithoutConfigurationSavesNoUpdateTimeOverTheCachedOne() {
        ChatNetworkUtils.contextHolder = new LruDiskCache(RuntimeEnvironment.getApplication());
        SdkConfigHolder holder = new SdkConfigHolder();
        holder.parser.callback = holder.callback;
        // The update task loads the cached configuration before it fetches.
        holder.parser.onData("{\"data\":{\"configure\":{\"update_interval\":60000}}}", false);
        SharedPreferences prefs = UploaderPreferences.get(RuntimeEnvironment.getApplication()).prefs;
        prefs.edit().putLong("sszconfig_update_time", 1L).commit();

        new ConfigResponseCallback(holder, 5678L).onData("{\"code\":1,\"msg\":\"busy\"}", true);

        // The next start fetches again instead of waiting out the interval.
        assertEquals(1L, prefs.getLong("sszconfig_update_time", 0));
    }
}
