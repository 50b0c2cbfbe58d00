/*
 * Resolves a JSON template into a new value by walking it recursively. Objects and arrays are
 * copied with each child resolved, and strings have ${...} placeholders replaced by expression
 * results. Objects with a non-empty "__action" key go to the processor registered under that name,
 * which is handed the engine itself so it can resolve nested parts with the same data. Errors are
 * caught here and become null or unchanged text.
 */
package com.dalveren.marketplacecomponents.jsont

import com.dalveren.marketplacecomponents.jsont.expression.ExpressionEvaluator
import com.dalveren.marketplacecomponents.jsont.expression.JexlExpressionEvaluator
import com.dalveren.marketplacecomponents.jsont.processors.NodeProcessor
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keyed by the value of the "__action" field.
 */
class JSONTEngine(private val processors: Map<String, NodeProcessor>) {

    private val expressionEvaluator: ExpressionEvaluator by lazy {
        JexlExpressionEvaluator()
    }

    fun resolve(
        jsonTElement: JSONTElement,
        data: Map<String, Any?>?
    ): JSONTElement {
        return JSONTElement(jsonTElement.value?.let { resolveValue(it, data) })
    }

    private fun resolveValue(
        rawValue: Any,
        data: Map<String, Any?>?
    ): Any? {
        return when (rawValue) {
            is JSONObject -> {
                // optString gives an empty string when the key is missing, so such objects fall
                // through to plain copying.
                val actionFlag = rawValue.optString(ACTION_PREFIX + ACTION)
                if (actionFlag.isNotEmpty()) {
                    val action = try {
                        JSONTAction(
                            parameters = rawValue.keys().asSequence()
                                .filter { it.startsWith(ACTION_PREFIX) }
                                .map {
                                    // For example, {"__action":"fetch","__url":"u","id":1} gives
                                    // the name fetch and the parameters action and url; id is not
                                    // a parameter.
                                    it.removePrefix(ACTION_PREFIX) to JSONTElement(rawValue.opt(it))
                                }.toMap(),
                            name = rawValue.getString(ACTION_PREFIX + ACTION),
                            rawElement = JSONTElement(rawValue)
                        )
                    } catch (ignore: Throwable) {
                        null
                    }

                    if (action != null) {
                        val processor = processors[action.name]
                        if (processor != null) {
                            try {
                                return processor.process(action, data, this).value
                            } catch (ignore: Throwable) {
                                // we just ignore
                                "Failed to evaluate action object.\n\taction=$rawValue"
                            }
                        }
                    }
                    // Reached when building the action failed, no processor matches its name, or
                    // the processor threw; the whole object resolves to null.
                    return null
                } else {
                    // just normal json object
                    val output = JSONObject()
                    rawValue.keys().forEach { key ->
                        val rawValueOfKey = rawValue.get(key)
                        // putOpt skips null values, so a key whose value resolves to null is left
                        // out of the copy.
                        output.putOpt(key, resolveValue(rawValueOfKey, data))
                    }
                    return output
                }
            }
            is String -> {
                val placeholders = PLACEHOLDER_PATTERN.findAll(rawValue).map {
                    it
                }.toList()

                return if (placeholders.isEmpty()) {
                    rawValue
                } else if (placeholders.size == 1 && placeholders[0].value == rawValue) {
                    // consider as an expression since the string value only consists of a single placeholder
                    val expression = placeholders[0].groups[1]?.value ?: return rawValue
                    try {
                        expressionEvaluator.evaluate(expression, data)
                    } catch (ignore: Throwable) {
                        rawValue
                    }
                } else {
                    val builder = StringBuilder(rawValue)
                    placeholders.forEach { place ->
                        place.groups[1]?.let { group ->
                            val expression = group.value
                            val result = try {
                                expressionEvaluator.evaluate(expression, data)
                            } catch (ignore: Throwable) {
                                // A failing expression leaves its placeholder text in place; a
                                // null result is written as the text null.
                                return@forEach
                            }
                            // The offset is the length change from earlier replacements: in "x
                            // ${a} ${b}" with a = 10, the first replacement shrinks the text by 2,
                            // so ${b} at 7..10 is replaced at 5..8.
                            builder.replace(
                                place.range.first + (builder.length - rawValue.length),
                                place.range.last + 1 + (builder.length - rawValue.length),
                                result.toString()
                                )
                            }
                    }
                    return builder.toString()
                }
            }
            is JSONArray -> {
                val output = JSONArray()
                // Elements are resolved one by one into a new array at the same indexes.
                for (i in 0 until rawValue.length()) {
                    val elementValue = rawValue.get(i)
                    output.put(i, resolveValue(elementValue, data))
                }
                return output
            }
            else -> {
                return rawValue
            }
        }
    }

    companion object {
        private const val ACTION_PREFIX = "__"
        private const val ACTION = "action"
        /**
         * Non-greedy with at least one character: the capture stops at the first closing brace,
         * and ${} does not match.
         */
        private val PLACEHOLDER_PATTERN = Regex("""\$\{(.+?)\}""")
    }
}
