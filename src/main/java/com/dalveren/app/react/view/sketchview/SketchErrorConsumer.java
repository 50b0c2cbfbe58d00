package com.dalveren.app.react.view.sketchview;

import io.reactivex.functions.Consumer;

public final class SketchErrorConsumer<T> implements Consumer {

  public final SketchView view;

  public SketchErrorConsumer(final SketchView view) {
    super();
    this.view = view;
  }

  // On failure an event without a result is dispatched
  @Override
  public void accept(Object o) {
    // The error object is discarded, so listeners cannot tell which failure happened.
    view.eventDispatcher.dispatchEvent(new SketchResultEvent(view.getId(), null));
  }
}
