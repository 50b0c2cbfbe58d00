package com.ixtefen.reactpush.v2.update

import com.ixtefen.reactpush.data.Manifest

/** Told when a sync's bundle fetch ends: status 0 when all of [manifest]'s bundles are in, else 1. */
fun interface UpdateCallback {
    fun onUpdate(manifest: Manifest?, status: Int)
}
