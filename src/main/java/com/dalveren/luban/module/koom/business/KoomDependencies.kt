/*
 * Looks up the KOOM module API once, on first use, and derives the shared file lock from it; both
 * stay null when the API cannot be had.
 */
package com.dalveren.luban.module.koom.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.koom.KoomModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.util.concurrent.locks.Lock

public object KoomDependencies {
  // With the flag set a missing API fails fast; otherwise lookup errors are ignored.
  public val api: KoomModuleApi? by lazy {
    if (AppContextHolder.debug) {
      ModuleApiRegistry.getInstance(KoomModuleApi::class.java)
        ?: throw RuntimeException(
          "get ${KoomModuleApi::class.java.name} before init, " +
            "please check your init logic, and ensure deploy by reflect in SpearCollector"
        )
    } else {
      try {
        ModuleApiRegistry.getInstance(KoomModuleApi::class.java)
      } catch (e: Throwable) {
        null
      }
    }
  }

  /**
   * Null whenever api is null; like api, it is computed once and then cached.
   */
  public val fileLock: Lock? by lazy {
    api?.fileLock()
  }
}
