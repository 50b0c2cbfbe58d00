/*
 * Holds one effect resource parsed from clip-tag JSON: asset and JSON paths, start, end and clip
 * offset, all nullable.
 */
package com.dalveren.sz.sspplayer.bean

data class EffectResBean(
  val resPath: String?,
  val jsonPath: String?,
  val start: Long?,
  val end: Long?,
  val clipStart: Long?
) {

  override fun toString(): String {
    return "SSPEffectResBean(resPath=$resPath, jsonPath=$jsonPath, start=$start, end=$end, clipStart=$clipStart)"
  }
}
