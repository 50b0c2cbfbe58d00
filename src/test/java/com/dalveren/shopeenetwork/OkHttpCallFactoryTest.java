package com.dalveren.shopeenetwork;

import static org.junit.Assert.assertEquals;

import com.dalveren.core.context.BaseContext;
import com.dalveren.shopeenetwork.common.LoggingConfig;
import com.dalveren.shopeenetwork.common.Logger2;
import com.dalveren.shopeenetwork.common.http.HttpConfig;
import com.dalveren.shopeenetwork.common.http.HttpHeader;
import com.dalveren.shopeenetwork.common.http.HttpRequest;
import com.dalveren.shopeenetwork.common.http.HttpResponse;
import com.dalveren.shopeenetwork.okhttp.OkHttpCallFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class OkHttpCallFactoryTest {

    /** A call runs the config's interceptors in order before the request goes out, and logs. */
    @Test
    public void callRunsConfiguredInterceptorsAndReturnsTheResponse() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(201).setBody("ok"));
        server.start();
        try {
            HttpConfig.Builder builder = new HttpConfig.Builder();
            builder.getInterceptors().add(chain -> {
                List<HttpHeader> headers = new ArrayList<>(chain.request().headers);
                headers.add(new HttpHeader("X-Step", "first"));
                return chain.proceed(new HttpRequest.Builder().url(chain.request().uri).headers(headers).build());
            });
            List<String> log = new ArrayList<>();
            Logger2 logger = new Logger2() {
                @Override public void debug(String str) { log.add(str); }
                @Override public void error(String str) { log.add(str); }
                @Override public void info(String str) { log.add(str); }
            };
            OkHttpCallFactory factory = new OkHttpCallFactory(builder.build(), new LoggingConfig(true, logger));

            HttpRequest request = new HttpRequest.Builder().url(server.url("/api/x").toString()).build();
            HttpResponse response = factory.createCall(new BaseContext("test", "test", java.util.Collections.emptyMap()), request).execute();

            RecordedRequest recorded = server.takeRequest();
            assertEquals("first", recorded.getHeader("X-Step"));
            assertEquals(201, response.code);
            assertEquals("ok", response.body.string());
            assertEquals(true, log.stream().anyMatch(line -> line.startsWith("[HTTP]")));
        } finally {
            server.shutdown();
        }
    }
}
