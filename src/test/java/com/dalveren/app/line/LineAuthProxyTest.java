package com.dalveren.app.line;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.user.externalaccount.line.LineAuthData;
import com.dalveren.user.externalaccount.line.LineIntentProvider;
import com.dalveren.user.externalaccount.line.LineLoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The LINE proxy opens the provider's login for the caller's request code 30 and closes with the
 * id token that the login gave back.
 */
@RunWith(RobolectricTestRunner.class)
public class LineAuthProxyTest {

    /** A LINE login that hands back the token in its result's "token" extra. */
    static class TokenProvider implements LineIntentProvider {
        @Override
        public Intent createIntent(android.content.Context context, String channelId) {
            return new Intent("line.LOGIN");
        }

        @Override
        public LineLoginResult parseResult(Intent resultData) {
            return new LineLoginResult(resultData.getStringExtra("token"));
        }
    }

    @Test
    public void loginTokenReachesTheCaller() {
        ServiceRouter.INSTANCE.registerSingletonService(LineIntentProvider.class, TokenProvider::new);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LineAuthProxyActivity.start(caller);
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(30, next.requestCode);

        LineAuthProxyActivity proxy = Robolectric.buildActivity(LineAuthProxyActivity.class, next.intent).setup().get();
        Intent login = shadowOf(proxy).getNextStartedActivityForResult().intent;
        shadowOf(proxy).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("token", "id-token-1"));
        assertEquals(Activity.RESULT_OK, shadowOf(proxy).getResultCode());
        assertEquals("id-token-1", ((LineAuthData) shadowOf(proxy).getResultIntent().getSerializableExtra("data")).getIdToken());
    }
}
