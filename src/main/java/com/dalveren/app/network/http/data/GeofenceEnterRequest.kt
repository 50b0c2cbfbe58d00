package com.dalveren.app.network.http.data

/**
 * Request body of the geofence enter call; nothing in the app fills it yet.
 */
class GeofenceEnterRequest
