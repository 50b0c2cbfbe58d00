package com.dalveren.marketplacecomponents.jsont.expression

import java.io.StringReader
import org.apache.commons.jexl2.c
import org.apache.commons.jexl2.f
import org.apache.commons.jexl2.g
import org.apache.commons.jexl2.h
import org.apache.commons.jexl2.i
import org.apache.commons.jexl2.parser.b1
import org.apache.commons.jexl2.parser.l1
import org.apache.commons.jexl2.parser.y

class JexlExpressionEvaluator : ExpressionEvaluator {

    private val engine by lazy {
        f()
    }

    override fun evaluate(expression: String, variables: Map<String, Any?>?): Any? {
        var expr: h? = null
        var e: y

        val localContext = i(variables)
        // Only spaces are trimmed; tabs and newlines stay in the expression.
        val cleanExpression = expression.trim { it == ' ' }
        // Parsing shares state on engine.d_4, so calls are serialized on it.
        synchronized(engine.d_4) {
            try {
                val script = StringReader(cleanExpression)
                expr = engine.a()
                engine.d_4.c = null
                e = engine.d_4.r0(script, expr)
                val pragmas = engine.d_4.c
                if (pragmas != null) {
                    e.f = pragmas
                }
            } catch (xjavacc: l1) {
                // Rethrown with the untrimmed expression text.
                throw g.f(expr, expression, xjavacc)
            } catch (xjavacc: b1) {
                throw g.c(expr, expression, xjavacc)
            } finally {
                // Cleared even when parsing throws, so the next call starts without stale data.
                engine.d_4.c = null
            }
        }
        if (e.g() > 1) {
            engine.c.warn("The JEXL Expression created will be a reference to the first expression from the supplied script: \"$expression\" ")
        }
        var value: Any? = null
        // Only e.b[0] is evaluated; when e.g() is below 1 the result is null.
        if (e.g() >= 1) {
            val engineFlag = engine.b.a_4
            val interpreter = c(engine, localContext, engineFlag, false)
            val cancellable = e.j(null)
            interpreter.i = cancellable?.a
            value = interpreter.b0(e.b[0])
        }

        return value;
    }
}
