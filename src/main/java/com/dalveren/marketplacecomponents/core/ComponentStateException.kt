/*
 * Declares an IllegalStateException subtype for reporting an invalid component state.
 */
package com.dalveren.marketplacecomponents.core

class ComponentStateException(message: String) : IllegalStateException(message)
