/*
 * Holds a fixed timestamp and type, plus a mutable dirty flag that starts false.
 */
package com.dalveren.sz.sargeras;

public class SessionToken {

    public final long timeMillis;
    public final int type;
    public boolean dirty;

    public SessionToken(long timeMillis, int type) {
        dirty = false;
        this.timeMillis = timeMillis;
        this.type = type;
    }
}
