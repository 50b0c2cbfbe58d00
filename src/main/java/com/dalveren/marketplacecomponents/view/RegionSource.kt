package com.dalveren.marketplacecomponents.view

/** The app's region (a country code such as "ES"), for the component views. */
interface RegionSource {
    fun getRegion(): String
}
