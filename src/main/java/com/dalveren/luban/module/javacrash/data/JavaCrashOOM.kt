/*
 * Holds one crash sample: the failing thread and exception, an OOM flag, and heap, VM, descriptor
 * and thread figures.
 */
package com.dalveren.luban.module.javacrash.data

internal data class JavaCrashOOM(
  val eventType: Int = 1022,
  var threadName: String = "",
  var exceptionName: String = "",
  var exceptionMsg: String = "",
  var isOOM: Boolean = false,
  var heapRatio: Float = 0f,
  var vmRatio: Float = 0f,
  var fdCount: Int = 0,
  var threadCount: Int = 0,
)
