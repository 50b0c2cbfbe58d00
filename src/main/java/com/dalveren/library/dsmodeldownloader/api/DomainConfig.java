package com.dalveren.library.dsmodeldownloader.api;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Configuration for different environments and countries
 * Supports environment prefixes: test, staging, liveish, uat, live
 */
public final class DomainConfig {

    // Country domain mappings
    public static final Map<String, String> COUNTRY_DOMAINS = MapsKt.mapOf(
            new Pair<>("SG", "market-sg.example"),
            new Pair<>("MY", "market-my.example"),
            new Pair<>("PH", "market-ph.example"),
            new Pair<>("VN", "market-vn.example"),
            new Pair<>("ID", "market-id.example"),
            new Pair<>("TW", "market-tw.example"),
            new Pair<>("TH", "market-th.example"),
            new Pair<>("BR", "market-br.example"),
            new Pair<>("MX", "market-mx.example"),
            new Pair<>("CO", "market-co.example"),
            new Pair<>("CL", "market-cl.example"));

    // Environment prefix mappings
    public static final Map<String, String> ENVIRONMENT_PREFIXES = MapsKt.mapOf(
            new Pair<>("test", "test."),
            new Pair<>("staging", "staging."),
            new Pair<>("liveish", "live."),
            new Pair<>("uat", "uat."),
            new Pair<>("live", ""));
}
