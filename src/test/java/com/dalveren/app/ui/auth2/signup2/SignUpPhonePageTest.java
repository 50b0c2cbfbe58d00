package com.dalveren.app.ui.auth2.signup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.facebook.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SIGNUP route opens the phone sign-up page, whose Facebook button starts the Facebook SDK's login. */
@RunWith(RobolectricTestRunner.class)
public class SignUpPhonePageTest {

    @Test
    public void facebookButtonStartsTheFacebookLogin() {
        // The system starts the manifest's providers with the process; the Facebook SDK's starts it.
        RuntimeEnvironment.getApplication().getContentResolver().getType(
                Uri.parse("content://com.dalveren.es.FacebookInitProvider"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(from, NavigationPath.ofPath("/n/SIGNUP"));
        SignUp2Activity_ page = Robolectric.buildActivity(SignUp2Activity_.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        View facebook = page.findViewById(R.id.btnConnectFacebook);
        assertTrue(facebook.isShown() && facebook.isClickable());
        facebook.performClick();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
