/*
 * Gets the id by reflection. The constructor loads a class by name, creates it with its no-arg
 * constructor and looks up two methods that take a Context. fetchIds calls the first method and
 * falls back to the second. Any step that fails leaves its field null, which makes invokeIdMethod
 * return null, so the failure surfaces as onError instead of an exception.
 */
package com.dalveren.spspdt.utils.packageprobe;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil2;
import com.dalveren.spspdt.utils.deviceid.provider.IdCallback;

import java.lang.reflect.Method;

public class ReflectionProvider extends BaseProbe {

  /**
   * Each of these stays null when the constructor's matching step fails.
   */
  private Method primaryIdMethod;
  private Method secondaryIdMethod;
  private Object instance;
  private Class clazz;

  public ReflectionProvider(Context context) {
    super(context);
    try {
      clazz = Class.forName(StringGuard.decrypt("0C2022610E5E544200062B61260B1E595D1F0361062B3F425F46060B2A3D0602405C", "oOOOo000o"));
      instance = clazz.newInstance();
    } catch (Throwable tr) {
      LogUtil2.logThrowable(tr);
      tr.printStackTrace();
      // Without a class or instance there is nothing to look methods up on, so both method lookups
      // are skipped.
      return;
    }
    // Separate try blocks, so a missing first method does not stop the second from being found.
    try {
      primaryIdMethod = clazz.getMethod(StringGuard.decrypt("5755447F71790B", "000000OO0"), Context.class);
    } catch (Throwable tr) {
      LogUtil2.logThrowable(tr);
      tr.printStackTrace();
    }
    try {
      secondaryIdMethod = clazz.getMethod(StringGuard.decrypt("572A1B740A56513A5C441A2B792B", "0Oo0o00O0"), Context.class);
    } catch (Throwable tr) {
      LogUtil2.logThrowable(tr);
      tr.printStackTrace();
    }
  }


  /**
   * Returns null when the instance or method is missing, or when the call throws, including a
   * ClassCastException for a non-String result.
   */
  private String invokeIdMethod(Context context, Method method) {
    if (instance != null && method != null) {
      try {
        return (String) method.invoke(instance, context);
      } catch (Throwable tr) {
        LogUtil2.logThrowable(tr);
        tr.printStackTrace();
      }
    }
    return null;
  }


  @Override
  public void fetchIds(IdCallback callback) {
    if (callback != null && context != null) {
      boolean isSupported = isSupported();
      if (!isSupported) {
        callback.onError(isSupported, null);
        return;
      }
      // Try the primary method first, then fall back to the secondary one
      String id = invokeIdMethod(context, primaryIdMethod);
      // An empty string from the primary method also triggers the fallback, not only null.
      if (TextUtils.isEmpty(id)) {
        id = invokeIdMethod(context, secondaryIdMethod);
      }
      if (TextUtils.isEmpty(id)) {
        callback.onError(isSupported, StringGuard.decrypt("2A021F3B36", "OooOOoOOO"));
        return;
      }
      callback.onSuccess(id);
    }
  }

  @Override
  public boolean isSupported() {
    try {
      // Only checks that this named class loads; it does not look at the fields set in the
      // constructor, so fetchIds can still end in onError.
      Class.forName(StringGuard.decrypt("2C2022410E5E2B3D20262B61060B1E26223F2361060B3F422039262B2A3D26024023", "OOOoo0OOO"));
      return true;
    } catch (Throwable tr) {
      LogUtil2.logThrowable(tr);
      tr.printStackTrace();
      return false;
    }
  }
}
