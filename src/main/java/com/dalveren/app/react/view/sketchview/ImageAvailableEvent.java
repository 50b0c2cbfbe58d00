/*
 * Tells a sketch view's JavaScript side that an image is available, as an onImageAvailable event
 * with no payload.
 */
package com.dalveren.app.react.view.sketchview;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class ImageAvailableEvent extends Event<ImageAvailableEvent> {

  public ImageAvailableEvent(int viewId) {
    super(viewId);
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    // With no emitter the event is dropped without error.
    if (rctEventEmitter != null) {
      rctEventEmitter.receiveEvent(getViewTag(), "onImageAvailable", null);
    }
  }

  @Override
  public String getEventName() {
    return "onImageAvailable";
  }
}
