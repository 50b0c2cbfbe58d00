package com.dalveren.pluginaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.dalveren.base.BaseFeatureManager;
import com.dalveren.base.PluginBase;
import com.dalveren.core.context.BaseContext;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.es.R;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.pluginaccount.ui.setting.language.SettingItemView;
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountPluginLanguageTest {

    @Test
    public void languageScreenAppliesThePickedLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        PluginBase plugin = BaseFeatureManager.INSTANCE.loadFeatureProvider("com.dalveren.pluginaccount.AccountFeatureProvider");
        plugin.init(app, new BaseContext("account", "account", Collections.emptyMap()));

        AccountConfiguration config = ServiceRouter.INSTANCE.findService(AccountConfiguration.class);
        String[] title = {"en"};
        config.load(new AccountConfiguration.ConfigData() {
            @Override public List<String> getKeys() { return Arrays.asList("en", "id"); }
            @Override public String getTitle() { return title[0]; }
            @Override public void setTitle(String tag) { title[0] = tag; }
        });
        List<String> applied = new ArrayList<>();
        config.getBuilder().addListener(new AccountConfiguration.ConfigCallback() {
            @Override public void onSuccess(String tag) { applied.add(tag); }
            @Override public void onFinish() { }
        });

        RouteTarget route = null;
        for (RouteTarget target : ((AccountFeatureProvider) plugin).provideApprlRoutes()) {
            if (target.getPath().matches(new Route("n/PLUGIN_LANGUAGE_SETTING_PAGE"))) route = target;
        }
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) route.getActivityClass();
        Activity activity = Robolectric.buildActivity(screen).setup().get();

        String indonesian = activity.getString(R.string.label_bahasa_indonesia);
        View decor = activity.getWindow().getDecorView();
        List<SettingItemView> rows = new ArrayList<>();
        collectRows(decor, rows);
        assertEquals(2, rows.size());
        for (SettingItemView row : rows) {
            if (row.getBinding().nameView.getText().toString().equals(indonesian)) row.performClick();
        }
        decor.findViewWithTag("DONE").performClick();

        assertEquals("id", title[0]);
        assertEquals(Collections.singletonList("id"), applied);
        assertTrue(activity.isFinishing());
    }

    private static void collectRows(View view, List<SettingItemView> rows) {
        if (view instanceof SettingItemView) {
            rows.add((SettingItemView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectRows(group.getChildAt(i), rows);
        }
    }
}
