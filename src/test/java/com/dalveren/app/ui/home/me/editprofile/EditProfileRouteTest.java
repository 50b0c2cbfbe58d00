package com.dalveren.app.ui.home.me.editprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.myaccount.PhoneSettings.PhoneSettingsActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.materialdialogs.NavigationUtil;
import com.dalveren.pluginaccount.ui.editprofile.editnickname.EditNicknameActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The router's edit profile page shows the signed-in user's rows: the name row opens the nickname
 * page with the nickname, the phone row the phone settings.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileRouteTest {

    @Before
    public void signIn() {
        UserInfo user = ShopeeApplication.get().component.getUserInfo();
        user.userId = 7;
        user.nickname = "Ana";
        user.phone = "34600000000";
    }

    private EditProfileActivity openEditProfile() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(from).openEditProfile();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
    }

    @Test
    public void nameRowOpensTheNicknamePageWithTheNickname() {
        EditProfileActivity page = openEditProfile();
        EditProfileView view = page.profileView;
        assertEquals("Ana", ((TextView) view.nameItem.getChildAt(1)).getText().toString());

        view.nameItem.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EditNicknameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ana", NavigationUtil.paramFrom(next, JsonObject.class).get("name").getAsString());
    }

    @Test
    public void phoneRowOpensThePhoneSettings() {
        EditProfileActivity page = openEditProfile();
        page.profileView.phoneItem.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PhoneSettingsActivity_.class.getName(), next.getComponent().getClassName());
    }
}
