/*
 * Function object that builds a new FusedLocationHolder, and so a new client, on each call.
 */
package com.dalveren.app.location

import android.content.Context

class FusedLocationHolderFactory(val context: Context) : () -> FusedLocationHolder {

    override fun invoke(): FusedLocationHolder {
        return FusedLocationHolder(context)
    }
}
