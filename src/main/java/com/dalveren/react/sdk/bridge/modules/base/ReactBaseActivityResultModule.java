package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;

/** A {@link ReactBaseModule} that also receives the activity results of its React context. */
public abstract class ReactBaseActivityResultModule<H extends BaseBridgeModule>
    extends ReactBaseModule<H> implements ActivityEventListener {

  public ReactBaseActivityResultModule(ReactApplicationContext reactContext) {
    super(reactContext);
    reactContext.addActivityEventListener(this);
  }

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    onActivityResult(requestCode, resultCode, data);
  }
}
