/*
 * Empty abstract base type; DataPrefStore in this package extends it.
 */
package com.dalveren.app.data.store;

public abstract class BaseStore4 {

}
