package com.dalveren.app.web.protocol.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * A checkout the web side has split: the original checkout and the checkouts it became.
 */
public class SplitCheckoutMessage {
    private long checkoutID;
    private List<Long> splitCheckoutIDs = new ArrayList<>();

    public long getCheckoutID() {
        return checkoutID;
    }

    public List<Long> getSplitCheckoutIDs() {
        return splitCheckoutIDs;
    }
}
