package com.dalveren.arch.network;

import com.dalveren.app.network.compat.ProtoParser;
import com.squareup.wire.Wire;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Wire instance that decodes the TCP messages, and the parser of each command's replies, by
 * command id.
 */
public final class ProtoRegistry {
    public static final Wire wire = new Wire();

    public static final Map<Integer, ProtoParser> parsers = new ConcurrentHashMap<>();

    private ProtoRegistry() {
    }
}
