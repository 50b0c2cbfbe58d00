/*
 * Empty abstract base type; DebugPrefStore in this package extends it.
 */
package com.dalveren.app.data.store;

public abstract class BaseDebugStore {

}
