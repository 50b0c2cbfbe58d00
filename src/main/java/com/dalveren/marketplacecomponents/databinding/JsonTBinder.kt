/*
 * Resolves a JSONT element against a context map using a JSONTEngine whose only processor is
 * LoopProcessor. The engine is built once per binder on the first call to process and is reused
 * afterwards.
 */
package com.dalveren.marketplacecomponents.databinding

import com.dalveren.marketplacecomponents.jsont.JSONTElement
import com.dalveren.marketplacecomponents.jsont.JSONTEngine
import com.dalveren.marketplacecomponents.jsont.processors.LoopProcessor
import com.dalveren.marketplacecomponents.jsont.processors.NodeProcessor

/**
 * JsonTBinder binds JSONT with given map of context.
 */
class JsonTBinder {
    /**
     * The lazy delegate is synchronized by default, so concurrent first calls still create a
     * single engine.
     */
    private val processor by lazy {
        val processors = ArrayList<NodeProcessor>()
        processors.add(LoopProcessor())
        // Index the processors by their name
        val processorsByName = LinkedHashMap<String, NodeProcessor>()
        for (nodeProcessor in processors) {
            processorsByName[nodeProcessor.key] = nodeProcessor
        }
        JSONTEngine(processorsByName)
    }

    fun process(jsont: JSONTElement, context: Map<String, Any?>): JSONTElement {
        return processor.resolve(jsont, context)
    }
}
