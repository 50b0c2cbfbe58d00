package com.ixtefen.reactpush.data

/** How a manifest changes: a diff for each bundle, and the base URL of the new assets. */
class ManifestDiff(val bundleDiffList: List<BundleDiff>, val assetBaseURL: String?) {
    /** Whether no bundle changes. */
    fun isEmpty(): Boolean = bundleDiffList.all { it.isUnchanged() }

    class Builder {
        private var bundleDiffList: List<BundleDiff> = emptyList()
        private var assetBaseURL: String? = null

        fun bundleDiffList(list: List<BundleDiff>) = apply { bundleDiffList = list }

        fun assetBaseURL(url: String?) = apply { assetBaseURL = url }

        fun build(): ManifestDiff = ManifestDiff(bundleDiffList, assetBaseURL)
    }
}
