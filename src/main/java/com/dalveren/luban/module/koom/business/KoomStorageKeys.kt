/*
 * Builds MMKV keys prefixed with the process name, so each process keeps its own dump counts,
 * times and leak class names, and reads the stored values on each access.
 */
package com.dalveren.luban.module.koom.business

import com.dalveren.luban.base.filecache.mmkv.MmkvStore
import com.dalveren.luban.common.utils.app.AppInfo

public object KoomStorageKeys {
  public val keyPrefix: String = AppInfo.getProcessName() ?: "unknown"

  public val dumpCountKey: String = "${keyPrefix}_KOOM_dump_count"

  public val lastDumpTimeKey: String = "${keyPrefix}_KOOM_last_dump_time"

  public val firstLaunchTimeKey: String = "${keyPrefix}_KOOM_first_lauch_time"

  public val lastRetryUploadTimeKey: String = "${keyPrefix}_KOOM_last_retry_upload_time"

  public val leakObjectClassNameKey: String = "${keyPrefix}_KOOM_leak_object_class_name"

  /**
   * Falls back to 0 when the MMKV store is unavailable or the key was never written.
   */
  public val dumpCount: Int
    get() = MmkvStore.mmkv?.decodeInt(dumpCountKey, 0) ?: 0

  public val lastRetryUploadTime: Long
    get() = MmkvStore.mmkv?.decodeLong(lastRetryUploadTimeKey, 0) ?: 0

  public val leakObjectClassNames: Set<String>
    get() = MmkvStore.mmkv?.decodeStringSet(
      leakObjectClassNameKey,
      setOf<String>(),
    ) as Set<String>? ?: setOf<String>()
}
