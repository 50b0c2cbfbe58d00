// Stand-in for the HTTP DNS SDK's lookup server API (the SDK isn't in the tree, not served): the
// type the header helper keeps; its server can't be reached here, so it declares no calls.
package com.dalveren.httpdns.service;

public interface HttpDnsApi {
}
