package com.dalveren.marketplacecomponents.jsont.processors

import com.dalveren.marketplacecomponents.jsont.JSONTAction
import com.dalveren.marketplacecomponents.jsont.JSONTElement
import com.dalveren.marketplacecomponents.jsont.JSONTEngine
import org.json.JSONArray
import org.json.JSONObject

/**
 * Enables to loop through JSON arrays and generate new output arrays.
 *
 * Parameters:
 *
 * source
 * - Source of the values to iterate through. Can be a JSON array, a JSON-T expression that evaluates to an array, or
 * a JSON-T action that evaluates to an array. Required.
 *
 * output
 * - The output to generate at each iteration. This must be a JSON-T expression, where the source value is specified
 * by `varName` variable. Required.
 *
 * varName
 * - What to name the variable representing the source value. If not specified, 'this' is used. Optional
 *
 */
class LoopProcessor : NodeProcessor() {

    override fun getKey(): String = "loop"

    override fun process(action: JSONTAction, context: Map<String, Any?>?, engine: JSONTEngine): JSONTElement {

        val source = action.parameters["source"]
        val output = action.parameters["output"]
        val varNameExpr = action.parameters["varName"]

        if (source == null) {
            throw IllegalStateException("Missing 'source' parameter.")
        }

        if (output == null) {
            throw IllegalStateException("Missing 'output' parameter.")
        }

        // When given, the name is itself evaluated, so it may come from an expression.
        val varName = if (varNameExpr == null) "this" else {
            val expr = engine.resolve(varNameExpr, context)
            expr.value
        }

        if (varName !is String) {
            throw IllegalStateException("The result of a 'varName' parameter expression must be a string.")
        }

        if (varName.isBlank()) {
            throw IllegalStateException("Parameter 'varName' cannot be an empty string.")
        }

        // Strings, arrays and objects all go through the engine; any other raw value, such as a
        // number, is rejected.
        val sourceValue = when (source.value) {
            is String -> engine.resolve(source, context)
            is JSONArray -> engine.resolve(source, context)
            is JSONObject -> engine.resolve(source, context)
            else -> throw IllegalStateException("Parameter 'source' must be a JSON array, JSON-T expression or JSON-T action object.")
        }

        // Accepts either a JSONArray or any Kotlin Iterable produced by evaluation.
        val sourceIterable: Iterable<Any?> = when (val value = sourceValue.value) {
            is JSONArray -> JsonArrayIterable(value)
            is Iterable<*> -> value
            else -> throw IllegalStateException("The result of a 'source' parameter expression must be an iterable.")
        }

        val array = JSONArray().apply {

            for (e in sourceIterable) {

                // The loop variable takes precedence over entries of the outer context.
                val innerContext: Map<String, Any?> = mapOf<String, Any?>(varName to e).let { loopVariable ->
                    if (context != null) {
                        // A fresh copy is made on every iteration, so the caller's context never
                        // receives the loop variable.
                        context.toMutableMap().apply { putAll(loopVariable) }
                    } else {
                        loopVariable
                    }
                }

                // A failure for one element does not stop the loop; that element's result becomes
                // null instead.
                val innerCandidate = try {
                    engine.resolve(output, innerContext)
                } catch (e: Throwable) {
                    null
                }

                // Exactly one entry is appended per source element, keeping output indices aligned
                // with the source.
                put(innerCandidate?.value)
            }
        }

        return JSONTElement(array)
    }
}
