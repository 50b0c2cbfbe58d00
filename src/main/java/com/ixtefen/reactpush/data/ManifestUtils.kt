package com.ixtefen.reactpush.data

/** Indexes a manifest's plugins by name and a plugin's assets by path. */
object ManifestUtils {
    fun createPluginMap(manifest: Manifest): HashMap<String, Plugin> {
        val map = HashMap<String, Plugin>()
        manifest.plugins?.forEach { plugin -> plugin.name?.let { map[it] = plugin } }
        return map
    }

    fun createAssetMap(assets: List<ReactAsset>?): Map<String, ReactAsset> {
        val map = HashMap<String, ReactAsset>()
        assets?.forEach { asset -> asset.path?.let { map[it] = asset } }
        return map
    }
}
