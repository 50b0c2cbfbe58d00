package com.dalveren.addon.firebasetracker.impl

import com.dalveren.addon.firebasetracker.FirebaseTrackerHandler

/** The Firebase tracker add-on as the app sets it up: the handler its bridges call. */
class FirebaseTrackerImpl(val handler: FirebaseTrackerHandler)
