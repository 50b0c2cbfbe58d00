package com.dalveren.react.sdk.view.protocol;

import com.facebook.react.bridge.WritableMap;

/** A result that a React view sends to JS as a map. */
public interface WritableResult {
  WritableMap getWritableMap();
}
