/*
 * Supplies a leak's reason as a text code.
 */
package com.dalveren.luban.module.koom.business.leak;

public interface LeakReason {

    String reason();
}
