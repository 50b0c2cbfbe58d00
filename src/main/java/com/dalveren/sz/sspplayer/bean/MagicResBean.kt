/*
 * Magic resource paths parsed from clip-tag JSON; either may be null.
 */
package com.dalveren.sz.sspplayer.bean

data class MagicResBean(
  val zipPath: String?,
  val resPath: String?
) {

  override fun toString(): String {
    return "SSPMagicResBean(zipPath=$zipPath, resPath=$resPath)"
  }
}
