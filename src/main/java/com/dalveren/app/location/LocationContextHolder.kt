/*
 * Holds the given Context so it can be passed on as one value.
 */
package com.dalveren.app.location

import android.content.Context

class LocationContextHolder(context: Context) {
    val context: Context = context
}
