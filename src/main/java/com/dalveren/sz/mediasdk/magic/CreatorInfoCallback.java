/*
 * Applies the outcome of a creator-info load to a MagicCreatorInfoHelper and to the shared static
 * creatorInfoCache, keyed by the helper's preCreatorId as it reads when the callback runs. On
 * success it copies the avatar URL and name into the helper and caches the model marked as
 * first-used. On failure it falls back to a cached model, marking it not first-used, or clears the
 * helper when nothing is cached.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;
import com.dalveren.sz.mediasdk.manager.CallbackDispatcher;
import com.dalveren.sz.mediasdk.manager.MediaCreatorInfoLoader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class CreatorInfoCallback implements MediaCreatorInfoLoader.TaskCallback {
  public final MagicCreatorInfoHelper helper;

  public CreatorInfoCallback(MagicCreatorInfoHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onFailure(Object result) {
    FeatureToggle2.i("MagicCreatorInfoHelper", "initLoadCallBack: onFail: result != null? " + false + " preCreatorID = " + helper.preCreatorId);
    if (MagicCreatorInfoHelper.creatorInfoCache.containsKey(helper.preCreatorId)) {
      SSZMediaCreatorInfoModel model = MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId);
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoadCallBack: onFail: model != null? " + (model != null));
      if (model != null) {
        helper.creatorInfoId = model.getAvatarUrl();
        helper.creatorInfoName = model.getCreatorName();

        // Marking the entry not first-used makes the next CreatorInfoLoader.loadCreatorInfo fetch
        // again instead of serving this entry.
        model.setFirstUsed(false);
        FeatureToggle2.i("MagicCreatorInfoHelper", "Load info fail but can get info cache");
      }
    } else {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoadCallBack: onFail: clearCreatorInfo");
      helper.clearCreatorInfo();
    }
    FeatureToggle2.i("MagicCreatorInfoHelper", "Load info fail");
  }

  @Override
  public void onSuccess(Object result) {
    FeatureToggle2.i("MagicCreatorInfoHelper", "initLoadCallBack: onSuccess: Load info success");
    if (result == null) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoadCallBack: onSuccess: result == null");
      return;
    }

    // A null result or one of another type leaves both the helper and the cache unchanged.
    if (!(result instanceof SSZMediaCreatorInfoModel)) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoadCallBack: onSuccess: result is not SSZMediaCreatorInfoModel");
      return;
    }

    SSZMediaCreatorInfoModel model = (SSZMediaCreatorInfoModel) result;
    helper.creatorInfoId = model.getAvatarUrl();
    helper.creatorInfoName = model.getCreatorName();

    model.setFirstUsed(true);

    // This overwrites any earlier entry for the ID; on the cache-hit path of CreatorInfoLoader it
    // stores the same model again.
    MagicCreatorInfoHelper.creatorInfoCache.put(helper.preCreatorId, model);
  }

  @Override
  public void retry(String keyId, MediaCreatorInfoLoader.LoadTask... tasks) {
    // Forwards the key and the remaining tasks to CallbackDispatcher, along with this callback.
    CallbackDispatcher.notifyRetry(this, keyId, tasks);
  }
}
