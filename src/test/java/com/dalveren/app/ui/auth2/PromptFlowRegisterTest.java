package com.dalveren.app.ui.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.apple.AppleAuthData;
import com.dalveren.app.ui.auth2.flow.PromptFlowState;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_;
import com.dalveren.protocol.action.ResponseAppleLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login page's prompt flow: an Apple sign-in that the server answers with "no account" (59)
 * opens the third-party sign-up page with the Apple data.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptFlowRegisterTest {
    @Test
    public void appleSignInWithoutAccountOpensSignUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptFlowState flow = new PromptFlowState(activity, new AppleAuthData("id-token", "code", "Ann", "Lee"));
        flow.setFromSource("login");
        flow.start();

        byte[] reply = new ResponseAppleLogin.Builder().requestid("a1").errcode(59).build().toByteArray();
        byte[] packet = new byte[reply.length + 2];
        packet[0] = 2; // command type
        packet[1] = 1; // the Apple sign-in's type code
        System.arraycopy(reply, 0, packet, 2, reply.length);
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(255, packet)));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdPartySignUpActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("thirdPartAppType", 0));
        flow.clearExtras();
    }
}
