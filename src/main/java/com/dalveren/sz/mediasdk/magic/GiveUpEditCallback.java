/*
 * Handles the choice made in the give-up-edit popup of SSZMagicEffectEditActivity, received as an
 * int in onResult. Choices 0 and 2 only report a cancel event through the activity's tracker, and
 * the editor stays open. Choice 1 reports a confirm click in the V1 format, the V2 format or both,
 * depending on the reporter's track type. It then closes the activity with RESULT_CANCELED. Any
 * other value does nothing.
 */
package com.dalveren.sz.mediasdk.magic;

import android.app.Activity;

import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.MagicSelectTrackEvent;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class GiveUpEditCallback extends ResultCallback {

  public final SSZMagicEffectEditActivity activity;

  public GiveUpEditCallback(SSZMagicEffectEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object result) {
    // result must be a non-null Integer; otherwise the unboxing cast fails.
    int which = (int) result;
    if (which == 0 || which == 2) {
      FeatureToggle2.i("MagicEffectEditActivity", "EditMagic GiveUp Edit PopupClick Cancel");
      activity.tracker.reportMagicGiveUpCancel(activity.jobId, activity.getDisplayIndex());
    } else if (which == 1) {
      FeatureToggle2.i("MagicEffectEditActivity", "confirm to cancel");
      MediaTrackReporter trackReporter = MediaTrackReporter.InstanceHolder.INSTANCE;
      String businessId = MediaViewUtils.getBusinessId(activity.jobId);
      String prePage = TrackUtils.getPrePageTagWithPreActivity(activity.jobId,
              activity.subPageName);
      String sourceId = activity.jobId;
      // The current magic effects as JSON, sent as process_media in the V1 event.
      com.google.gson.JsonArray magicJson = activity.buildMagicJson();
      int displayIndex = activity.getDisplayIndex();
      // Built on every confirm but invoked only for V2 reporting below.
      MediaTrackReporter.TrackTask trackTask = new MagicSelectTrackEvent(trackReporter, businessId,
              "magic_select_page", prePage, sourceId);
      // The V1 and V2 checks are independent, so one confirm can send both events.
      if (SSZTrackTypeUtils.isSupportV1(trackReporter.trackType)) {
        MediaEventTracker eventTracker = TrackEventSender.tracker;
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        eventTracker.addBusinessParams(params, sourceId);
        params.addProperty("index_number", displayIndex);
        params.addProperty("process_config", "save_local");
        params.add("process_media", magicJson);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_magic");
        entity.setPage_section("give_up_edit_popup");
        entity.setOperation("click");
        entity.setTarget_type("confirm");
        TrackEventSender.send(params, entity);
      }
      if (SSZTrackTypeUtils.isSupportV2(trackReporter.trackType)) {
        trackTask.invoke();
      }

      // Runs after tracking, so the events are built from the activity's state before it finishes.
      activity.setResult(Activity.RESULT_CANCELED);
      activity.finish();
    }
  }
}
