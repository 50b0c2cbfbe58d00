package com.dalveren.app.network.processors.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.Account;
import com.tale.prettysharedpreferences.PrettySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * An accepted registration (command 12) saves the account where the account store reads it: the
 * user id, the credentials the follow-up login sends and the code login's token.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterSavesAccountTest {

    @Before
    public void freshStore() throws ReflectiveOperationException {
        // The store, and the preferences library's editors by key, are made once a process; an
        // earlier test's would read that test's files.
        Field instance = AppStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field editors = PrettySharedPreferences.class.getDeclaredField("TYPE_EDITOR_MAP");
        editors.setAccessible(true);
        ((Map<?, ?>) editors.get(null)).clear();
    }

    @Test
    public void registeredAccountIsWhatTheAccountStoreReads() {
        ResponseCommon reply = new ResponseCommon.Builder().requestid("r1").errcode(0).userid(42)
                .token("tk").vcode_token("vt")
                .acc(new Account.Builder().username("ann").phone("600").build()).build();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(12, reply.toByteArray())));

        AppStore store = AppStore.getInstance();
        assertEquals(42, (int) store.userId().getOr(-1));
        assertEquals("ann", store.getUsernamePrefs().getOr(""));
        assertEquals("vt", store.getPrefs().getOr(""));
    }
}
