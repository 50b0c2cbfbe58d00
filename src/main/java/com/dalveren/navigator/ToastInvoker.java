/*
 * Stateless singleton that shows a short toast of a string resource on an activity.
 */
package com.dalveren.navigator;

import android.app.Activity;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToastInvoker implements Function2<Activity, Integer, Unit> {

  public static final ToastInvoker INSTANCE = new ToastInvoker();

  @Override
  public final Unit invoke(final Activity act, final Integer msgId) {
    // A null activity, a null id or a resource id of 0 shows nothing.
    if (act != null && msgId != null && msgId != 0) {
      Toast.makeText(act, act.getString(msgId), Toast.LENGTH_SHORT).show();
    }
    return null;
  }

}
