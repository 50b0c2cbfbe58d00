package com.dalveren.app.data.store;

/** The store DefaultStoreProvider builds; no file reads it. */
public class DefaultStore {
}
