/*
 * Takes a one-time snapshot of battery, storage, brightness and memory readings, each computed
 * once in its own initializer when the object is built. Battery values come from the sticky
 * ACTION_BATTERY_CHANGED intent, which registerReceiver returns when given a null receiver, and
 * each property fetches it again. Every property falls back to -1, or false, when its lookup
 * throws.
 */
package com.dalveren.libdeviceinfo.common.v1

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.provider.Settings

class BatteryInfo(context: Context) {

  /**
   * EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes 31.5; a missing extra gives
   * 0.0.
   */
  val temperature: Float = try {
    (context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!.getIntExtra(
        BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0).toFloat()
  } catch (e: Exception) {
    e.printStackTrace()
    (-1).toFloat()
  }

  val batteryPercent: Float = try {
    val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!
    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

    // Level 45 with scale 200 gives 22.5; a missing level or a scale of zero or less gives -1 and
    // skips the division.
    if (level < 0 || scale <= 0) -1f else 100f * level / scale
  } catch (e: Exception) {
    e.printStackTrace()
    -1f
  }

  val charging: Boolean = try {
    val plugged = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!.getIntExtra(
        BatteryManager.EXTRA_PLUGGED, 0)
    // Only AC and USB count as charging; a wireless source gives false here.
    plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB
  } catch (e: Exception) {
    e.printStackTrace()
    false
  }

  val plugType: Int = try {
    when (context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!.getIntExtra(BatteryManager.EXTRA_PLUGGED,
        0)) {
      // Plug sources map to this class's own codes: AC 2, USB 1, wireless 3, anything else 0.
      BatteryManager.BATTERY_PLUGGED_AC     -> 2
      BatteryManager.BATTERY_PLUGGED_USB    -> 1
      BatteryManager.BATTERY_PLUGGED_WIRELESS -> 3
      else                               -> 0
    }
  } catch (e: Exception) {
    e.printStackTrace()
    -1
  }

  /**
   * Available bytes on the data partition truncate to whole megabytes, so 5,000,000,000 gives
   * 4768; the -1 sentinel skips the division.
   */
  val freeStorageMb: Long = try {
    val file = Environment.getDataDirectory()
    val stat = StatFs(file.path)
    val blockSize = stat.blockSizeLong
    val space = stat.availableBlocksLong * blockSize
    space
  } catch (e: Exception) {
    e.printStackTrace()
    -1L
  }.let { freeStorage ->
    if (freeStorage < 0) freeStorage else freeStorage / 1024 / 1024
  }

  val screenBrightness: Int = try {
    Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
  } catch (e: Exception) {
    -1
  }

  val availableMemoryKb: Long = try {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(memoryInfo)
    memoryInfo.availMem
  } catch (e: Exception) {
    e.printStackTrace()
    -1L
  }.let { availableMemory ->
    if (availableMemory < 0) availableMemory else availableMemory / 1024
  }
}
