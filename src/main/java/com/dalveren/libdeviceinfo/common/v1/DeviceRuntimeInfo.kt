/*
 * Records runtime facts at construction: estimated boot time, carrier name, short time zone name,
 * the presence of su-style files and the line-1 phone number. String lookups give "-1" when they
 * throw, and the phone number gives "-2" when phone permission is missing.
 */
package com.dalveren.libdeviceinfo.common.v1

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import java.io.File
import java.util.TimeZone
import androidx.core.content.ContextCompat

class DeviceRuntimeInfo(context: Context) {

  /**
   * Subtracting time since boot, which includes sleep, from the wall clock estimates the boot
   * moment in epoch seconds; changing the wall clock shifts the result.
   */
  val bootTimeSeconds: Long = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000

  val carrierName: String = try {
    with(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager) {
      // simOperatorName is reached only when the network name is null, so an empty network name is
      // returned as it is.
      networkOperatorName ?: simOperatorName ?: ""
    }
  } catch (e: Exception) {
    e.printStackTrace()
    "-1"
  }

  val timeZoneName: String = try {
    // false asks for the standard, non-daylight name; AssertionError needs its own catch because
    // it is not an Exception.
    TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
  } catch (e: AssertionError) {
    "-1"
  } catch (e: Exception) {
    "-1"
  }

  // Looks for a su binary in the usual locations
  val rooted: Boolean = listOf(
      "/system/app/Superuser.apk",
      "/sbin/su",
      "/system/bin/su",
      "/system/xbin/su",
      "/data/local/xbin/su",
      "/data/local/bin/su",
      "/system/sd/xbin/su",
      "/system/bin/failsafe/su",
      "/data/local/su",
      "/su/bin/su"
  ).any { File(it).exists() }

  /**
   * Either READ_PHONE_STATE or READ_PHONE_NUMBERS is enough; "-2" is returned only when both are
   * denied.
   */
  val phoneNumber: String = if (!((if (Build.VERSION.SDK_INT < 23) context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
      else ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) == PackageManager.PERMISSION_GRANTED ||
      (if (Build.VERSION.SDK_INT < 23) context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_NUMBERS)
      else ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS)) == PackageManager.PERMISSION_GRANTED)) {
    "-2"
  } else {
    try {
      (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number ?: ""
    } catch (e: Exception) {
      e.printStackTrace()
      "-1"
    }
  }
}
