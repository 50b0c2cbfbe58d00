package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.myaccount.MyAccountActivity_;
import com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountsActivity_;
import com.dalveren.app.ui.setting.NotificationBatchActivity_;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationActivity_;
import com.dalveren.app.ui.tutorial.TutorialActivity_;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The start registers the account settings routes: ACCOUNT_SETTINGS lists the account's setting
 * pages, SOCIAL_ACCOUNTS shows the linked Google account, NOTIFICATION_SETTINGS switches the
 * push notifications and the sound, EMAIL_NOTIFICATION_SETTINGS names the address, TUTORIAL
 * goes back with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsRoutesTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @Before
    public void signIn() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
    }

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        // The login store outlives a test: the user the push switch saved is signed out again.
        ShopeeApplication.get().component.loginStore().userInfoPref.set(null);
        ShopeeApplication.get().component.notificationSoundStore().setSoundEnabled(true);
    }

    private static Activity start() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void open(Activity activity, String path) {
        Navigator2.create(RouteRegistry.instance, null).navigateWithData(activity, NavigationPath.ofPath(path), new JsonObject());
    }

    private static <T extends Activity> T openPage(String path, Class<T> page) {
        Activity activity = start();
        open(activity, path);
        ShadowActivity shadow = shadowOf(activity);
        Intent next = shadow.peekNextStartedActivityForResult() != null
                ? shadow.getNextStartedActivityForResult().intent : shadow.getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    @Test
    public void accountSettingsRowsOpenTheirPages() {
        MyAccountActivity_ page = openPage("/n/ACCOUNT_SETTINGS", MyAccountActivity_.class);
        assertEquals(4, page.rows.getChildCount());
        page.rows.getChildAt(1).performClick();
        assertEquals(NotificationBatchActivity_.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void socialAccountsShowTheLinkedGoogleAccount() throws Exception {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("-")
                .body(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"error\":0,\"data\":[{\"auth_flag\":6,\"auth_info\":\"gg_ana@mail.example\",\"status\":1}]}"))
                .build());
        SocialAccountsActivity_ page = openPage("/n/SOCIAL_ACCOUNTS", SocialAccountsActivity_.class);
        for (int i = 0; i < 200 && page.googleView.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Google: ana@mail.example", page.googleView.getText().toString());
    }

    @Test
    public void notificationSwitchesSaveThePushOptionAndTheSound() {
        AppUserComponent component = ShopeeApplication.get().component;
        component.getUserInfo().setPnOption(UserInfo.PN_ALL_ON | 4L);
        NotificationBatchActivity_ page = openPage("/n/NOTIFICATION_SETTINGS", NotificationBatchActivity_.class);
        assertTrue(page.pushSwitch.isChecked());

        page.pushSwitch.setChecked(false);
        page.soundSwitch.setChecked(false);
        assertEquals(4L, component.loginStore().getUserInfo().getPnOption());
        assertFalse(component.notificationSoundStore().getSoundEnabled());
    }

    @Test
    public void emailNotificationsNameTheVerifiedAddress() {
        AppUserComponent component = ShopeeApplication.get().component;
        component.getUserInfo().setEmail("ana@mail.example");
        component.getUserInfo().setEmailVerified(true);
        EmailNotificationActivity_ page = openPage("/n/EMAIL_NOTIFICATION_SETTINGS", EmailNotificationActivity_.class);
        assertEquals("E-mail notifications go to ana@mail.example.", page.emailView.getText().toString());
    }

    @Test
    public void tutorialIsOpenedForResultAndGoesBackDone() {
        Activity activity = start();
        open(activity, "/n/TUTORIAL");
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20123, next.requestCode);
        TutorialActivity_ page = Robolectric.buildActivity(TutorialActivity_.class, next.intent).setup().get();
        page.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
