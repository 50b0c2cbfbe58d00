/*
 * Builds and logs one tracking event each time it is called. The operation, page section, page
 * type and target type come from the entity, and the JSON data and usage id are attached. The
 * event is then stamped with type "v3", source "android" and the current time before going to the
 * SDK tracker module.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;

import java.util.concurrent.Callable;

public final class TrackingEventTask implements Callable<Void> {

  /**
   * The fields are final and set only in the constructor, so repeated calls log the same contents,
   * apart from the timestamp.
   */
  public final TrackingEventEntity entity;
  public final JsonObject data;
  public final int usageId;

  @Override
  public Void call() {
    TrackingEventEntity entity = this.entity;
    JsonObject data = this.data;
    int usageId = this.usageId;

    TrackingEvent.TrackingInfo trackingInfo = new TrackingEvent.TrackingInfo.Builder()
        .operation(entity.getOperation())
        .data(data)
        .pageSection(entity.getPage_section())
        .pageType(entity.getPage_type())
        .targetType(entity.getTarget_type())
        .usageId(usageId)
        .build();

    TrackingEvent event = new TrackingEvent.Builder()
        .info(trackingInfo)
        .type("v3")
        .source("android")
        .timestamp(System.currentTimeMillis())
        .build();
    // Needs SdkHelper.moduleRegistry and its tracker module to be set; the Void result is always
    // null.
    SdkHelper.moduleRegistry.trackerModule.logTrackingEvent(event);
    return null;
  }

  public TrackingEventTask(TrackingEventEntity entity, JsonObject data, int usageId) {
    this.entity = entity;
    this.data = data;
    this.usageId = usageId;
  }
}
