/*
 * Wraps a fused location provider client, obtained once from the given Context when the holder is
 * built.
 */
package com.dalveren.app.location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

class FusedLocationHolder(context: Context) {
    val fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
}
