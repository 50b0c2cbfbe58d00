package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.request.login.WhatsappLoginRequest;
import com.dalveren.app.util.jobs.ResponseCallback;
import com.dalveren.protocol.action.ResponseAppleLogin;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseTobTokenLogin;
import com.dalveren.protocol.action.ResponseWhatsappLogin;
import com.dalveren.protocol.shop.Account;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start registers the sign-in and register processors: an Apple sign-in answered with "no
 * account" (59) asks the bind-account flow to register; a failed registration reaches the screens,
 * and so does a refused Facebook sign-in (command 77); an accepted WhatsApp sign-in signs the
 * account in and reaches the WhatsApp login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginReplyTest {
    @Test
    public void appleReplyWithoutAccountPostsRegisterRequired() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("APPLE_LOGIN_REGISTER", listener, EventBus.BusType.NETWORK_BUS);
        try {
            byte[] reply = new ResponseAppleLogin.Builder().requestid("a1").errcode(59).build().toByteArray();
            byte[] packet = new byte[reply.length + 2];
            packet[0] = 2; // command type
            packet[1] = 1; // the Apple sign-in's type code
            System.arraycopy(reply, 0, packet, 2, reply.length);

            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(255, packet)));
            assertEquals(1, posted.size());
        } finally {
            EventBus.unregister("APPLE_LOGIN_REGISTER", listener, EventBus.BusType.NETWORK_BUS);
        }
    }

    @Test
    public void failedRegistrationPostsRegisterError() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("REGISTER_ERROR", listener, EventBus.BusType.NETWORK_BUS);
        try {
            ResponseCommon reply = new ResponseCommon.Builder().requestid("r2").errcode(3).err_message("taken").build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(12, reply.toByteArray())));
            assertEquals(1, posted.size());
            assertEquals("taken", ((AuthResultData) posted.get(0).data).errorMessage);
        } finally {
            EventBus.unregister("REGISTER_ERROR", listener, EventBus.BusType.NETWORK_BUS);
        }
    }

    @Test
    public void whatsappReplyRefusedDropsJobAndPostsFailure() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("WHATSAPP_URL_LOGIN_FAIL", listener, EventBus.BusType.NETWORK_BUS);
        try {
            WhatsappLoginRequest request = new WhatsappLoginRequest("wa-token", null);
            request.prepare();
            String id = request.requestId.asString();
            NetworkRequestManager.getInstance().jobs.put(id, (ResponseCallback) null);
            byte[] reply = new ResponseWhatsappLogin.Builder().requestid(id).errcode(7).build().toByteArray();
            byte[] packet = new byte[reply.length + 2];
            packet[0] = 2; // command type
            packet[1] = 18; // the WhatsApp sign-in's type code
            System.arraycopy(reply, 0, packet, 2, reply.length);

            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(255, packet)));
            assertEquals(1, posted.size());
            assertFalse(NetworkRequestManager.getInstance().jobs.containsKey(id));
        } finally {
            EventBus.unregister("WHATSAPP_URL_LOGIN_FAIL", listener, EventBus.BusType.NETWORK_BUS);
        }
    }

    @Test
    public void facebookReplyRefusedPostsFacebookFailure() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("FACEBOOK_LOGIN_FAIL", listener, EventBus.BusType.NETWORK_BUS);
        try {
            ResponseCommon reply = new ResponseCommon.Builder().requestid("f1").errcode(25).err_message("linked").build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(77, reply.toByteArray())));
            assertEquals(1, posted.size());
            assertEquals(25, ((AuthResultData) posted.get(0).data).errorCode);
        } finally {
            EventBus.unregister("FACEBOOK_LOGIN_FAIL", listener, EventBus.BusType.NETWORK_BUS);
        }
    }

    /** An accepted WhatsApp sign-in signs the account in and tells the WhatsApp login its request is done. */
    @Test
    public void whatsappReplyAcceptedFinishesTheWhatsappLogin() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("WHATSAPP_URL_LOGIN_SUCCESS", listener, EventBus.BusType.NETWORK_BUS);
        try {
            WhatsappLoginRequest request = new WhatsappLoginRequest("wa-token", null);
            request.prepare();
            String id = request.requestId.asString();
            byte[] reply = new ResponseWhatsappLogin.Builder().requestid(id).errcode(0).token("t0k")
                    .acc(new Account.Builder().userid(4343).username("wa_buyer").build()).build().toByteArray();
            byte[] packet = new byte[reply.length + 2];
            packet[0] = 2; // command type
            packet[1] = 18; // the WhatsApp sign-in's type code
            System.arraycopy(reply, 0, packet, 2, reply.length);

            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(255, packet)));
            assertEquals(1, posted.size());
            assertEquals(id, ((ResponseCommon) posted.get(0).data).requestid);
            assertEquals(4343, ShopeeApplication.get().component.getUserInfo().userId);
        } finally {
            EventBus.unregister("WHATSAPP_URL_LOGIN_SUCCESS", listener, EventBus.BusType.NETWORK_BUS);
            ShopeeApplication.get().appComponent.toBLogoutProcessor().onLogoutSuccess();
        }
    }

    @Test
    public void businessLoginRefusedPostsLoginError() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("TOB_LOGIN_ERROR", listener, EventBus.BusType.NETWORK_BUS);
        try {
            byte[] reply = new ResponseTobTokenLogin.Builder().requestid("t1").errcode(4).build().toByteArray();
            byte[] packet = new byte[reply.length + 2];
            packet[0] = 2; // command type
            packet[1] = 9; // the business-account token login's type code
            System.arraycopy(reply, 0, packet, 2, reply.length);

            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(255, packet)));
            assertEquals(1, posted.size());
            assertEquals(4, (int) ((ResponseCommon) posted.get(0).data).errcode);
        } finally {
            EventBus.unregister("TOB_LOGIN_ERROR", listener, EventBus.BusType.NETWORK_BUS);
        }
    }
}
