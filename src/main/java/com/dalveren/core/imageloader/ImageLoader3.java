/*
 * Declares an image loader. It is initialized with a Context, loads a RequestSpec into an
 * ImageView or a Target, or fetches a result synchronously with submit. It can also clear targets
 * or views and pause or resume requests per Context. TranscodeType ties a spec's result type to
 * the type of its target.
 */
package com.dalveren.core.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.dalveren.core.imageloader.target.Target;

public interface ImageLoader3 {

  void initialize(Context context);

  <TranscodeType> Target<TranscodeType> buildTarget(RequestSpec<TranscodeType> requestSpec);

  void clear(Target<?> target, Context context);

  void clearView(ImageView imageView, Context context);

  <TranscodeType> void intoTarget(Target<TranscodeType> target, RequestSpec<TranscodeType> requestSpec);

  <TranscodeType> void loadInto(ImageView imageView, RequestSpec<TranscodeType> requestSpec);

  void pauseRequests(Context context);

  /** Resumes the requests paused for this context. */
  void resumeRequests(Context context);

  <TranscodeType> TranscodeType submit(RequestSpec<TranscodeType> requestSpec) throws Exception;
}
