package com.dalveren.core.context;

/**
 * The one handle ContextHolder gives out; holding it marks its owner as the context's claimant.
 */
public final class ContextHandle {
}
