package com.facebook.react.views.image;

/**
 * Stand-in for an interface of the app's patched React Native build (not published): gives the
 * download URL of a React image path the device doesn't hold, or null.
 */
public interface ImageFallbackLinkRetriever {
  String getImageUrl(String path);
}
