package com.dalveren.leego.core.service;

/**
 * Holds the engine's services (event bus, click support, ...) by their type.
 */
public interface ServiceManager {
    <S> void register(Class<S> type, S service);

    <S> S getService(Class<S> type);
}
