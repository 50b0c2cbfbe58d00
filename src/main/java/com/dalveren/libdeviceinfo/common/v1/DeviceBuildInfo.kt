/*
 * Collects device identity, hardware addresses, build time, total memory, total storage and screen
 * size into read-only properties evaluated once at construction. Build fields become empty strings
 * when null. The Wi-Fi and Bluetooth addresses return the code "-2" when their permission is not
 * granted, and string lookups return "-1" when the call throws. The memory, storage and screen
 * properties use -1 on failure.
 */
package com.dalveren.libdeviceinfo.common.v1

import android.Manifest
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.view.WindowManager
import androidx.core.content.ContextCompat

class DeviceBuildInfo(context: Context) {

  val manufacturer: String = Build.MANUFACTURER ?: ""

  val model: String = Build.MODEL ?: ""

  val hardware: String = Build.HARDWARE ?: ""

  val product: String = Build.PRODUCT ?: ""

  val brand: String = Build.BRAND ?: ""

  /**
   * The manufacturer is skipped when the case-sensitive model already starts with it: "Foo" with
   * "Foo X1" gives "Foo X1", and "Foo" with "X1" gives "Foo X1"; trim drops the extra space when
   * either part is empty.
   */
  val deviceName: String = if (manufacturer == "" || model == "" || model.startsWith(manufacturer).not()) {
    "$manufacturer $model".trim()
  } else {
    model
  }

  /**
   * Below API 23 the plain Context check is used, otherwise ContextCompat; any result other than
   * granted yields "-2" before WifiManager is touched.
   */
  val wifiMacAddress: String = if ((if (Build.VERSION.SDK_INT < 23) context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
      else ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) != PackageManager.PERMISSION_GRANTED) {
    CODE_PERMISSION
  } else {
    try {
      val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
      val wifiInfo = wifiManager.connectionInfo
      // A null MAC address becomes an empty string, which is distinct from both error codes.
      wifiInfo.macAddress ?: ""
    } catch (e: Exception) {
      e.printStackTrace()
      CODE_EXCEPTION
    }
  }

  val bluetoothAddress: String = try {
    // Here the permission check sits inside the try, so a throw during the check also yields "-1".
    if ((if (Build.VERSION.SDK_INT < 23) context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH)
        else ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH)) != PackageManager.PERMISSION_GRANTED) {
      CODE_PERMISSION
    } else {
      BluetoothAdapter.getDefaultAdapter()?.address ?: ""
    }
  } catch (e: Exception) {
    e.printStackTrace()
    CODE_EXCEPTION
  }

  val androidId: String = try {
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
  } catch (e: Exception) {
    e.printStackTrace()
    CODE_EXCEPTION
  }

  /**
   * Build.TIME is in epoch milliseconds, and integer division truncates it to whole seconds.
   */
  val buildTimeSeconds: Long = Build.TIME / 1000

  val totalMemoryKb: Long = try {
    val memInfo = ActivityManager.MemoryInfo()
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    manager.getMemoryInfo(memInfo)
    memInfo.totalMem
  } catch (e: Exception) {
    e.printStackTrace()
    -1L
  }.let { totalMem -> if (totalMem < 0) totalMem else totalMem / 1024 }

  /**
   * Block count times block size, truncated to megabytes: 1,000,000 blocks of 4096 bytes is
   * 4,096,000,000 bytes, which gives 3906.
   */
  val totalStorageMb: Long = try {
    val diskInfo = Environment.getDataDirectory()
    val diskStatus = StatFs(diskInfo.path)
    val blockSize = diskStatus.blockSizeLong
    val blocks = diskStatus.blockCountLong
    blocks * blockSize
  } catch (e: Exception) {
    e.printStackTrace()
    -1L
  }.let {
    if (it < 0) it else it / 1024 / 1024
  }

  val screenWidth: Int = try {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.width
  } catch (e: Exception) {
    e.printStackTrace()
    -1
  }

  val screenHeight: Int = try {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.height
  } catch (e: Exception) {
    e.printStackTrace()
    -1
  }

  companion object {
    /** 无权限 */
    private const val CODE_PERMISSION = "-2"
    /** 异常 */
    private const val CODE_EXCEPTION = "-1"
  }
}
