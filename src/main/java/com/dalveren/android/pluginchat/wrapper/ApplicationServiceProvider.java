/*
 * Looks up the ApplicationAddon service from ServiceRouter, keyed by the chat plugin's context, on
 * each call without caching it.
 */
package com.dalveren.android.pluginchat.wrapper;

import com.dalveren.addon.application.ApplicationAddon;
import com.dalveren.android.pluginchat.ChatFeatureProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

public final class ApplicationServiceProvider {
  public static final ApplicationAddon getApplicationService() {
    return ServiceRouter.instance.getService(ChatFeatureProvider.Companion.getPluginContext(), ApplicationAddon.class);
  }
}
