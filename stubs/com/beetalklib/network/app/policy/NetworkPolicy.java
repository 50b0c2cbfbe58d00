// Stand-in for the private TCP library com.beetalklib (no registry serves it).
package com.beetalklib.network.app.policy;

/** A rule the client applies to its requests (such as their timeout); implementations hold the values. */
public interface NetworkPolicy {
}
