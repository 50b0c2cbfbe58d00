package com.dalveren.app.ui.home.native_home.tracker

import androidx.recyclerview.widget.RecyclerView

/** A list adapter that tracks the impressions of the positions shown in its list. */
interface Tracker {
    fun onTrack(firstPosition: Int, lastPosition: Int, recyclerView: RecyclerView?)
}
