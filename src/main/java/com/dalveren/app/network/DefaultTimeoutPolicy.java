/*
 * TimeoutPolicy subclass that adds nothing and passes the TCP timeout straight to the parent
 * constructor.
 */
package com.dalveren.app.network;

public class DefaultTimeoutPolicy extends TimeoutPolicy {
    public DefaultTimeoutPolicy(int tcpTimeout) {
        super(tcpTimeout);
    }
}
