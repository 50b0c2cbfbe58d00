package com.dalveren.app.util.theme

/** The status bar side of a ThemeHelper (ThemeHelperFactory gives each helper its own); no file calls it. */
class StatusBarBridge
