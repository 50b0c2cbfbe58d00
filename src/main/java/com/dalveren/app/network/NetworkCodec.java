package com.dalveren.app.network;

import com.dalveren.app.network.compat.ProtoParser;
import com.dalveren.arch.network.ProtoRegistry;
import com.squareup.wire.Wire;

public class NetworkCodec {

	/**
	 * Same Wire instance as ProtoRegistry's, read once when this class loads.
	 */
	public static Wire wire = ProtoRegistry.wire;

	/**
	 * Get the specific parser for the id.
	 *
	 * @param id The id to look up.
	 *
	 * @return The parser registered for the specified id.
	 */
	public static ProtoParser getParser(int id) {
		return ProtoRegistry.parsers.get(id);
	}
}
