/*
 * Reports whether the app may schedule exact alarms, and gives the intent that opens the system
 * screen where the user can grant that access.
 */
package com.dalveren.addon.permissions.impl.special

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
import com.dalveren.addon.permissions.Permission

class ExactAlarmPermission(val context: Context) : Permission {

    override val name: String
        get() = "schedule_exact_alarm"

    override fun isGranted(): Boolean {
        // Before Android 12 (API level S) there is no check to run, so the permission always
        // counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return with(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager) {
                canScheduleExactAlarms()
            }
        }
        return true
    }

    /**
     * The intent sets only the action and carries no package data.
     */
    override fun getIntent(): Intent? {
        return Intent().apply {
            action = ACTION_REQUEST_SCHEDULE_EXACT_ALARM
        }
    }
}
