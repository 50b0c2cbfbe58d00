package com.dalveren.web.sdk.bridge.internal;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * A message between the page and the app: a call (handler name, callback id, data), an answer
 * (response id, response data) or an event (handler name, data).
 */
public class BridgeMessage {
  @SerializedName("handlerName")
  public String handlerName;
  @SerializedName("callbackId")
  public String callbackId;
  @SerializedName("data")
  public JsonElement data;
  @SerializedName("responseId")
  public String responseId;
  @SerializedName("responseData")
  public JsonElement responseData;

  public String getHandlerName() {
    return handlerName;
  }

  public String getCallbackId() {
    return callbackId;
  }

  public JsonElement getData() {
    return data;
  }

  public static BridgeMessage forEvent(String eventName, Object data) {
    BridgeMessage message = new BridgeMessage();
    message.handlerName = eventName;
    message.data = WebBridgeHandler.GSON.toJsonTree(data);
    return message;
  }

  public static BridgeMessage forResponse(String callbackId, Object response) {
    BridgeMessage message = new BridgeMessage();
    message.responseId = callbackId;
    message.responseData = WebBridgeHandler.GSON.toJsonTree(response);
    return message;
  }
}
