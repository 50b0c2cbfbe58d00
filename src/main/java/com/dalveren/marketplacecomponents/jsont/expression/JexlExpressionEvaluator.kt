package com.dalveren.marketplacecomponents.jsont.expression

import org.apache.commons.jexl2.JexlEngine
import org.apache.commons.jexl2.MapContext

class JexlExpressionEvaluator : ExpressionEvaluator {

    private val engine by lazy {
        JexlEngine()
    }

    @Suppress("UNCHECKED_CAST")
    override fun evaluate(expression: String, variables: Map<String, Any?>?): Any? {
        val localContext = MapContext(variables as MutableMap<String, Any?>?)
        // Only spaces are trimmed; tabs and newlines stay in the expression.
        val cleanExpression = expression.trim { it == ' ' }
        // The engine parses the script (warning when it holds more than one expression) and
        // evaluates only its first expression; an empty script gives null.
        val expr = engine.createExpression(cleanExpression)
        return expr.evaluate(localContext)
    }
}
