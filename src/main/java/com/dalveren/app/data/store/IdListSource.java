package com.dalveren.app.data.store;

/** A store that keeps lists of ids (the id list stores). */
public interface IdListSource {
}
