/*
 * Declares the navigation operations: pushing a path with data and options, going back with data
 * or transition settings, and routing activity results. A factory wires a route registry and a
 * fixed animation table into NavigatorImpl. Data travels as a JsonObject, and in NavigatorImpl as
 * its JSON text in intent extras.
 */
package com.dalveren.navigator;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.navigator.animation.AnimationRegistry;
import com.dalveren.navigator.animation.TransitionAnimation;
import com.dalveren.navigator.animation.factory.DefaultAnimation;
import com.dalveren.navigator.interfaces.RouteDispatcher;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.options.RouteOptions;
import com.dalveren.navigator.options.TransitionResources;
import com.dalveren.navigator.routing.RouteRegistry;

public abstract class Navigator2 {

    /**
     * In NavigatorImpl this hands the request to an activity of featureClass, or starts one with
     * the request in its extras, rather than resolving the route itself.
     */
    public abstract void navigate(Activity activity, NavigationPath path, JsonObject data, RouteOptions options);

    /**
     * navigateWithOptions, navigateTo and navigateWithData all run the chain interceptors in
     * NavigatorImpl; the last two use NavigationOptions.defaults().
     */
    public abstract void navigateWithOptions(Activity activity, NavigationPath path,
                                             JsonObject jsonData, NavigationOptions options);

    public abstract void navigateTo(Activity activity, NavigationPath path);

    public abstract void navigateWithData(Activity activity, NavigationPath path,
                                          JsonObject data);

    /**
     * In NavigatorImpl, result codes -98 and -99 continue multi-step pops and pushes one activity
     * at a time; other codes go to an EventListener2 activity.
     */
    public abstract void handleResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * All go-back variants finish the activity with RESULT_OK unless the pop options ask for more
     * than one step.
     */
    public abstract void goBack(Activity activity);

    public abstract void goBackWithData(Activity activity, JsonObject data);

    public abstract void goBackWithOptions(Activity activity, JsonObject data,
                                           TransitionResources options);

    /**
     * Each call builds a new animation table, so separately created navigators share no animation
     * objects.
     */
    public static Navigator2 create(RouteRegistry routeRegistry, Class<? extends RouteDispatcher> featureClass) {
        // Animations keyed by animation type: 0 default, 1 slide from bottom, 2 none, 3 fade,
        // 5 regular fade, 6 none with the enabled flag set
        AnimationRegistry.AnimationRegistryBuilder registryBuilder = new AnimationRegistry.AnimationRegistryBuilder();
        DefaultAnimation defaultAnimation = new DefaultAnimation();
        registryBuilder.animations.put(0, defaultAnimation);

        // Enter and exit use the bottom slide resources, and both back transitions use the same
        // not_move_ani resource.
        TransitionAnimation.TransitionAnimationBuilder slideBuilder = new TransitionAnimation.TransitionAnimationBuilder();
        slideBuilder.enterAnim = R.anim.slide_in_from_bottom;
        slideBuilder.backEnterAnim = R.anim.not_move_ani;
        slideBuilder.backExitAnim = R.anim.not_move_ani;
        slideBuilder.exitAnim = R.anim.slide_out_from_bottom;
        TransitionAnimation slideAnimation = slideBuilder.build();
        registryBuilder.animations.put(1, slideAnimation);

        TransitionAnimation.TransitionAnimationBuilder noneBuilder = new TransitionAnimation.TransitionAnimationBuilder();
        // Zero resource ids in all four slots; enabled is left at the builder's default.
        noneBuilder.enterAnim = 0;
        noneBuilder.backEnterAnim = 0;
        noneBuilder.backExitAnim = 0;
        noneBuilder.exitAnim = 0;
        TransitionAnimation noneAnimation = noneBuilder.build();
        registryBuilder.animations.put(2, noneAnimation);

        TransitionAnimation.TransitionAnimationBuilder silenceBuilder = new TransitionAnimation.TransitionAnimationBuilder();
        silenceBuilder.enterAnim = R.anim.fade_in_animation;
        silenceBuilder.backEnterAnim = R.anim.not_move_ani;
        silenceBuilder.backExitAnim = R.anim.not_move_ani;
        silenceBuilder.exitAnim = R.anim.fade_out_animation;
        // Only types 3 and 6 set enabled. NavigatorImpl reads it through isEnabled(mode) as the
        // animated flag it passes to launch.
        silenceBuilder.enabled = true;
        TransitionAnimation silenceAnimation = silenceBuilder.build();
        registryBuilder.animations.put(3, silenceAnimation);

        // No entry is registered for 4, so finishing with that animationType finds no animation
        // and shows the unavailable toast instead.
        TransitionAnimation.TransitionAnimationBuilder fadeBuilder = new TransitionAnimation.TransitionAnimationBuilder();
        fadeBuilder.enterAnim = R.anim.fade_in_animation_regular;
        fadeBuilder.backEnterAnim = R.anim.not_move_ani;
        fadeBuilder.backExitAnim = R.anim.not_move_ani;
        fadeBuilder.exitAnim = R.anim.fade_out_animation_regular;
        TransitionAnimation fadeAnimation = fadeBuilder.build();
        registryBuilder.animations.put(5, fadeAnimation);

        TransitionAnimation.TransitionAnimationBuilder noneWithAnimationBuilder = new TransitionAnimation.TransitionAnimationBuilder();
        noneWithAnimationBuilder.enterAnim = 0;
        noneWithAnimationBuilder.backEnterAnim = 0;
        noneWithAnimationBuilder.backExitAnim = 0;
        noneWithAnimationBuilder.exitAnim = 0;
        noneWithAnimationBuilder.enabled = true;
        TransitionAnimation noneWithAnimation = noneWithAnimationBuilder.build();
        registryBuilder.animations.put(6, noneWithAnimation);

        // The registry is built from the builder's map.
        AnimationRegistry animationRegistry = new AnimationRegistry(registryBuilder);

        return new NavigatorImpl(routeRegistry, animationRegistry, featureClass);
    }
}
