/*
 * Carries out navigation between activities. A push runs chain interceptors in navigateInternal;
 * launch then runs navigation interceptors, resolves the target from an activity class or the
 * route registry, and starts it. The options' flags decide whether the caller stays, is replaced,
 * or finishes with result -99 so an earlier activity continues the push. Going back finishes with
 * RESULT_OK, or with -98 for multi-step pops, and handleResult on the receiving activity continues
 * either chain. launchStarted is set by launch and read by navigateInternal right after the call.
 */
package com.dalveren.navigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.dalveren.materialdialogs.Utils;
import com.dalveren.navigator.animation.AnimationRegistry;
import com.dalveren.navigator.animation.TransitionAnimation;
import com.dalveren.navigator.interceptor.ChainInterceptor;
import com.dalveren.navigator.interceptor.IResult;
import com.dalveren.navigator.interceptor.NavigationInterceptor;
import com.dalveren.navigator.interfaces.EventListener2;
import com.dalveren.navigator.interfaces.RouteDispatcher;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.options.RouteOptions;
import com.dalveren.navigator.options.TransitionResources;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.RouteGroup;
import com.dalveren.navigator.routing.RouteRegistry;
import com.dalveren.navigator.routing.RouteTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NavigatorImpl extends Navigator2 {

    /**
     * Route groups keyed by route type; when this is null, only paths with an activity class can
     * launch.
     */
    public RouteRegistry router;
    /**
     * Type whose instances dispatch requests themselves; navigate sends requests to it, and
     * without it navigate only shows a toast.
     */
    public final Class<? extends RouteDispatcher> featureClass;
    public final AnimationRegistry animations;
    /**
     * Run in list order by launch; the first that does not proceed cancels the launch.
     */
    public List<NavigationInterceptor> interceptors = new ArrayList<>();
    /**
     * Run in list order by navigateInternal; each sees the previous one's transformed request.
     */
    public List<ChainInterceptor> chainInterceptors = new ArrayList<>();
    /**
     * True once launch has started an activity or handed off to a login-required target; reset at
     * each launch.
     */
    private boolean launchStarted;

    public NavigatorImpl(final RouteRegistry router, final AnimationRegistry animations, final Class<? extends RouteDispatcher> featureClass) {
        this.router = router;
        this.featureClass = featureClass;
        this.animations = animations;
    }

    @Override
    public void navigate(final Activity activity, final NavigationPath path, JsonObject data,
                         final RouteOptions options) {
        // Null data becomes an empty object so its text can go into the extras.
        if (data == null) {
            data = new JsonObject();
        }

        if (featureClass == null) {
            Toast.makeText(activity, "Feature not available", Toast.LENGTH_SHORT).show();
            return;
        }

        // An activity that is already the feature type handles the request in place, without an
        // intent.
        if (featureClass.isAssignableFrom(activity.getClass())) {
            featureClass.cast(activity).dispatch(path, data, options);
        } else {
            // Reading options.enabled requires non-null options. With CLEAR_TOP alone, an existing
            // instance is recreated. Adding SINGLE_TOP makes Android reuse it through onNewIntent.
            int flags = options.enabled
                    ? Intent.FLAG_ACTIVITY_CLEAR_TOP
                    : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            final NavigationIntent.NavigatorBuilder navigatorBuilder = new NavigationIntent.NavigatorBuilder(activity, featureClass);
            // The path and options travel as parcelables and the data as JSON text, plus
            // JUMP_FLAG_INTENT_KEY set to true.
            navigatorBuilder.intent.putExtra("NAVIGATION_PATH_INTENT_KEY", path);
            navigatorBuilder.intent.putExtra("PUSH_DATA_KEY", data.toString());
            navigatorBuilder.intent.putExtra("JUMP_FLAG_INTENT_KEY", true);
            navigatorBuilder.intent.putExtra("JUMP_OPTION_INTENT_KEY", options);
            navigatorBuilder.intent.addFlags(flags);
            activity.startActivity(navigatorBuilder.build().intent);
        }
    }

    @Override
    public void handleResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // -98 comes from finishWithResult with popTimes above 1: this activity passes the data,
        // remaining pop options and original sender name on, and finishes in turn. With popTimes 3
        // set on D in the stack A, B, C, D: D and C finish with -98, B finishes with RESULT_OK,
        // and A receives D's name and data.
        if (resultCode == -98) {
            if (data != null) {
                String pushDataStr = data.hasExtra("PUSH_DATA_KEY")
                        ? data.getStringExtra("PUSH_DATA_KEY")
                        : JsonHolder.emptyJson;
                JsonObject jsonData = JsonHolder.parser.parse(pushDataStr).getAsJsonObject();
                final String fromName = data.hasExtra("FROM_NAME_INTENT_KEY")
                        ? data.getStringExtra("FROM_NAME_INTENT_KEY")
                        : "";
                TransitionResources options = data.getParcelableExtra("POP_OPTION_INTENT_KEY");
                finishWithResult(activity, jsonData, options, fromName);
            }
        } else if (resultCode == -99) {
            // -99 comes from navigateInternal with flags above 1: the push is repeated from this
            // activity with the stored path, data and options, whose flags were already reduced by
            // one.
            if (data != null) {
                String pushDataStr = data.hasExtra("PUSH_DATA_KEY")
                        ? data.getStringExtra("PUSH_DATA_KEY")
                        : JsonHolder.emptyJson;
                JsonObject jsonData = JsonHolder.parser.parse(pushDataStr).getAsJsonObject();
                navigateInternal(activity,
                        data.getParcelableExtra("NAVIGATION_PATH_INTENT_KEY"),
                        jsonData,
                        data.getParcelableExtra("PUSH_OPTION_INTENT_KEY"));
            }
        } else if (activity instanceof EventListener2) {
            // Any other code, including RESULT_OK, becomes an event with the sender's name and
            // data; requestCode is not consulted, and a null intent gives an empty name and
            // object.
            final EventListener2 eventListener = (EventListener2) activity;
            if (data == null) {
                eventListener.onEvent(resultCode, "", new JsonObject());
            } else {
                String pushDataStr = data.hasExtra("PUSH_DATA_KEY")
                        ? data.getStringExtra("PUSH_DATA_KEY")
                        : JsonHolder.emptyJson;
                JsonObject eventData = JsonHolder.parser.parse(pushDataStr).getAsJsonObject();
                final String fromName = data.hasExtra("FROM_NAME_INTENT_KEY")
                        ? data.getStringExtra("FROM_NAME_INTENT_KEY")
                        : "";
                eventListener.onEvent(resultCode, fromName, eventData);

            }
        }
    }

    @Override
    public void goBack(Activity activity) {
        // The sender name is this activity's key or class name, which handleResult later passes to
        // onEvent.
        finishWithResult(activity, new JsonObject(), TransitionResources.empty(), getActivityName(activity));
    }

    @Override
    public void goBackWithData(Activity activity, JsonObject data) {
        finishWithResult(activity, data != null ? data : new JsonObject(),
                TransitionResources.empty(), getActivityName(activity));
    }

    @Override
    public void goBackWithOptions(Activity activity, JsonObject data, TransitionResources options) {
        finishWithResult(activity, data != null ? data : new JsonObject(), options, getActivityName(activity));
    }

    @Override
    public void navigateTo(Activity activity, NavigationPath path) {
        navigateInternal(activity, path, new JsonObject(), NavigationOptions.defaults());
    }

    @Override
    public void navigateWithData(Activity activity, NavigationPath path, JsonObject data) {
        navigateInternal(activity, path, data != null ? data : new JsonObject(), NavigationOptions.defaults());
    }

    @Override
    public void navigateWithOptions(Activity activity, NavigationPath path, JsonObject data, NavigationOptions options) {
        navigateInternal(activity, path, data != null ? data : new JsonObject(), options);
    }

    /**
     * Name reported as fromName: an EventListener2's own key, otherwise the simple class name.
     */
    public final String getActivityName(Activity activity) {
        if (activity instanceof EventListener2) {
            return ((EventListener2) activity).getKey();
        }
        return activity.getClass().getSimpleName();
    }

    /**
     * With forward true, the target starts with FLAG_ACTIVITY_FORWARD_RESULT, so its result goes
     * to this activity's caller. With forward false, it is started for result with request code
     * 1021. animated reaches only route targets.
     */
    public final void launch(final Activity act, final NavigationPath path, final JsonObject data,
                        final boolean forward, final boolean animated, final NavigationOptions options) {
        launchStarted = false;
        final Bundle extras = new Bundle();
        for (NavigationInterceptor interceptor : interceptors) {
            // Each interceptor gets an action that can rerun this launch with the same arguments,
            // plus a toast helper; its returned value is stored in extras under its name.
            IResult res = interceptor.intercept(act, path, new StartNavigationAction(this, path, data, forward, animated, options), ToastInvoker.INSTANCE);
            if (!res.proceed) {
                return;
            }
            extras.putString(interceptor.getName(), res.value);
        }

        Intent intent = null;
        Class<? extends Activity> activityClass = path.activityClass;
        // An explicit activity class wins over the path string, so no route lookup happens.
        if (activityClass != null) {
            JsonObject jsonData = data == null ? new JsonObject() : data;
            intent = new Intent(act, activityClass);
            intent.putExtra("PUSH_DATA_KEY", jsonData.toString());
        } else if (router != null && !TextUtils.isEmpty(path.getPath())) {
            final Route route = new Route(path.getPath());
            // First target, across the groups registered for the route's key, whose matcher accepts the route
            RouteTarget target = null;
            Set<RouteGroup> groups = router.groups.get(route.type);
            if (groups != null) {
                search:
                for (RouteGroup group : groups) {
                    for (RouteTarget candidate : group.routes) {
                        if (candidate.getPath().matches(route)) {
                            target = candidate;
                            break search;
                        }
                    }
                }
            }
            // A login-required target navigates on its own, so it counts as started but never
            // receives the interceptor extras.
            if (target != null && target.needsLogin()) {
                Utils.putParams(route.params, data);
                target.navigate(act, route, data, animated, forward, options);
                launchStarted = true;
                return;
            }

            if (target != null && !target.needsLogin()) {
                Utils.putParams(route.params, data);
                intent = target.buildIntentWithOptions(act, route, data, animated, options);
            }
        }

        // Reached when the path has neither a class nor a matching target, or the router is null,
        // or the path is empty.
        if (intent == null) {
            Toast.makeText(act, "Feature not available", Toast.LENGTH_SHORT).show();
            return;
        }

        intent.putExtras(extras);
        launchStarted = true;
        if (forward) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            act.startActivity(intent);
        } else {
            act.startActivityForResult(intent, 1021);
        }
    }

    public final void finishWithResult(final Activity act, final JsonObject data, final TransitionResources popOption, final String fromName) {
        // popTimes counts the activities to close: each hop finishes one without a transition. The
        // decrement changes the passed TransitionResources in place before it is parcelled into
        // the result.
        int popTimes = popOption.popTimes;
        if (popTimes > 1) {
            popOption.popTimes = popTimes - 1;
            final NavigationIntent.NavigatorBuilder navigatorBuilder = new NavigationIntent.NavigatorBuilder();
            navigatorBuilder.intent.putExtra("PUSH_DATA_KEY", data.toString());
            navigatorBuilder.intent.putExtra("POP_OPTION_INTENT_KEY", popOption);
            navigatorBuilder.intent.putExtra("FROM_NAME_INTENT_KEY", fromName);
            act.setResult(-98, navigatorBuilder.build().intent);
            act.finish();
            act.overridePendingTransition(0, 0);
        } else {
            final NavigationIntent.NavigatorBuilder navigatorBuilder = new NavigationIntent.NavigatorBuilder();
            navigatorBuilder.intent.putExtra("PUSH_DATA_KEY", data.toString());
            navigatorBuilder.intent.putExtra("FROM_NAME_INTENT_KEY", fromName);
            act.setResult(Activity.RESULT_OK, navigatorBuilder.build().intent);
            act.finish();
            // The pop animation is looked up only on the last step, after finish; an unknown
            // animationType leaves the activity finished with only a toast.
            final TransitionAnimation anim = animations.animations.get(popOption.animationType);
            if (anim == null) {
                Toast.makeText(act, "Feature not available", Toast.LENGTH_SHORT).show();
                return;
            }
            anim.applyEnter(act);
        }

    }

    public final void navigateInternal(final Activity activity, final NavigationPath path,
                                  final JsonObject data, final NavigationOptions options) {
        // If a chain interceptor returns false from accepts, the navigation is dropped silently
        // and later interceptors never run.
        ChainInterceptor.Request parcel = new ChainInterceptor.Request(activity, path, data, options);
        for (ChainInterceptor chainInterceptor : chainInterceptors) {
            if (!chainInterceptor.accepts(parcel)) {
                return;
            }
            parcel = chainInterceptor.transform(parcel);
        }

        final NavigationOptions navOptions = parcel.options;
        final Activity act = parcel.activity;
        final NavigationPath p = parcel.path;
        final JsonObject dataJsonObj = parcel.data;
        int flags = navOptions.flags;
        // With flags 0 or less, the target is pushed on top for a result. With flags 1, it
        // replaces this activity, which finishes only if launch started something. With flags n
        // above 1, this activity finishes with -99 so the previous one repeats the push with n-1;
        // with flags 2, the previous activity launches the target and then finishes too.
        if (flags <= 0) {
            boolean animated = animations.isEnabled(navOptions.mode);
            launch(act, p, dataJsonObj, false, animated, navOptions);
            animations.play(act, navOptions.mode);
        } else if (flags == 1) {
            boolean animated = animations.isEnabled(navOptions.mode);
            launch(act, p, dataJsonObj, true, animated, navOptions);
            if (!launchStarted) {
                return;
            }
            act.finish();
            animations.play(act, navOptions.mode);
        } else if (flags > 1) {
            int mode = navOptions.mode;
            int requestCode = navOptions.requestCode;
            JsonObject jsonData = navOptions.params;
            new LinkedTreeMap<>();
            // mode, requestCode and params carry over unchanged; only flags drops by one.
            final NavigationOptions newOptions = new NavigationOptions(mode, navOptions.flags - 1, requestCode, jsonData);
            final NavigationIntent.NavigatorBuilder navigatorBuilder = new NavigationIntent.NavigatorBuilder();
            navigatorBuilder.intent.putExtra("PUSH_OPTION_INTENT_KEY", newOptions);
            navigatorBuilder.intent.putExtra("NAVIGATION_PATH_INTENT_KEY", p);
            navigatorBuilder.intent.putExtra("PUSH_DATA_KEY", dataJsonObj.toString());
            act.setResult(-99, navigatorBuilder.build().intent);
            act.finish();
            // Intermediate hops finish without a transition; only the final hop plays the
            // animation.
            act.overridePendingTransition(0, 0);
        }
    }
}
