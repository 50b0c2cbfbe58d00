package com.dalveren.app.util

import android.app.Activity

/**
 * The screen a view's helpers work for, handed to the views of a screen through its component
 * (ActivityModule.activityUtil).
 */
class ActivityUtil(@JvmField val activity: Activity)
