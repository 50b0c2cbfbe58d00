package com.ixtefen.reactpush.data

/**
 * A bundle manifest as the push server sends it: the version of the bundle set, the base URL of
 * its assets, its bundles (plugins) and the URLs of the patches to it, by the version each patches
 * from. A new Manifest is the empty one, with none set; a manifest without plugins is empty.
 */
class Manifest {
    var version: String? = null
    var assetsBaseURL: String? = null
    var plugins: MutableList<Plugin>? = null
    var diffUrls: Map<String, String>? = null

    val isEmpty: Boolean
        get() = plugins.isNullOrEmpty()

    fun getDiffUrl(fromVersion: String): String? = diffUrls?.get(fromVersion)

    fun findPlugin(name: String): Plugin? = plugins?.firstOrNull { it.name == name }

    fun replacePlugin(name: String, plugin: Plugin) {
        val list = plugins ?: return
        val index = list.indexOfFirst { it.name == name }
        if (index >= 0) {
            list[index] = plugin
        }
    }

    /** Whether this version is above [other]'s, dotted parts compared as numbers. */
    fun isNewer(other: Manifest): Boolean {
        val mine = version?.split(".") ?: return false
        val theirs = other.version?.split(".") ?: return true
        for (i in 0 until maxOf(mine.size, theirs.size)) {
            val a = mine.getOrNull(i)?.toIntOrNull() ?: 0
            val b = theirs.getOrNull(i)?.toIntOrNull() ?: 0
            if (a != b) {
                return a > b
            }
        }
        return false
    }
}
