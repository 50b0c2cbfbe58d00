/*
 * Defines the exception for a component id that has no definition in the component store.
 */
package com.dalveren.marketplacecomponents.core

class ComponentNotFoundException(message: String) : IllegalStateException(message) {
    companion object {
        fun notFound(componentId: String) = ComponentNotFoundException(
            "No component definition for '$componentId' found in the store."
        )
    }
}
