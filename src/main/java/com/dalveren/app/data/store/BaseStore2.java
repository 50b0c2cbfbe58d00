package com.dalveren.app.data.store;

/**
 * Base of the store that a logout clears (the signed-in user's LoginStore).
 */
public abstract class BaseStore2 {
    /** Drops what the store keeps of the signed-in user. */
    public abstract void clear();
}
