package com.dalveren.addon.zenbedex.proto

/** Receives a blackbox result. */
interface ZenbedexCallback {
    fun onResult(zenbedexResult: ZenbedexResult)
}
