/*
 * A task callback that only logs its outcome and keeps no state; the helper argument of the
 * constructor is not stored.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.manager.CallbackDispatcher;
import com.dalveren.sz.mediasdk.manager.MediaCreatorInfoLoader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class ReLoadCallback implements MediaCreatorInfoLoader.TaskCallback {

  public ReLoadCallback(MagicCreatorInfoHelper helper) {
  }

  @Override
  public void onFailure(Object result) {
    FeatureToggle2.i("MagicCreatorInfoHelper", "ReLoad fail");
  }

  @Override
  public void onSuccess(Object result) {
    FeatureToggle2.i("MagicCreatorInfoHelper", "ReLoad success");
  }

  @Override
  public void retry(String keyId, MediaCreatorInfoLoader.LoadTask... tasks) {
    // Hands the key, the tasks and this callback to CallbackDispatcher.notifyRetry.
    CallbackDispatcher.notifyRetry(this, keyId, tasks);
  }
}
