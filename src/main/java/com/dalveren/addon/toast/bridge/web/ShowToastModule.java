/*
 * Handles the bridge call named showToast: it reads a LegacyToastMessage, shows a toast through
 * the injected service and answers with a ToastResult. A request may carry either a nested toast
 * object or the flat message fields, and each handled path sends exactly one response.
 */
package com.dalveren.addon.toast.bridge.web;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.addon.toast.ToastService;
import com.dalveren.addon.toast.impl.ToastDisplay;
import com.dalveren.addon.toast.proto.ToastMessage;
import com.dalveren.addon.toast.proto.ToastResult;
import com.dalveren.addon.toast.proto.legacy.LegacyToastMessage;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;

public class ShowToastModule extends BaseBridgeModule<LegacyToastMessage, ToastResult> {
  /**
   * Must be a ToastDisplay, because both display paths cast it to that class and any other
   * implementation throws ClassCastException.
   */
  public final ToastService toastService;

  public ShowToastModule(Context context, ToastService toastService) {
    super(context, LegacyToastMessage.class, ToastResult.class);
    this.toastService = toastService;
  }

  @Override
  public void onBridgeCalled(LegacyToastMessage request) {
    // With no nested toast, the flat fields inherited from ToastMessage are used; a null or empty
    // message is answered with failure and nothing is shown.
    if (request.getToast() == null) {
      if (!TextUtils.isEmpty(request.getMessage())) {
        ((ToastDisplay) toastService).show(getContext(), request);
        sendResponse(ToastResult.success());
      } else {
        sendResponse(ToastResult.failure());
      }
    } else if (request.getToast() != null) {
      // The nested toast's message and icon type are copied into a new ToastMessage, which is the
      // type the display accepts.
      ToastMessage.Builder builder = new ToastMessage.Builder();
      builder.message = request.getToast().getMessage();
      builder.iconType = request.getToast().getIconType();
      ToastMessage toastMessage = new ToastMessage(builder);
      ((ToastDisplay) toastService).show(getContext(), toastMessage);
      sendResponse(ToastResult.success());
    } else {
      sendResponse(ToastResult.failure());
    }
  }

  @Override
  public String getModuleName() {
    return "showToast";
  }
}
