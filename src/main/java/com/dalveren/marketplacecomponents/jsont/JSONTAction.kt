/*
 * Holds one action parsed from a template object: its name, its parameters keyed without the
 * prefix, and the whole source element; equality and hashing use all three fields.
 */
package com.dalveren.marketplacecomponents.jsont

class JSONTAction(
    val name: String,
    val parameters: Map<String, JSONTElement>,
    val rawElement: JSONTElement
) {
    override fun equals(other: Any?) = other is JSONTAction && name == other.name &&
            parameters == other.parameters && rawElement == other.rawElement

    override fun hashCode() = (name.hashCode() * 31 + parameters.hashCode()) * 31 + rawElement.hashCode()

    override fun toString(): String {
        return "JSONTAction(name=$name, parameters=$parameters, rawElement=$rawElement)"
    }
}
