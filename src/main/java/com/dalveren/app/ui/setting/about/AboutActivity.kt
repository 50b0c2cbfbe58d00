package com.dalveren.app.ui.setting.about

import androidx.appcompat.app.AppCompatActivity

/**
 * The about screen. Its page is in no file; the in-app update tells it apart from other screens
 * (its events keep the about page's own page type), and nothing opens it yet.
 */
open class AboutActivity : AppCompatActivity()
