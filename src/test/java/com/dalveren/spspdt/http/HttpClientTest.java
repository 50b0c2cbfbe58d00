package com.dalveren.spspdt.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalveren.spspdt.net.core.transport.HttpMethod;
import com.dalveren.spspdt.net.form.RequestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void aRequestGivenAHostAndPortIsSentOnceWhenTheServerDropsIt() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        connections.incrementAndGet();
                        socket.close();
                    }
                } catch (IOException closed) {
                }
            });
            acceptor.start();
            RequestConfig config = new RequestConfig.ConfigBuilder()
                    .setUrl("http://127.0.0.1:" + server.getLocalPort() + "/report")
                    .setProtocol(HttpMethod.MethodType.POST)
                    .setHostAndPort("127.0.0.1", 3)
                    .build();

            try {
                new HttpClient().newCall(config).execute();
                fail();
            } catch (IOException dropped) {
            }

            assertEquals(1, connections.get());
        }
    }
}
