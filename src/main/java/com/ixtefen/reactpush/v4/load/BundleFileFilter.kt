package com.ixtefen.reactpush.v4.load

import java.io.File
import java.io.FilenameFilter

/** Picks the bundle files of a folder: names holding ".bundle". */
object BundleFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean = name.contains(".bundle")
}
