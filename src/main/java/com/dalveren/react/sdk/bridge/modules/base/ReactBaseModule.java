package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;

import com.dalveren.react.sdk.activity.ActivityContext;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * A native module whose work belongs to the screen that calls it. The current activity, when it
 * is an {@link ActivityContext}, keeps one helper of this module (made by {@link #initHelper});
 * calls carry the caller's root view tag, and {@link #isMatchingReactTag} tells whether they come
 * from that screen.
 */
public abstract class ReactBaseModule<H extends BaseBridgeModule> extends ReactContextBaseJavaModule
    implements LifecycleEventListener {

  public ReactBaseModule(ReactApplicationContext reactContext) {
    super(reactContext);
    reactContext.addLifecycleEventListener(this);
  }

  public abstract H initHelper(ActivityContext activityContext);

  /** The current activity as a React host, or null. */
  protected ActivityContext getActivityContext() {
    Activity activity = getCurrentActivity();
    return activity instanceof ActivityContext ? (ActivityContext) activity : null;
  }

  /** The current screen's helper, made on first use; null when no React host is in front. */
  @SuppressWarnings("unchecked")
  public H getHelper() {
    ActivityContext activityContext = getActivityContext();
    if (activityContext == null) {
      return null;
    }
    BaseBridgeModule helper = activityContext.getHelper(getName());
    if (helper == null) {
      helper = initHelper(activityContext);
      if (helper == null) {
        return null;
      }
      activityContext.putHelper(getName(), helper);
      if (helper instanceof LifecycleCallbacks) {
        ((LifecycleCallbacks) helper).initPaymentsClient();
      }
    }
    return (H) helper;
  }

  public boolean isMatchingReactTag(int reactTag) {
    ActivityContext activityContext = getActivityContext();
    return activityContext != null && activityContext.getReactTag() == reactTag;
  }

  private LifecycleCallbacks lifecycleHelper() {
    ActivityContext activityContext = getActivityContext();
    BaseBridgeModule helper = activityContext == null ? null : activityContext.getHelper(getName());
    return helper instanceof LifecycleCallbacks ? (LifecycleCallbacks) helper : null;
  }

  @Override
  public void onHostResume() {
    LifecycleCallbacks helper = lifecycleHelper();
    if (helper != null) {
      helper.onResume();
    }
  }

  @Override
  public void onHostPause() {
    LifecycleCallbacks helper = lifecycleHelper();
    if (helper != null) {
      helper.onPause();
    }
  }

  @Override
  public void onHostDestroy() {
  }
}
