/*
 * Turns a bundle file name into its plugin name by cutting at the first ".bundle".
 */
package com.ixtefen.reactpush.v4.sync

object BundleNameExtractor : (String) -> String {
    override fun invoke(name: String): String {
        return name.substringBefore(
            ".bundle"
        )
    }

}
