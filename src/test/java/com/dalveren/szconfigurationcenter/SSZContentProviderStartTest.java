package com.dalveren.szconfigurationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.loguploader.UploaderPreferences;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The manifest's config-center provider, once started, sets up the config cache and, 5 s later,
 * fetches the live-streaming SDK config from the livetech host into the process's holder.
 */
@RunWith(RobolectricTestRunner.class)
public class SSZContentProviderStartTest {
    private final List<String> hosts = new ArrayList<>();

    @After
    public void tearDown() {
        for (String host : hosts) InterceptorHolder.holder.getInterceptors().remove(host);
    }

    @Test
    public void startedProviderFetchesTheSdkConfig() throws Exception {
        // A new process: no cache and no config yet.
        ChatNetworkUtils.contextHolder = null;
        SdkConfigHolder.instance = null;
        List<String> asked = new ArrayList<>();
        Interceptor answer = chain -> {
            asked.add(chain.request().url().toString());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"data\":{\"configure\":{\"update_interval\":60000}}}")).build();
        };
        for (String base : new String[] {ChatbotUtils.buildApiUrl("livetech"),
                ChatbotUtils.buildApiUrl("livetech." + CommonUtilsApi.getAppEnv())}) {
            hosts.add(HttpUrl.parse(base).host());
            InterceptorHolder.holder.getInterceptors().put(HttpUrl.parse(base).host(), answer);
        }

        // Resolving the authority starts the provider, as the system does when the process starts.
        RuntimeEnvironment.getApplication().getContentResolver().getType(Uri.parse("content://com.dalveren.es.sszconfig"));
        assertNotNull(ChatNetworkUtils.contextHolder);

        android.content.SharedPreferences prefs = UploaderPreferences.get(RuntimeEnvironment.getApplication()).prefs;
        prefs.edit().clear().commit();
        for (int i = 0; i < 150 && prefs.getLong("update_interval", 0) == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).endsWith("/sdkapi/v1/sdk_config"));
        assertNotNull(SdkConfigHolder.getInstance().configureData);
        assertEquals(60000L, prefs.getLong("update_interval", 0));
    }
}
