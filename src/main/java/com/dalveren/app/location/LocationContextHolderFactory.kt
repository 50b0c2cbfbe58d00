/*
 * Function object that returns a new LocationContextHolder around the same Context on every call.
 */
package com.dalveren.app.location

import android.content.Context

class LocationContextHolderFactory(private val context: Context) : () -> LocationContextHolder {
    override fun invoke(): LocationContextHolder {
        return LocationContextHolder(context)
    }
}
