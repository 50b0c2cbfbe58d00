package com.dalveren.app.react.modules.ui.datepicker

import android.app.DatePickerDialog
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

/** Lets the user pick a date; month runs from 0 as in the platform's calendar. */
class DatePickerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GADatePicker"

    @ReactMethod
    fun open(year: Int, month: Int, day: Int, promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "no screen to show the picker on")
            return
        }
        UiThreadUtil.runOnUiThread {
            val dialog = DatePickerDialog(activity, { _, y, m, d ->
                val date = Arguments.createMap()
                date.putInt("year", y)
                date.putInt("month", m)
                date.putInt("day", d)
                promise.resolve(date)
            }, year, month, day)
            dialog.setOnCancelListener { promise.resolve(null) }
            dialog.show()
        }
    }
}
