package com.dalveren.app.data.store;

/**
 * The build's API dependency handed to DataPrefStore; the store keeps no reference to it.
 */
public interface BuildConfigApiAccountRemoveOnDeactivation {
}
