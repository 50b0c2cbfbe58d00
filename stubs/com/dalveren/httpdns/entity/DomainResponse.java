// Stand-in for the HTTP DNS SDK's lookup answer (the SDK isn't in the tree): one host's answer
// from its lookup server, with the fields the app's checks read.
package com.dalveren.httpdns.entity;

public class DomainResponse {
    public String host;
    public String client_ip;
    /** Seconds the answer may be used, and the longest it may be kept. */
    public long ttl;
    public long ttl_max;
}
