package com.dalveren.app.plugin

import android.app.Activity
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.interceptor.IResult
import com.dalveren.navigator.interceptor.NavigationInterceptor

/**
 * The navigator's dynamic-feature step: a screen (by class name) or route that a plug-in's shell
 * module serves has that module requested before the navigation goes on.
 */
open class DynamicFeatureInterceptor : NavigationInterceptor {

    override fun getName(): String = "dynamic_feature"

    override fun intercept(
        activity: Activity,
        url: NavigationPath,
        onSuccess: Function1<Activity, Unit>,
        onCancel: Function2<Activity, Int, Unit>
    ): IResult {
        DynamicFeatureManager.installShellForClass(url.activityClass?.name ?: url.getPath())
        return IResult.proceed(null)
    }
}
