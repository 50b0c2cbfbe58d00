package com.dalveren.app.ui.home

import com.dalveren.commonbase.BaseActivity2

/**
 * The home screen, started as its generated subclass [HomeActivity_], which is the launcher.
 */
open class HomeActivity : BaseActivity2()
