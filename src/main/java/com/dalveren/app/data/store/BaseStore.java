/*
 * Empty abstract base; PreferencesStore extends it.
 */
package com.dalveren.app.data.store;

public abstract class BaseStore {
}
