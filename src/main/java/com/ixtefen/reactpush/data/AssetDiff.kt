package com.ixtefen.reactpush.data

/** An asset of [type] ("strings" or "images") that was added, removed or changed. */
class AssetDiff(val type: String, val old: ReactAsset?, val new: ReactAsset?)
