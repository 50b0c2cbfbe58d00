package com.dalveren.react.sdk.bridge.modules.base;

import com.dalveren.react.sdk.util.GsonUtil;
import com.facebook.react.bridge.Promise;

/** Resolves a bridge call's promise with a typed answer, written as JSON. */
public class PromiseResolver<T> {
  public final Promise promise;

  public PromiseResolver(Promise promise) {
    this.promise = promise;
  }

  public void resolve(T value) {
    promise.resolve(GsonUtil.GSON.toJson(value));
  }
}
