/*
 * Closed set of reasons a cleanup runs; each object's toString gives its text, e.g. "Early
 * cleanup" for EarlyCleanup.
 */
package com.dalveren.diskusagemanager.data

sealed class CleanupReason {
  object StorageLimitExceeded : CleanupReason() {
    override fun toString(): String {
      return "Storage limit exceeded"
    }
  }

  object ActiveCleanup : CleanupReason() {
    override fun toString(): String {
      return "Active cleanup"
    }
  }

  object EarlyCleanup : CleanupReason() {
    override fun toString(): String {
      return "Early cleanup"
    }
  }
}
