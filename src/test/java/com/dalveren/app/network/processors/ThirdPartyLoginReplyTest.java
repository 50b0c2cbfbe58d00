package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.ResponseAppleLogin;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start registers the sign-in processors of the extended replies: an Apple sign-in answered
 * with "no account" (59) asks the app to register.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginReplyTest {
    @Test
    public void appleReplyWithoutAccountPostsRegisterRequired() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("REGISTER_REQUIRED", listener, EventBus.BusType.NETWORK_BUS);
        try {
            byte[] reply = new ResponseAppleLogin.Builder().requestid("a1").errcode(59).build().toByteArray();
            byte[] packet = new byte[reply.length + 2];
            packet[0] = 2; // command type
            packet[1] = 1; // the Apple sign-in's type code
            System.arraycopy(reply, 0, packet, 2, reply.length);

            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(255, packet)));
            assertEquals(1, posted.size());
        } finally {
            EventBus.unregister("REGISTER_REQUIRED", listener, EventBus.BusType.NETWORK_BUS);
        }
    }
}
