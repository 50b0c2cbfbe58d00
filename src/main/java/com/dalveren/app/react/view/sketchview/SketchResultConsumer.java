/*
 * Forwards each sketch result from an RxJava stream as a SketchResultEvent through the view's
 * event dispatcher.
 */
package com.dalveren.app.react.view.sketchview;

import io.reactivex.functions.Consumer;

public final class SketchResultConsumer<T> implements Consumer {

  public final SketchView view;

  public SketchResultConsumer(final SketchView view) {
    super();
    this.view = view;
  }

  @Override
  public void accept(Object o) {
    // Any value that is not a SketchResult throws here.
    SketchResult result = (SketchResult) o;
    view.eventDispatcher.dispatchEvent(new SketchResultEvent(view.getId(), result));
  }
}
