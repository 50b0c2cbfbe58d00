package com.dalveren.sz.mediasdk.magic;

import android.os.Handler;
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

/**
 * Runs the creator info steps: fetch the creator's name and avatar URL, warm the avatar into
 * Picasso, then bind the avatar and name to the views. Each step reports to its TaskCallback and,
 * when the current task is sync, calls retry so the task manager moves on.
 */
public class CreatorInfoLoader extends MediaCreatorInfoLoader {

  public final MagicCreatorInfoHelper helper;
  public final String jobId;

  public CreatorInfoLoader(MagicCreatorInfoHelper helper, String jobId) {
    this.helper = helper;
    this.jobId = jobId;
  }

  @Override
  public void loadCreatorInfo(String id, TaskCallback callback) {
    SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);

    if (job == null || job.getMagicCreatorInfoProvider() == null || TextUtils.isEmpty(helper.preCreatorId)) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: job == null? " + (job == null) + " job.getMagicCreatorInfoProvider() == null? " + (job != null && job.getMagicCreatorInfoProvider() == null) + " preCreatorID = " + helper.preCreatorId + " id = " + id);
      helper.hideInfo();
      return;
    }

    FeatureToggle2.i("MagicCreatorInfoHelper", "Creator ID: " + helper.preCreatorId + " id = " + id);
    // A cached entry is used only while its firstUsed flag is true. An entry flagged false after a
    // failed fetch forces a new request.
    if (!MagicCreatorInfoHelper.creatorInfoCache.containsKey(helper.preCreatorId) || !MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId).getFirstUsed()) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "No creator info cache");
      job.getMagicCreatorInfoProvider().load(helper.preCreatorId, new LoadCallback<SSZMediaCreatorInfoModel>() {
        @Override
        public void onSuccess(SSZMediaCreatorInfoModel result) {
          // creatorInfoId holds the avatar URL that the next two steps load.
          helper.creatorInfoId = result.getAvatarUrl();
          helper.creatorInfoName = result.getCreatorName();

          // Set before caching so the next call for this creator takes the cache path below.
          result.setFirstUsed(true);

          // Keyed by preCreatorId as it reads when the response arrives, not when the request was
          // sent.
          MagicCreatorInfoHelper.creatorInfoCache.put(helper.preCreatorId, result);

          if (callback == null) {
            FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: callBack == null");
            return;
          }
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: before call onSuccess");
          callback.onSuccess(result);
          if (helper.taskManager.currentTask.isSync) {
            FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: syncNext == true");
            helper.taskManager.callback.retry(id, helper.taskManager.tasks);
          }
        }

        @Override
        public void onFail(String s) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "Load info fail");
          // Cleared first so that, with no cached entry, no name or URL from an earlier creator is
          // left behind.
          helper.clearCreatorInfo();

          if (MagicCreatorInfoHelper.creatorInfoCache.containsKey(helper.preCreatorId)) {
            SSZMediaCreatorInfoModel model = MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId);
            if (model != null) {
              helper.creatorInfoId = model.getAvatarUrl();
              helper.creatorInfoName = model.getCreatorName();

              // Restoring from the cache also flags the entry as not first-used, so the next call
              // asks the provider again.
              model.setFirstUsed(false);
              FeatureToggle2.i("MagicCreatorInfoHelper", "Load info fail but can get info cache");
            }
          }

          if (callback == null) {
            FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: callBack == null");
            return;
          }
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: before call onFail");
          // Reported as a failure even when cached values were restored above.
          callback.onFailure(null);
          if (helper.taskManager.currentTask.isSync) {
            FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: syncNext == true");
            helper.taskManager.callback.retry(id, helper.taskManager.tasks);
          }
        }
      });
      return;
    }

    FeatureToggle2.i("MagicCreatorInfoHelper", "Creator info cache");

    SSZMediaCreatorInfoModel model = MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId);

    // With no callback, the step stops here and no sync retry happens.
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
    com.squareup.picasso.b0 requestCreator = MediaPicasso.getPicasso(helper.context).g(helper.creatorInfoId);
    com.squareup.picasso.e picassoCallback = new com.squareup.picasso.e() {
      @Override
      public void onSuccess() {
        // A null taskManager means the helper was released; the result is dropped without a
        // callback.
        if (helper.taskManager == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: This has been released");
          return;
        }

        // A result for an id that no longer matches the helper is dropped without a callback.
        // onError below has no such check.
        if (!MagicCreatorInfoHelper.checkPreCreatorId(helper, id)) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: !checkPreCreatorID(id) == true, id = " + id);
          return;
        }
        if (callback == null) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: callBack == null");
          return;
        }
        FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: before call onSuccess");
        callback.onSuccess(null);
        if (helper.taskManager.currentTask.isSync) {
          FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: syncNext == true");
          helper.taskManager.callback.retry(id, helper.taskManager.tasks);
        }
      }

      @Override
      public void onError() {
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

    // Fetch the avatar into the image cache without a target view
    long startTime = System.nanoTime();
    // When this check is false, neither picassoCallback method runs, so the step never reports
    // back.
    if (requestCreator.b.a()) {
      com.squareup.picasso.a0.b requestBuilder = requestCreator.b;
      // LOW is applied only while j is unset, so a value already set is kept.
      if (requestBuilder.j == null) {
        requestBuilder.b(com.squareup.picasso.x.f.LOW);
      }
      com.squareup.picasso.a0 request = requestCreator.c(startTime);
      String requestKey = com.squareup.picasso.j0.e(request, new StringBuilder());

      // On this path onSuccess runs synchronously, before loadMusicInfo returns. Otherwise the
      // action is posted to the handler and the callback comes later.
      if (com.squareup.picasso.s.a(0) && requestCreator.a.i(requestKey) != null) {
        if (requestCreator.a.n) {
          com.squareup.picasso.j0.j("Main", "completed", request.d(), "from " + com.squareup.picasso.x.e.MEMORY);
        }
        picassoCallback.onSuccess();
      } else {
        com.squareup.picasso.l action = new com.squareup.picasso.l(requestCreator.a, request, 0, 0, requestCreator.h, requestKey, picassoCallback);
        Handler handler = requestCreator.a.f.i;
        handler.sendMessage(handler.obtainMessage(1, action));
      }
    }
  }

  @Override
  public void loadTemplateInfo(String id, TaskCallback callback) {
    com.squareup.picasso.b0 requestCreator;
    if (TextUtils.isEmpty(helper.creatorInfoId)) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: preAvatarUrl is empty, id = " + id);
      requestCreator = MediaPicasso.getPicasso(helper.context).e(R.drawable.media_sdk_creator_avatar);
    } else {
      FeatureToggle2.i("MagicCreatorInfoHelper", "initLoader: reLoad: id = " + id + " preAvatarUrl == " + helper.creatorInfoId);
      requestCreator = MediaPicasso.getPicasso(helper.context).g(helper.creatorInfoId);
    }
    requestCreator.d(R.drawable.media_sdk_creator_avatar);
    requestCreator.i(R.drawable.media_sdk_creator_avatar);
    requestCreator.g(helper.avatarView, new com.squareup.picasso.e() {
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
      public void onError() {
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
      }
    });

    // Show the creator name and, while the panel is open, the info view
    FeatureToggle2.i("MagicCreatorInfoHelper", "upDateUI: preCreatorID = " + helper.preCreatorId + " preCreatorName = " + helper.creatorInfoName);
    // Hidden first, so the view stays hidden unless every condition below holds.
    helper.hideInfo();
    // The name is shown only for a non-empty creator id other than this literal id, and only when
    // a name is known.
    if (!TextUtils.isEmpty(helper.preCreatorId) && !helper.preCreatorId.equals("603911444") && !TextUtils.isEmpty(helper.creatorInfoName)) {
      FeatureToggle2.i("MagicCreatorInfoHelper", "upDateUI: before setText");
      helper.creatorNameView.setText(helper.creatorInfoName);
      // The content view is made visible only while panel 1001 is showing; otherwise only the text
      // changes.
      if (helper.panelManager.isPanelShowing(1001)) {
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
