package com.dalveren.app.ui.setting.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.routes.LanguageSettingsRoute;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.pluginaccount.ui.setting.language.LanguageSettingActivity;
import com.dalveren.pluginaccount.ui.setting.language.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start hands the account plug-in the app's language configuration: the language screen
 * saves the picked language through it in the app's device store. A closed language page leaves
 * the next one to save its own pick.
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

    @Test
    public void languagePageOpenedAgainSavesItsPick() {
        pickAndSave(R.string.label_bahasa_indonesia).pause().stop().destroy();

        ActivityController<LanguageSettingActivity> again = pickAndSave(R.string.label_thai);
        assertTrue(again.get().isFinishing());
        assertEquals("th", LanguageConfiguration.INSTANCE.getTitle());
    }

    /** Opens the language page by its route, taps the language's row and Done. */
    private static ActivityController<LanguageSettingActivity> pickAndSave(int label) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(from, NavigationPath.ofPath("/n/LANGUAGE_SETTINGS"));
        ActivityController<LanguageSettingActivity> page =
                Robolectric.buildActivity(LanguageSettingActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        View root = page.get().getWindow().getDecorView();
        View row = root.findViewWithTag(label);
        assertTrue(row.isShown() && row.isClickable());
        row.performClick();
        View done = root.findViewWithTag("DONE");
        assertTrue(done.isShown() && done.isClickable());
        done.performClick();
        return page;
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
