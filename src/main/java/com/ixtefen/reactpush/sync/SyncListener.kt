package com.ixtefen.reactpush.sync

/** Hears how a bundle sync goes: its start, then its failure or its end (whether bundles changed). */
interface SyncListener {
    fun onStart()

    fun onFailure(e: Exception?)

    fun onComplete(isChanged: Boolean)
}
