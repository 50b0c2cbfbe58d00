/*
 * Keeps feature-to-file lists both in a local map and in the report store, putting new files in
 * front of any list that feature already has.
 */
package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.datastore.ReportStore

class FeatureFileMapping(private val mappingStore: ReportStore) {
    private val mapping = HashMap<String, List<String>>()

    fun addMapping(featureName: String, files: List<String>) {
        if (mapping[featureName] == null) {
            mapping[featureName] = files
        } else {
            // Duplicates are kept, so adding [a] twice yields [a, a].
            mapping[featureName] = files + mapping[featureName]!!
        }
        mappingStore.mappings[featureName]?.let {
            mappingStore.mappings[featureName] = (files + it).toList()
        } ?: run {
            mappingStore.mappings[featureName] = files
        }
    }
}
