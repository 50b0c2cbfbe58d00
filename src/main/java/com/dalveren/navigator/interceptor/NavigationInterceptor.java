/*
 * Contract for a named step that receives an activity and a NavigationPath and returns an IResult,
 * given Kotlin callbacks for success (with an activity) and cancel (with an activity and an
 * integer).
 */
package com.dalveren.navigator.interceptor;

import android.app.Activity;

import com.dalveren.navigator.NavigationPath;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface NavigationInterceptor {
    String getName();
    IResult intercept(Activity activity, NavigationPath url, Function1<? super Activity, Unit> onSuccess,
                              Function2<? super Activity, ? super Integer, Unit> onCancel);
}
