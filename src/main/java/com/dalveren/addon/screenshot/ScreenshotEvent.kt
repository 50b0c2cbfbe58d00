/*
 * Screenshot result whose code is serialized under the key error, plus a message.
 */
package com.dalveren.addon.screenshot

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class ScreenshotEvent(
  @SerializedName("error")
  val code: Int,
  @SerializedName("message")
  val message: String,
) : ProtoBase()
