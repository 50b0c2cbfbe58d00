/*
 * Contract for emitting an event by name together with one payload object of any type.
 */
package com.dalveren.luban.common.rn_bridge;

public interface EventEmitter {
    void emit(String eventName, Object obj);
}
