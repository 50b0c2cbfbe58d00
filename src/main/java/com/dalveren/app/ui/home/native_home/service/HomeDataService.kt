package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.service.data.LocationInfo

/**
 * Loads the home page's layout and component data for where the user is; LocationCache hands it
 * the location once it is known.
 */
interface HomeDataService {
    fun loadHome(locationInfo: LocationInfo)
}
