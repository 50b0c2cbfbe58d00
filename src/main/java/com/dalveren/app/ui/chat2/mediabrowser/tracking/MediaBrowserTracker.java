/*
 * Logs click tracking events for media in the chat media browser. trackClick picks a payload by
 * the media's concrete type: a video payload holds the message id, the duration and a sender flag,
 * and an image payload holds the message and conversation ids. Both payloads go through
 * trackEvent. trackEvent sets the page type, adds each other argument that is not null, wraps the
 * built info in a tracking event and logs it as a user action.
 */
package com.dalveren.app.ui.chat2.mediabrowser.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData;

public final class MediaBrowserTracker {
  public final void trackClick(ChatMediaData data) {
    if (data instanceof ChatMediaVideoData) {
      JsonObject objectBuilder = new JsonObject();
      objectBuilder.addProperty("business_id", "1002");
      // is_sender is the negation of isSelected(), so a selected video logs false.
      objectBuilder.addProperty("is_sender", !data.isSelected());
      objectBuilder.addProperty("message_id", data.getMessageId());
      objectBuilder.addProperty("video_original_duration", ((ChatMediaVideoData) data).getDuration());
      trackEvent("chat_window", "click", "video_play_thumbnail_expand", "back", objectBuilder);
    } else if (data instanceof ChatMediaImageData && data.isSelected()) {
      ChatMediaImageData imageData = (ChatMediaImageData) data;
      if (imageData.isThumbnail()) {
        final JsonObject dataObject = new JsonObject();
        dataObject.addProperty("message_id", imageData.getMessageId());
        dataObject.addProperty("conversation_id", imageData.getChatId());

        trackEvent("chat_window", "click", "qrcode_popup", "back", dataObject);
      }
    }
  }

  public final void trackEvent(
      String pageType, String operation, String pageSection, String targetType, Object data) {
    // Page type is the only field that is always set; a null operation, section, target type or
    // data leaves that builder field unset.
    Info.InfoBuilder infoBuilder = Info.InfoBuilder.Companion.builder().withPageType(pageType);
    if (operation != null) {
      infoBuilder.withOperation(operation);
    }
    if (pageSection != null) {
      infoBuilder.withPageSection(pageSection);
    }
    if (targetType != null) {
      infoBuilder.withTargetType(targetType);
    }
    if (data != null) {
      infoBuilder.withData(data);
    }

    UserActionV3.Companion.create(new TrackingEvent(infoBuilder.build())).log();
  }
}
