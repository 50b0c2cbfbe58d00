/*
 * Carries one final index, set through the constructor that Lombok generates.
 */
package com.dalveren.sz.mediasdk.event;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class IndexEvent {
    public final int index;
}
