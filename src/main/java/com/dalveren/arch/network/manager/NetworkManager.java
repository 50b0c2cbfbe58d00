/*
 * Holds one lazily created, process-wide NetworkManager. Its three public string-keyed maps hold
 * attempt counts, integer pairs and TcpRequest objects, and any caller can read or change them.
 */
package com.dalveren.arch.network.manager;

import android.util.Pair;

import com.dalveren.arch.network.tcp.request.TcpRequest;

import java.util.HashMap;
import java.util.Map;

public class NetworkManager {

	public final Map<String, Integer> attempts = new HashMap<>();
	public final Map<String, Pair<Integer, Integer>> pairs = new HashMap<>();
	public final Map<String, TcpRequest> requests = new HashMap<>();

	public static NetworkManager instance;

	/**
	 * Builds the instance on the first call and returns that same object afterwards. Because
	 * instance is public and non-final, other code can also replace it directly.
	 */
	public static NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}
}
