package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.auth2.login.LoginPageTest;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginController;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.app.util.datapoint.base.triggerSource.LoginTriggerSource;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.protocol.action.RequestWhatsappLogin;
import com.dalveren.protocol.action.ResponseWhatsappLogin;
import com.dalveren.protocol.shop.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A WhatsApp login link opened while no screen runs goes through ProxyActivity to the home screen,
 * which has the link's token checked and logs in with it: the user is signed in as the link's
 * account, and the login counts as a WhatsApp one.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsappLinkLoginTest {

    /** A loopback server standing for the chat server: it accepts every WhatsApp login (255, type 18). */
    private static ServerSocket startWhatsappLoginServer() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (TcpPacket packet = TcpPacket.readFrom(in); ; packet = TcpPacket.readFrom(in)) {
                    if (packet.command != 255 || packet.data[1] != 18) continue;
                    String requestId = ProtoRegistry.wire.parseFrom(Arrays.copyOfRange(packet.data, 2, packet.data.length),
                            RequestWhatsappLogin.class).requestid;
                    byte[] reply = new ResponseWhatsappLogin.Builder().requestid(requestId).errcode(0).token("t0k")
                            .acc(new Account.Builder().userid(4343).username("wa_buyer").build()).build().toByteArray();
                    byte[] data = new byte[reply.length + 2];
                    data[0] = 2;
                    data[1] = 18;
                    System.arraycopy(reply, 0, data, 2, reply.length);
                    new TcpPacket(255, data).writeTo(out);
                }
            } catch (Exception ignored) {
                // The test ends the connection.
            }
        }).start();
        NetworkManager.getInstance().setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        return server;
    }

    @Test
    public void aWhatsappLinkSignsInFromHome() throws Exception {
        ShopeeApplication app = ShopeeApplication.get();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        WhatsappLoginController.checkAvailability(app, true);
        LoginTriggerSource.setSource("password");
        InterceptorHolder.holder.getInterceptors().put("market.example", chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("-")
                .body(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"error\":0,\"data\":{\"is_valid\":true,\"userid\":4343}}")).build());
        ServerSocket server = startWhatsappLoginServer();
        ActivityController<HomeActivity_> home = null;
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://acmeapp.example/authenticate/whatsapp?token=wa-token"));
            ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, link).setup().get();
            home = Robolectric.buildActivity(HomeActivity_.class, shadowOf(proxy).getNextStartedActivity()).setup();
            for (int i = 0; i < 100 && !"whatsapp".equals(LoginTriggerSource.INSTANCE.getSource()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(4343, app.component.getUserInfo().userId);
            assertEquals("whatsapp", LoginTriggerSource.INSTANCE.getSource());
        } finally {
            // The event bus is static: home unregisters its WhatsApp login before the app goes.
            if (home != null) home.pause().stop().destroy();
            LoginPageTest.signOut(server);
            InterceptorHolder.holder.getInterceptors().remove("market.example");
            shadowOf(app.getPackageManager()).removePackage("com.whatsapp");
            WhatsappLoginController.checkAvailability(app, true);
        }
    }
}
