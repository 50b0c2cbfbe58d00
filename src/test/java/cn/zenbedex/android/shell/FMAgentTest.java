package cn.zenbedex.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FMAgentTest {

    @Test
    public void initCollectsAndHandsTheReportToTheCallback() throws Exception {
        AtomicReference<byte[]> posted = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            posted.set(exchange.getRequestBody().readAllBytes());
            byte[] answer = "{\"\":\"token\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The agent's state is static: an earlier test in the same run may have started it.
            FMAgent.mStatus = FMAgent.STATUS_UNINIT;
            assertNull(FMAgent.onEvent(app));
            Map<String, String> options = new HashMap<>();
            options.put(FMAgent.OPTION_PARTNER_CODE, "partner");
            options.put(FMAgent.OPTION_DOMAIN, "http://localhost:" + server.getAddress().getPort());
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<String> report = new AtomicReference<>();
            FMAgent.initWithCallback(app, FMAgent.ENV_PRODUCTION, options, blackbox -> {
                report.set(blackbox);
                done.countDown();
            });

            done.await(30, TimeUnit.SECONDS);
            assertNotNull(report.get());
            // The request's method and header names are hidden strings (empty here), so the
            // upload fails and the collection ends as failed, with its report.
            assertEquals(FMAgent.STATUS_FAILED, FMAgent.getInitStatus());
            assertNotNull(FMAgent.onEvent(app));
        } finally {
            server.stop(0);
        }
    }
}
