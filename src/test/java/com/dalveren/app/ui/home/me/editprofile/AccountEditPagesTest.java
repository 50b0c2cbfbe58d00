package com.dalveren.app.ui.home.me.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.NavigationUtil;
import com.dalveren.pluginaccount.ui.editprofile.EditProfileBioActivity;
import com.dalveren.pluginaccount.ui.editprofile.EditUsernameActivity;
import com.dalveren.pluginaccount.ui.editprofile.editnickname.EditNicknameActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The edit profile page's rows open the account plug-in's pages: the user name page sends a valid
 * new name to change_username and hands it back, where it becomes the user's and shows in its row,
 * and a page opened after a closed one hands back its own name;
 * the nickname page sends the new nickname to the profile update and shows an error when the
 * request fails, the bio page hands an unsaved bio back once leaving is confirmed, to show in the
 * bio row.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEditPagesTest {
    private final String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
    private final List<String> sent = new ArrayList<>();

    @Before
    public void signIn() {
        UserInfo user = ShopeeApplication.get().component.getUserInfo();
        user.userId = 7;
        user.username = "ana.b";
        user.nickname = "Ana";
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            sent.add(chain.request().url().encodedPath() + " " + body.readUtf8());
            return new Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error\":0}")).build();
        });
    }

    @After
    public void tearDown() {
        InterceptorHolder.holder.getInterceptors().remove(host);
        // The app keeps the user it saved (the nickname update) past the test.
        ShopeeApplication.get().component.loginStore().userInfoPref.set(null);
    }

    private EditProfileActivity profile;
    private Intent next;
    private ActivityController<? extends Activity> opened;

    /** Opens the edit profile page, clicks the row and opens the page the row starts. */
    private <T extends Activity> T openFromRow(Class<T> page, java.util.function.Function<EditProfileView, android.view.View> row) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(from).openEditProfile();
        profile = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        row.apply(profile.profileView).performClick();
        next = shadowOf(profile).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        opened = Robolectric.buildActivity(page, next).setup();
        return page.cast(opened.get());
    }

    /** Hands the closed page's result back to the edit profile page and reads the row's value. */
    private String backOnProfile(Activity page, EditProfileItemView row) {
        shadowOf(profile).receiveResult(next, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return ((android.widget.TextView) row.getChildAt(1)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static JsonObject result(Activity page) {
        return NavigationUtil.paramFrom(shadowOf(page).getResultIntent(), JsonObject.class);
    }

    @Test
    public void userNamePageSendsAValidNameAndHandsItBack() throws Exception {
        EditUsernameActivity page = openFromRow(EditUsernameActivity.class, view -> view.userNameItem);
        EditText input = page.findViewById(R.id.edittext);
        assertEquals("ana.b", input.getText().toString());

        input.setText("1234567");
        page.getWindow().getDecorView().findViewWithTag("DONE").performClick();
        assertTrue(sent.isEmpty());
        assertFalse(page.isFinishing());

        input.setText("ana_b2");
        page.getWindow().getDecorView().findViewWithTag("DONE").performClick();
        waitFor(page::isFinishing);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("/api/v4/account/management/change_username ")
                && sent.get(0).contains("\"ana_b2\""));
        assertTrue(page.isFinishing());
        JsonObject back = result(page);
        assertEquals("USERNAME_CHANGED", back.get("status").getAsString());
        assertEquals("ana_b2", back.get("username").getAsString());
        // The profile takes it: the user's name now, in its row.
        assertEquals("ana_b2", backOnProfile(page, profile.profileView.userNameItem));
        assertEquals("ana_b2", ShopeeApplication.get().component.loginStore().userInfoPref.get().username);
    }

    @Test
    public void userNamePageOpenedAgainHandsItsNameBack() throws Exception {
        saveUserName("ana_b2");
        opened.pause().stop().destroy();

        EditUsernameActivity again = saveUserName("ana_b3");
        assertEquals("USERNAME_CHANGED", result(again).get("status").getAsString());
        assertEquals("ana_b3", result(again).get("username").getAsString());
    }

    /** Opens the user name page from its row, types the name and taps Save, until the page closes. */
    private EditUsernameActivity saveUserName(String name) throws InterruptedException {
        EditUsernameActivity page = openFromRow(EditUsernameActivity.class, view -> view.userNameItem);
        ((EditText) page.findViewById(R.id.edittext)).setText(name);
        android.view.View save = page.getWindow().getDecorView().findViewWithTag("DONE");
        assertTrue(save.isShown() && save.isClickable());
        save.performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        return page;
    }

    @Test
    public void nicknamePageSendsTheNewNicknameAndHandsItBack() throws Exception {
        EditNicknameActivity page = openFromRow(EditNicknameActivity.class, view -> view.nameItem);
        assertEquals("Ana", page.getBinding().searchInput.getText().toString());

        page.getBinding().searchInput.setText("Bea");
        page.getWindow().getDecorView().findViewWithTag("DONE").performClick();
        waitFor(page::isFinishing);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("/api/v2/user/profile/update ") && sent.get(0).contains("\"Bea\""));
        JsonObject back = result(page);
        assertEquals("NICKNAME_CHANGED", back.get("status").getAsString());
        assertEquals("Bea", back.get("newNickname").getAsString());
        // The app takes the new nickname for the signed-in user (its nickname updater, a task).
        waitFor(() -> ShopeeApplication.get().component.loginStore().userInfoPref.get() != null);
        assertEquals("Bea", ShopeeApplication.get().component.loginStore().userInfoPref.get().nickname);
    }

    @Test
    public void nicknamePageShowsTheErrorWhenTheRequestFails() throws Exception {
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            throw new java.io.IOException("offline");
        });
        EditNicknameActivity page = openFromRow(EditNicknameActivity.class, view -> view.nameItem);
        page.getBinding().searchInput.setText("Bea");
        page.getWindow().getDecorView().findViewWithTag("DONE").performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.pluginaccount_edit_nickname_error), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void bioPageHandsAnUnsavedBioBackOnceLeavingIsConfirmed() {
        EditProfileBioActivity page = openFromRow(EditProfileBioActivity.class, view -> view.bioItem);
        page.getBinding().searchInput.setText("Hello");
        page.onBackPressed();
        assertFalse(page.isFinishing());

        ((com.dalveren.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(com.dalveren.materialdialogs.DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        JsonObject back = result(page);
        assertEquals("BIO_CHANGED", back.get("status").getAsString());
        assertEquals("Hello", back.get("message").getAsString());
        assertEquals("Hello", backOnProfile(page, profile.profileView.bioItem));
        assertTrue(sent.isEmpty());
    }
}
