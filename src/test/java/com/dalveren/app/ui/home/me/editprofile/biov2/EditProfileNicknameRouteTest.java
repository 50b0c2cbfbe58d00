package com.dalveren.app.ui.home.me.editprofile.biov2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * EDIT_PROFILE_NICKNAME opens the nickname page with the signed-in user's nickname; saving sends
 * the new one, and an accepted change becomes the user's nickname and closes the page, a refused
 * one shows the server's message and keeps the page open.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileNicknameRouteTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();

    @Before
    public void signIn() {
        UserInfo user = ShopeeApplication.get().component.getUserInfo();
        user.userId = 7;
        user.nickname = "ana";
    }

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        ShopeeApplication.get().component.loginStore().userInfoPref.set(null);
    }

    private void answer(String body) {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("-")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build());
    }

    private static EditProfileBioActivityV2_ open() {
        JsonObject data = new JsonObject();
        data.addProperty("showSuccessToast", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateWithData(activity,
                NavigationPath.ofPath("/n/EDIT_PROFILE_NICKNAME"), data);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditProfileBioActivityV2_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditProfileBioActivityV2_.class, intent).setup().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void acceptedNicknameBecomesTheUsersAndClosesThePage() throws Exception {
        answer("{\"error\":0}");
        EditProfileBioActivityV2_ page = open();
        assertEquals("ana", page.input.getText().toString());
        page.input.setText("bea");
        page.saveButton.performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("bea", ShopeeApplication.get().component.getUserInfo().nickname);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedNicknameShowsTheServersMessage() throws Exception {
        answer("{\"error\":5,\"error_msg\":\"Name taken\"}");
        EditProfileBioActivityV2_ page = open();
        page.input.setText("bea");
        page.saveButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Name taken", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals("ana", ShopeeApplication.get().component.getUserInfo().nickname);
    }
}
