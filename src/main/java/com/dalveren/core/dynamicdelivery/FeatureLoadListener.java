/*
 * Declares callbacks, each given a Context, for when a feature loads or unloads.
 */
package com.dalveren.core.dynamicdelivery;

import android.content.Context;

public interface FeatureLoadListener {

  void onUnload(Context context);

  void onLoad(Context context);
}
