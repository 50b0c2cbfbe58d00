package com.dalveren.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.network.request.login.UsernameLoginRequest;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.arch.network.ProtoRegistry;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.design.edittext.CustomRobotoEditText;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.protocol.action.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A password login sent from the login page carries the integrity checks' risk tags (the login
 * session checker of the user component) while their toggle is on: an app signed by a certificate
 * outside the known list sets the signature bit; with the toggle off the login carries no tag.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRiskTagsTest {
    private static final String RISK_TAGS_TOGGLE = "8533c8e8e5bbddbe81e3f21f9a2d0418099c6dd408c3b3f169587839528ef730";

    private static Login sentLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath("/n/LOGIN"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        NetworkManager.getInstance().requests.clear();
        LoginActivity_ page = Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();
        ((CustomRobotoEditText) page.findViewById(R.id.edtLoginId)).getEditText().setText("buyer_01");
        ((CustomRobotoEditText) page.findViewById(R.id.edtPassword)).getEditText().setText("secret");
        page.findViewById(R.id.btnLogin).performClick();
        for (TcpRequest request : NetworkManager.getInstance().requests.values()) {
            if (request instanceof UsernameLoginRequest) {
                return ProtoRegistry.wire.parseFrom(((UsernameLoginRequest) request).createPacket().data, Login.class);
            }
        }
        throw new AssertionError("no login was sent");
    }

    private static void riskTagsToggle(boolean on) {
        FeatureToggle toggle = new FeatureToggle();
        toggle.name = RISK_TAGS_TOGGLE;
        toggle.toggle = on;
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(toggle));
    }

    @Test
    public void loginCarriesTheSignatureRiskTagWhileTheToggleIsOn() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(packageName)
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};

        riskTagsToggle(true);
        Integer tags = sentLogin().sdk_tag;
        assertEquals(1, tags & 1);

        riskTagsToggle(false);
        assertNull(sentLogin().sdk_tag);
    }
}
