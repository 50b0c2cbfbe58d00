package com.dalveren.navigator;

import android.app.Activity;
import android.widget.Toast;

import kotlin.jvm.functions.p;

public final class ToastInvoker implements p {

  public static final ToastInvoker INSTANCE = new ToastInvoker();

  /**
   * Shows a short toast with the given string resource. A null activity, a null id or id 0 does
   * nothing. Always returns null.
   */
  @Override
  public final Object invoke(final Object activityArg, final Object msgIdArg) {
    Activity act = (Activity) activityArg;
    Integer msgId = (Integer) msgIdArg;
    if (act != null && msgId != null && msgId != 0) {
      Toast.makeText(act, act.getString(msgId), Toast.LENGTH_SHORT).show();
    }
    return null;
  }

}
