package com.ixtefen.reactpush.data

/** Indexes a manifest's plugins and a plugin's assets by name. */
object ManifestUtils {
    fun createPluginMap(manifest: Manifest): HashMap<String, Plugin> {
        val map = HashMap<String, Plugin>()
        manifest.plugins?.forEach { plugin -> plugin.name?.let { map[it] = plugin } }
        return map
    }

    fun createAssetMap(assets: List<Asset>?): Map<String, Asset> {
        val map = HashMap<String, Asset>()
        assets?.forEach { asset -> asset.name?.let { map[it] = asset } }
        return map
    }
}
