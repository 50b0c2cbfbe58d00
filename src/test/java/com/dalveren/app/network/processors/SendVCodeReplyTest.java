package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start registers the verification code reply (15): a refused send reaches the code screens. */
@RunWith(RobolectricTestRunner.class)
public class SendVCodeReplyTest {
    @Test
    public void refusedCodePostsSendFailure() {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register("SEND_V_CODE_FAIL", listener, EventBus.BusType.NETWORK_BUS);
        try {
            ResponseCommon reply = new ResponseCommon.Builder().requestid("v1").errcode(4).err_message("too many").build();
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(15, reply.toByteArray())));
            assertEquals(1, posted.size());
            assertEquals("too many", ((AuthResultData) posted.get(0).data).errorMessage);
        } finally {
            EventBus.unregister("SEND_V_CODE_FAIL", listener, EventBus.BusType.NETWORK_BUS);
        }
    }
}
