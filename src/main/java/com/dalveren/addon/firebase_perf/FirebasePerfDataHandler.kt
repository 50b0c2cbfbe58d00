package com.dalveren.addon.firebase_perf

import android.app.Application

/** The Firebase performance add-on's data handler, made for the application; no file calls it. */
class FirebasePerfDataHandler(val application: Application)
