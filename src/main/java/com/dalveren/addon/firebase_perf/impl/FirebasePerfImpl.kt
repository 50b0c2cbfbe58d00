package com.dalveren.addon.firebase_perf.impl

import com.dalveren.addon.firebase_perf.FirebasePerfDataHandler
import com.dalveren.addon.firebase_perf.FirebasePerfHandler

/** The Firebase performance add-on of the app component (FirebasePerfProvider); no file calls it. */
class FirebasePerfImpl : FirebasePerfHandler(Factory(::FirebasePerfDataHandler))
