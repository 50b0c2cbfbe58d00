/*
 * Empty abstract base type, extended by LastDeviceInfoStore.
 */
package com.dalveren.app.data.store;

public abstract class BaseStore3 {

}
