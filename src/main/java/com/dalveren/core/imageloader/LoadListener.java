/*
 * Declares callbacks for an ImageViewRequest starting, succeeding or being cancelled; failure has
 * no method here.
 */
package com.dalveren.core.imageloader;

public interface LoadListener {
  void onStart(ImageViewRequest imageViewRequest);

  void onSuccess(ImageViewRequest imageViewRequest);

  void onCancel(ImageViewRequest imageViewRequest);
}
