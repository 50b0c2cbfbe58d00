package com.dalveren.library.dsmodeldownloader.api;

import java.util.Map;

import kotlin.collections.h;
import kotlin.i;

/**
 * Configuration for different environments and countries
 * Supports environment prefixes: test, staging, liveish, uat, live
 */
public final class DomainConfig {

    // Country domain mappings
    public static final Map<String, String> COUNTRY_DOMAINS = h.A(
            new i<>("SG", "market-sg.example"),
            new i<>("MY", "market-my.example"),
            new i<>("PH", "market-ph.example"),
            new i<>("VN", "market-vn.example"),
            new i<>("ID", "market-id.example"),
            new i<>("TW", "market-tw.example"),
            new i<>("TH", "market-th.example"),
            new i<>("BR", "market-br.example"),
            new i<>("MX", "market-mx.example"),
            new i<>("CO", "market-co.example"),
            new i<>("CL", "market-cl.example"));

    // Environment prefix mappings
    public static final Map<String, String> ENVIRONMENT_PREFIXES = h.A(
            new i<>("test", "test."),
            new i<>("staging", "staging."),
            new i<>("liveish", "live."),
            new i<>("uat", "uat."),
            new i<>("live", ""));
}
