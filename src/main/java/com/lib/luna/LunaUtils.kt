/*
 * Builds encrypted request bodies. Two builders produce JSON headers, and encryptPayload wraps a
 * header and a body and passes them to Aegis with a key rebuilt from a raw resource on every call.
 */
package com.lib.luna

import android.content.Context
import android.util.Base64
import com.google.gson.JsonObject
import com.dalveren.es.R
import com.dalveren.sz.reinforce.Aegis
import com.dalveren.sz.reinforce.AegisAlgorithm
import kotlin.experimental.and
import kotlin.experimental.inv

internal fun buildLunaKey(context: Context): String {
  val bytes = context.resources.openRawResource(R.raw.luna_icon).use { it.readBytes() }
  // Only whole slices count. For example, 100 bytes give a sliceSize of 6, which covers indices
  // 0..95 and ignores the last 4. With fewer than 16 bytes every slice is empty and first()
  // throws.
  val sliceSize = bytes.size / 16
  var range = IntRange(0, -1)
  val temp = ByteArray(16)
  for (i in 0 until 16) {
    range = IntRange(range.last + 1, range.last + sliceSize)
    val slice = bytes.sliceArray(range)
    // Each key byte is the bitwise NOT of the AND of its slice's first and last bytes.
    temp[i] = (slice.first() and slice.last()).inv()
  }
  val tempBase64 = Base64.encodeToString(temp, Base64.NO_WRAP)
  var cursor = 0
  var cursorEnd = tempBase64.length - 1
  var finalString = StringBuilder()
  var n = 0
  // The 16 bytes encode to 24 Base64 characters, and this loop takes indices 0, 23, 1, 22 and so
  // on until 16 characters are collected.
  while (n < 16) {
    finalString = finalString.append(tempBase64[cursor++])
    if (++n >= 16) break
    finalString = finalString.append(tempBase64[cursorEnd--])
    if (++n >= 16) break
  }
  return finalString.toString()
}

internal fun buildRequestHeader(input: FetchCallable) = JsonObject().apply {
  this.addProperty("c_id", input.cId)
  this.addProperty("r_ver", input.rVer)
  this.addProperty("a_ver", input.aVer)
  this.addProperty("p_type", 1)
  this.addProperty("timestamp", System.currentTimeMillis())
}

internal fun buildVersionHeader(input: FetchCallable) = JsonObject().apply {
  this.addProperty("r_ver", input.rVer)
  this.addProperty("a_ver", input.aVer)
  this.addProperty("s_ver", input.sVer)
  this.addProperty("a_id", input.aId)
  this.addProperty("p_type", 1)
}

internal fun encryptPayload(
  context: Context,
  inData: JsonObject,
  bData: JsonObject,
): String {
  val bodyJson = JsonObject().apply {
    this.add("header", inData)
    this.add("b_data", bData)
  }
  return Aegis.fire(AegisAlgorithm.AEGIS_IV_AES_CBC_B64, bodyJson.toString(), buildLunaKey(context))
}
