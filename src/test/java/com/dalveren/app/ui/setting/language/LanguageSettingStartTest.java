package com.dalveren.app.ui.setting.language;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.apprl.routes.LanguageSettingsRoute;
import com.dalveren.es.R;
import com.dalveren.pluginaccount.ui.setting.language.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start hands the account plug-in the app's language configuration: the language screen
 * saves the picked language through it in the app's device store.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingStartTest {

    @Test
    public void pickedLanguageIsSavedInTheDeviceStore() {
        Activity activity = Robolectric.buildActivity(new LanguageSettingsRoute().getActivityClass()).setup().get();

        clickRow(activity.getWindow().getDecorView(), activity.getString(R.string.label_bahasa_indonesia));
        activity.getWindow().getDecorView().findViewWithTag("DONE").performClick();

        // The configuration keeps the device store it first read (one per process).
        assertEquals("id", LanguageConfiguration.INSTANCE.getTitle());
    }

    private static void clickRow(View view, String label) {
        if (view instanceof SettingItemView) {
            SettingItemView row = (SettingItemView) view;
            if (row.getBinding().nameView.getText().toString().equals(label)) row.performClick();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clickRow(group.getChildAt(i), label);
        }
    }
}
