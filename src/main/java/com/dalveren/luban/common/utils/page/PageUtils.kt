package com.dalveren.luban.common.utils.page

/** The page utilities' name for [PageTracker], which keeps the current and open pages. */
typealias PageUtils = PageTracker
