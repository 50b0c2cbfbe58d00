package com.dalveren.addon.firebase_perf.impl

/** The Firebase performance add-on of the app component (FirebasePerfProvider); no file calls it. */
class FirebasePerfImpl
