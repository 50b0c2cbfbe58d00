/*
 * Declares access to a SplitInstallManager for a Context and to a load listener for features.
 */
package com.dalveren.core.dynamicdelivery;

import android.content.Context;

public interface DynamicDeliveryManager {

  SplitInstallManager getSplitInstallManager(Context context);

  FeatureLoadListener getFeatureLifecycle();
}
