package com.dalveren.app.ui.home

import com.dalveren.app.ui.home.bottom.BottomNavView

/**
 * The bottom navigation's click listener: it hands the bar the home view whose tabs it switches.
 */
class HomeTabCallbacks(val homeView: HomeView) : BottomNavView.NavItemClickListener
