package com.dalveren.addon.bitracker.impl

/**
 * The BI tracker add-on of the app component (BiTrackerAddonFactory builds it): whether BI
 * tracking is on, and the app performance sample rate, read from the settings each time it runs.
 * No file calls it.
 */
class BiTrackerAddonImpl(val isEnabled: Boolean, val sampleRate: () -> Double)
