package com.ixtefen.reactpush.data

import androidx.core.util.Pair

/**
 * How one bundle changes between two manifests: the old and new bundle (null where it is added or
 * removed), whether its script changed and its changed assets.
 */
class BundleDiff(
    val bundle: Pair<ReactBundle?, ReactBundle?>,
    private val jsChanged: Boolean,
    val assetList: List<AssetDiff>,
) {
    fun hasJSChanged(): Boolean = jsChanged

    /** Whether the bundle stays as it is. */
    fun isUnchanged(): Boolean = bundle.first != null && bundle.second != null && !jsChanged && assetList.isEmpty()

    class Builder {
        private var bundle: Pair<ReactBundle?, ReactBundle?> = Pair(null, null)
        private var jsChanged = false
        private var assetList: List<AssetDiff> = emptyList()

        fun bundle(bundle: Pair<ReactBundle?, ReactBundle?>) = apply { this.bundle = bundle }

        fun hasJSChanged(changed: Boolean) = apply { jsChanged = changed }

        fun assetList(list: List<AssetDiff>) = apply { assetList = list }

        fun build(): BundleDiff = BundleDiff(bundle, jsChanged, assetList)
    }
}
