package com.ixtefen.reactpush.v4.diff

import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.data.AssetDiff

/** Finds the assets of one kind that were added, removed or changed (their MD5 differs). */
class ManifestDiffer {
    fun diffAssets(type: String, old: Map<String, ReactAsset>, new: Map<String, ReactAsset>): MutableList<AssetDiff> {
        val diffs = ArrayList<AssetDiff>()
        old.forEach { (name, asset) ->
            val updated = new[name]
            if (updated == null || updated.md5 != asset.md5) {
                diffs.add(AssetDiff(type, asset, updated))
            }
        }
        new.forEach { (name, asset) ->
            if (!old.containsKey(name)) {
                diffs.add(AssetDiff(type, null, asset))
            }
        }
        return diffs
    }
}
