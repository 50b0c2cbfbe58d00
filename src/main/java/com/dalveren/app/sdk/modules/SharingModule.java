/*
 * Declares no fields or methods beyond a constructor taking a ShareManager.
 */
package com.dalveren.app.sdk.modules;

import com.dalveren.sharing.ShareManager;

public class SharingModule {

  public SharingModule(ShareManager shareManager) {
  }
}
