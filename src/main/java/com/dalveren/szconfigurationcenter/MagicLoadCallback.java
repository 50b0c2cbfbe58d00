package com.dalveren.szconfigurationcenter;

/**
 * Receives the models that ConfigParser reads, by type code (1 push, 2 convert, 3 play,
 * 11 configure data, 12 common), and the raw config to cache once it came from the network.
 */
public interface MagicLoadCallback {
    void handleModel(Object object, int modelType);

    void saveToFile(String json);
}
