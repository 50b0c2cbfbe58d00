/*
 * Carries a single count value, which the constructor sets and which can change afterwards.
 */
package com.dalveren.sz.mediasdk.event;

public class CountEvent {
    public int count;

    public CountEvent(int count){
        this.count = count;
    }
}
