package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.es.R;
import com.dalveren.friends.setting.friendsetting.FriendsSettingsActivity;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.routing.RouteRegistry;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start registers the settings routes: DEVICE_INFO shows this device, ABOUT_PAGE the about
 * screen, FRIEND_SETTINGS the friends settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRoutesTest {

    private Intent open(String path, JsonObject data) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator2.create(RouteRegistry.instance, null).navigateWithData(activity, NavigationPath.ofPath(path), data);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void deviceInfoShowsTheDeviceModel() {
        Intent next = open("/n/DEVICE_INFO", new JsonObject());
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        DeviceInfoActivity page = Robolectric.buildActivity(DeviceInfoActivity.class, next).setup().get();
        TextView model = page.findViewById(R.id.deviceModel).findViewById(R.id.selection);
        assertEquals(Build.MODEL, model.getText().toString());
    }

    @Test
    public void aboutPageOpensTheAboutScreen() {
        Intent next = open("/n/ABOUT_PAGE", new JsonObject());
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void friendSettingsOpensFriendsSettings() {
        JsonObject data = new JsonObject();
        data.addProperty("isShowBlockFriends", true);
        data.addProperty("isFromRn", true);
        Intent next = open("/n/FRIEND_SETTINGS", data);
        assertEquals(FriendsSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("isShowBlockFriends", false));
    }
}
