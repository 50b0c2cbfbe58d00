/*
 * Holds a single Activity, exposed read-only as the activity property.
 */
package com.dalveren.pluginaccount.di

import android.app.Activity

class ActivityModule
    (
    val activity: Activity,
)
