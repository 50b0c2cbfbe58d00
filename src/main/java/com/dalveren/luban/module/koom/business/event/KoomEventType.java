/*
 * Two event kinds: a detected leak or a ceiling hit.
 */
package com.dalveren.luban.module.koom.business.event;

public enum KoomEventType {
    LEAK,
    CELLING
}
