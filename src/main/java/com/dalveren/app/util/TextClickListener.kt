package com.dalveren.app.util

import android.view.View

/**
 * The click action of a styled text section (a link inside a longer text): runs when the section
 * is tapped.
 */
fun interface TextClickListener : View.OnClickListener
