package com.ixtefen.reactpush.v4.sync

/** Keeps the bundle names that aren't among the installed set's ([currentBundles]). */
class NewPluginFilter(private val currentBundles: Set<String>?) : (String) -> Boolean {
    override fun invoke(name: String): Boolean = currentBundles?.contains(name) != true
}
