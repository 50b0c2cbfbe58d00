package com.dalveren.app.application

import com.dalveren.app.util.theme.StatusBarBridge

/** The app's theme helper as ThemeHelperFactory builds it: the app module and a status bar bridge. */
class ThemeHelper(val component: AppComponent, val statusBar: StatusBarBridge)
