package com.dalveren.sz.szwidget.roboto

import android.content.Context

/**
 * Where the downloaded Roboto fonts are unpacked.
 */
fun getFontDir(context: Context): String = RobotoFontCache.getCacheDirPath(context)
