package com.dalveren.app.network.compat;

import android.util.Pair;

import com.squareup.wire.Message;

import java.io.IOException;

/**
 * Parses raw bytes into a message paired with a string.
 */
public interface ProtoParser<T extends Message> {

	/**
	 * May throw IOException when rawData cannot be decoded into T.
	 */
	Pair<String, T> parse(byte[] rawData) throws IOException;
}
