package com.dalveren.sz.mediasdk.medianative.base;

/**
 * Two head locations in turn: the current one is drawn while the next one is being filled, then
 * they swap.
 */
public class SSZMediaDoubleHeadLocation {
    private SSZMediaHeadLocation current = new SSZMediaHeadLocation();
    private SSZMediaHeadLocation next = new SSZMediaHeadLocation();

    public SSZMediaHeadLocation getCurrentHeadLocation() {
        return current;
    }

    public SSZMediaHeadLocation getNextHeadLocation() {
        return next;
    }

    public void swapCurrentHeadLocation() {
        SSZMediaHeadLocation t = current;
        current = next;
        next = t;
    }

    public void release() {
        current.reset();
        next.reset();
    }
}
