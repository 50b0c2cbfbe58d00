/*
 * Loads creator info for a media job in three steps that share state on a MagicCreatorInfoHelper.
 * loadCreatorInfo gets the creator model from the job's provider or from the static
 * creatorInfoCache, loadMusicInfo prefetches the avatar image, and loadTemplateInfo shows the
 * avatar and the name. creatorInfoId holds the avatar URL and creatorInfoName holds the name, so
 * the later steps depend on the first having filled them. Each step reports to the given
 * TaskCallback. When the helper's current task is marked sync, it then calls the task manager's
 * retry with the same id and task list. In the image callbacks a null taskManager is taken to mean
 * the helper was released.
 */
package com.dalveren.sz.mediasdk.magic;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.manager.MediaCreatorInfoLoader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;

public class CreatorInfoLoader extends MediaCreatorInfoLoader {

  public final MagicCreatorInfoHelper helper;
  public final String jobId;

  public CreatorInfoLoader(MagicCreatorInfoHelper helper, String jobId) {
    this.helper = helper;
    this.jobId = jobId;
  }

  @Override
  public void loadCreatorInfo(String id, TaskCallback callback) {
    // The job is looked up by ID on every call, so if the manager no longer has the job, this step
    // just hides the info.
    SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);

    // On this early return the callback is not called, so no result is reported and no sync chain
    // continues from here.
    if (job == null || job.getMagicCreatorInfoProvider() == null || TextUtils.isEmpty(helper.preCreatorId)) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: job == null? " + (job == null) + " job.getMagicCreatorInfoProvider() == null? " + (job != null && job.getMagicCreatorInfoProvider() == null) + " preCreatorID = " + helper.preCreatorId + " id = " + id);
      helper.hideInfo();
      return;
    }

    FeatureToggle2.i("MagicCreatorInfoHelper", "Creator ID: " + helper.preCreatorId + " id = " + id);
    // Fetches when there is no entry, or when the entry has firstUsed false, which the failure
    // paths set on a stale cached model. A first-used entry is served directly further below.
    if (!MagicCreatorInfoHelper.creatorInfoCache.containsKey(helper.preCreatorId) || !MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId).getFirstUsed()) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "No creator info cache");
      // Captured because helper.preCreatorId can change while the request is in flight.
      final String requestedCreatorId = helper.preCreatorId;
      job.getMagicCreatorInfoProvider().load(requestedCreatorId, new LoadCallback<SSZMediaCreatorInfoModel>() {
        @Override
        public void onSuccess(SSZMediaCreatorInfoModel result) {
          // The helper is updated before the callback runs, so the callback and the later steps
          // see the new URL and name.
          helper.creatorInfoId = result.getAvatarUrl();
          helper.creatorInfoName = result.getCreatorName();

          result.setFirstUsed(true);

          // Keyed by preCreatorId as it read when the request was sent.
          MagicCreatorInfoHelper.creatorInfoCache.put(requestedCreatorId, result);

          // With no callback the result is still cached and applied to the helper, but nothing is
          // reported and no chain continues.
          if (callback == null) {
            FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: callBack == null");
            return;
          }
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: before call onSuccess");
          callback.onSuccess(result);
          if (helper.taskManager != null && helper.taskManager.currentTask.isSync) {
            FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: syncNext == true");
            helper.taskManager.callback.retry(id, helper.taskManager.tasks);
          }
        }

        @Override
        public void onFail(String s) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "Load info fail");
          helper.clearCreatorInfo();

          if (MagicCreatorInfoHelper.creatorInfoCache.containsKey(helper.preCreatorId)) {
            SSZMediaCreatorInfoModel model = MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId);
            if (model != null) {
              helper.creatorInfoId = model.getAvatarUrl();
              helper.creatorInfoName = model.getCreatorName();

              model.setFirstUsed(false);
              FeatureToggle2.i("MagicCreatorInfoHelper", "Load info fail but can get info cache");
            }
          }

          if (callback == null) {
            FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: callBack == null");
            return;
          }
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: before call onFail");
          // When the callback is a CreatorInfoCallback, its onFailure repeats the same cache
          // fallback.
          callback.onFailure(null);
          if (helper.taskManager != null && helper.taskManager.currentTask.isSync) {
            FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: syncNext == true");
            helper.taskManager.callback.retry(id, helper.taskManager.tasks);
          }
        }
      });
      return;
    }

    FeatureToggle2.i("MagicCreatorInfoHelper", "Creator info cache");

    // On a cache hit the model is handed to the callback synchronously, before this method
    // returns.
    SSZMediaCreatorInfoModel model = MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId);

    if (callback == null) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: callBack == null");
      return;
    }
    FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: before call onSuccess");
    callback.onSuccess(model);
    if (helper.taskManager.currentTask.isSync) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: syncNext == true");
      helper.taskManager.callback.retry(id, helper.taskManager.tasks);
    }
  }

  @Override
  public void loadMusicInfo(String id, TaskCallback callback) {
    // Without an avatar URL there is nothing to prefetch, so the step fails at once but still
    // continues a sync chain.
    if (TextUtils.isEmpty(helper.creatorInfoId)) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: preAvatarUrl is empty, id = " + id);
      if (callback == null) {
        FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: callBack == null");
        return;
      }
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: before call onFail");
      callback.onFailure(null);
      if (helper.taskManager.currentTask.isSync) {
        FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: syncNext == true");
        helper.taskManager.callback.retry(id, helper.taskManager.tasks);
      }
      return;
    }

    FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: id = " + id + " preAvatarUrl == " + helper.creatorInfoId);
    // helper.context supplies the Picasso instance; the load runs asynchronously and answers
    // through picassoCallback.
    com.squareup.picasso.RequestCreator requestCreator = MediaPicasso.getPicasso(helper.context).load(helper.creatorInfoId);
    com.squareup.picasso.Callback picassoCallback = new com.squareup.picasso.Callback() {
      @Override
      public void onSuccess() {
        // A null taskManager means the helper was released while the image was loading, so nothing
        // is reported.
        if (helper.taskManager == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: This has been released");
          return;
        }

        // Drops the result when checkPreCreatorId rejects this id; onError has no such check.
        if (!MagicCreatorInfoHelper.checkPreCreatorId(helper, id)) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: !checkPreCreatorID(id) == true, id = " + id);
          return;
        }
        if (callback == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: callBack == null");
          return;
        }
        FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: before call onSuccess");
        // Success carries no data; the fetched image is now in Picasso's cache.
        callback.onSuccess(null);
        if (helper.taskManager.currentTask.isSync) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: syncNext == true");
          helper.taskManager.callback.retry(id, helper.taskManager.tasks);
        }
      }

      @Override
      public void onError(Exception e) {
        if (helper.taskManager == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onError: This has been released");
          return;
        }
        if (callback == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onError: callBack == null");
          return;
        }
        FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onError: before call onFail");
        callback.onFailure(null);
        if (helper.taskManager.currentTask.isSync) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onError: syncNext == true");
          helper.taskManager.callback.retry(id, helper.taskManager.tasks);
        }
      }
    };

    // Fetch the avatar into the image cache without a target view; the callback reports back.
    requestCreator.fetch(picassoCallback);
  }

  @Override
  public void loadTemplateInfo(String id, TaskCallback callback) {
    com.squareup.picasso.RequestCreator requestCreator;
    // With no avatar URL, the bundled default avatar drawable is loaded instead.
    if (TextUtils.isEmpty(helper.creatorInfoId)) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: preAvatarUrl is empty, id = " + id);
      requestCreator = MediaPicasso.getPicasso(helper.context).load(R.drawable.media_sdk_creator_avatar);
    } else {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: id = " + id + " preAvatarUrl == " + helper.creatorInfoId);
      requestCreator = MediaPicasso.getPicasso(helper.context).load(helper.creatorInfoId);
    }
    // The same drawable serves as the placeholder while loading and as the image on error, so an
    // unreachable URL still shows the default avatar.
    requestCreator.error(R.drawable.media_sdk_creator_avatar);
    requestCreator.placeholder(R.drawable.media_sdk_creator_avatar);
    // Loads the image into helper.avatarView. The callback follows the same release, id and sync
    // rules as the prefetch in loadMusicInfo.
    requestCreator.into(helper.avatarView, new com.squareup.picasso.Callback() {
      @Override
      public void onSuccess() {
        if (helper.taskManager == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: This has been released");
          return;
        }

        if (!MagicCreatorInfoHelper.checkPreCreatorId(helper, id)) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: !checkPreCreatorID(id) == true, id = " + id);
          return;
        }
        if (callback == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: callBack == null");
          return;
        }
        FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: before call onSuccess");
        callback.onSuccess(null);
        if (helper.taskManager.currentTask.isSync) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: syncNext == true");
          helper.taskManager.callback.retry(id, helper.taskManager.tasks);
        }
      }

      @Override
      public void onError(Exception e) {
        if (helper.taskManager == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: onError: This has been released");
          return;
        }
        if (callback == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: onError: callBack == null");
          return;
        }
        FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: onError: before call onFail");
        callback.onFailure(null);
        if (helper.taskManager.currentTask.isSync) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: onError: syncNext == true");
          helper.taskManager.callback.retry(id, helper.taskManager.tasks);
        }
      }
    });

    // Show the creator name and, while the panel is open, the info view
    FeatureToggle2.i("MagicCreatorInfoHelper", "upDateUI: preCreatorID = " + helper.preCreatorId + " preCreatorName = " + helper.creatorInfoName);
    // Hides the info first, so it stays hidden if any check below fails. This runs right after the
    // avatar request starts, not when the request completes.
    helper.hideInfo();
    // The name is shown only when there is a creator ID other than the hard-coded one and the name
    // is not empty.
    if (!TextUtils.isEmpty(helper.preCreatorId) && !helper.preCreatorId.equals("603911444") && !TextUtils.isEmpty(helper.creatorInfoName)) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "upDateUI: before setText");
      helper.nameView.setText(helper.creatorInfoName);
      // Panel 1001 must be showing for the content view to become visible; otherwise only the name
      // text is set and the view stays hidden.
      if (helper.toolWrapper != null && helper.toolWrapper.isPanelShowing(1001)) {
        FeatureToggle2.i("MagicCreatorInfoHelper", "upDateUI: isPanelShowing");
        FeatureToggle2.i("MagicCreatorInfoHelper", "Show info: contentView == null? " + (helper.contentView == null));
        ViewGroup contentView = helper.contentView;
        if (contentView != null) {
          contentView.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
