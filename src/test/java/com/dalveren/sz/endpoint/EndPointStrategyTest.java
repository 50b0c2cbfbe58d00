package com.dalveren.sz.endpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.endpoint.endpointservice.LocalFileLoadFunction;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MediaPlayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndPointStrategyTest {

    private EndRetriverCache load() {
        EndPointModule.context = RuntimeEnvironment.getApplication();
        EndRetriverCache.getInstance().updateMemoryData(-1, null);
        LocalFileLoadFunction.INSTANCE.apply(0);
        return EndRetriverCache.getInstance();
    }

    @Test
    public void withoutASavedStrategyTheBuiltInOneIsUsedAndSaved() throws Exception {
        EndRetriverCache cache = load();

        assertEquals(3600000L, cache.getIntervalTime());
        MediaPlayConfig playConfig = cache.getPlayConfig();
        assertEquals(2, playConfig.getAddrRetryTimes());
        assertEquals(4000, playConfig.getAddTimeout());
        assertTrue(ChatbotUtils.loadStrategy(EndPointModule.context).contains("endpoint_cron"));
    }

    @Test
    public void anExpiredSavedStrategyFallsBackToTheBuiltInOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChatbotUtils.saveStrategy(context, "{\"code\":0,\"data\":{\"ver\":2,\"endpoint_cron\":"
                + "{\"pull_time\":1,\"interval\":10,\"ttl\":1000,\"max_retry_count\":9}}}");

        EndRetriverCache cache = load();

        assertEquals(5, cache.getNetworkFailRetryCount());
        assertEquals(3600000L, cache.getIntervalTime());
    }

    @Test
    public void aStrategyWithoutTheDefaultImageConfigGivesTheFallbackPlayConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChatbotUtils.saveStrategy(context, "{\"code\":0,\"data\":{\"ver\":2,\"endpoint_cron\":"
                + "{\"pull_time\":" + System.currentTimeMillis() / 1000 + ",\"interval\":3600000,\"ttl\":5400000},"
                + "\"mms_image\":{\"status\":0,\"data\":{\"api_timeout\":4000,\"configs\":"
                + "{\"200\":{\"upload\":{\"retry_count\":4}}}}}}}");

        MediaPlayConfig playConfig = load().getPlayConfig();

        assertEquals(2, playConfig.getAddrRetryTimes());
        assertEquals(3000, playConfig.getAddTimeout());
    }
}
