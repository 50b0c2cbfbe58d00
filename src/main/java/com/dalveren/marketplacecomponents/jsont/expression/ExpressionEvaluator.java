/*
 * Evaluates a string expression against a map of named parameters and returns an untyped result.
 */
package com.dalveren.marketplacecomponents.jsont.expression;

import java.util.Map;

public interface ExpressionEvaluator {

  Object evaluate(String expression, Map<String, ? extends Object> params);
}
