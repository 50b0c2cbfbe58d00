/*
 * Ceiling-check categories, each with a distinct power-of-two bit, so several can be combined into
 * one int mask, plus a display label.
 */
package com.dalveren.luban.module.koom.business.celling;

public enum CellingType {
    FAST_HUGE_HEAP(1, "huge heap"),
    FD(2, "fd"),
    HEAP(4, "heap"),
    PHYSICAL(8, "physical"),
    THREAD(16, "thread"),
    VM(32, "vm");

    public final int bit;
    public final String label;

    CellingType(int i, String str) {
        bit = i;
        label = str;
    }

}
