package com.dalveren.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.options.TransitionResources;
import com.dalveren.navigator.routing.RouteGroup;
import com.dalveren.navigator.routing.RouteRegistry;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    public static class TargetActivity extends Activity {
    }

    private static RouteRegistry registryWith(String name) {
        RouteGroup group = new RouteGroup("");
        group.routes.add(new RouteTarget() {
            @Override
            public RouteMatcher getPath() {
                return new StringRouteMatcher(name);
            }

            @Override
            public Class<?> getActivityClass() {
                return TargetActivity.class;
            }
        });
        RouteRegistry registry = new RouteRegistry();
        registry.addGroup(0, group);
        return registry;
    }

    @Test
    public void nativePathStartsTheRegisteredScreenWithTypedParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator2 navigator = Navigator2.create(registryWith("PLUGIN_PAGE"), null);
        JsonObject data = new JsonObject();
        data.addProperty("from", "test");

        navigator.navigateWithData(activity, NavigationPath.ofPath("n/PLUGIN_PAGE?id.i=7&on.b=true"), data);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(1021, started.requestCode);
        assertEquals(TargetActivity.class.getName(), started.intent.getComponent().getClassName());
        JsonObject sent = JsonHolder.parser.parse(started.intent.getStringExtra("PUSH_DATA_KEY")).getAsJsonObject();
        assertEquals(7, sent.get("id").getAsInt());
        assertTrue(sent.get("on").getAsBoolean());
        assertEquals("test", sent.get("from").getAsString());
    }

    @Test
    public void replacingPushToAPathWithNoScreenKeepsTheCurrentScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator2 navigator = Navigator2.create(registryWith("PLUGIN_PAGE"), null);

        navigator.navigateWithOptions(activity, NavigationPath.ofPath("n/OTHER_PAGE"), null,
                new NavigationOptions(0, 1, -1, new JsonObject()));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void patternRouteMatchesAUrlWithAQueryString() {
        RouteGroup group = new RouteGroup("");
        group.routes.add(new RouteTarget() {
            @Override
            public RouteMatcher getPath() {
                return new RegexPathMatcher("n/PLUGIN_PAGE");
            }

            @Override
            public Class<?> getActivityClass() {
                return TargetActivity.class;
            }
        });
        RouteRegistry registry = new RouteRegistry();
        registry.addGroup(0, group);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Navigator2.create(registry, null).navigateWithData(activity, NavigationPath.ofPath("n/PLUGIN_PAGE?id.i=7"),
                new JsonObject());

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(TargetActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void multiScreenPopIsRelayedUntilTheLastScreen() {
        Navigator2 navigator = Navigator2.create(new RouteRegistry(), null);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        TransitionResources pop = TransitionResources.empty();
        pop.popTimes = 2;
        JsonObject data = new JsonObject();
        data.addProperty("k", "v");

        navigator.goBackWithOptions(top, data, pop);

        assertTrue(top.isFinishing());
        assertEquals(-98, shadowOf(top).getResultCode());
        Intent relay = shadowOf(top).getResultIntent();

        Activity below = Robolectric.buildActivity(Activity.class).setup().get();
        navigator.handleResult(below, 1021, -98, relay);

        assertTrue(below.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(below).getResultCode());
        assertEquals("{\"k\":\"v\"}", shadowOf(below).getResultIntent().getStringExtra("PUSH_DATA_KEY"));
    }
}
