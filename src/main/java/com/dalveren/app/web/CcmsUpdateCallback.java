package com.dalveren.app.web;

import android.net.Uri;

import com.dalveren.app.data.store.SettingConfigStore;

import java.util.List;

/**
 * The URL rules of the CCMS (setting) config: a URL whose host is on the config's URL block list,
 * or under one of its hosts, is not opened. The list is read again on every CCMS update, which
 * CcmsUpdateRegistrar hands on from the network bus.
 */
public final class CcmsUpdateCallback {
   public static final CcmsUpdateCallback INSTANCE = new CcmsUpdateCallback();

   private volatile List<String> blockedHosts;

   private CcmsUpdateCallback() {
      onUpdate();
      new CcmsUpdateRegistrar(this).register();
   }

   public void onUpdate() {
      blockedHosts = SettingConfigStore.getInstance().getConfig().getUrlBlockList();
   }

   /** A URL without a host (or one that can't be parsed) is allowed. */
   public boolean isUrlAllowed(String url) {
      String host;
      try {
         host = Uri.parse(url).getHost();
      } catch (Exception e) {
         return true;
      }
      if (host == null) {
         return true;
      }
      for (String blocked : blockedHosts) {
         if (host.equals(blocked) || host.endsWith("." + blocked)) {
            return false;
         }
      }
      return true;
   }
}
