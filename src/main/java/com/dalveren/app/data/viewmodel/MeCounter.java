package com.dalveren.app.data.viewmodel;

/**
 * The signed-in user's counts shown on the Me tab and the cart badges: items in the cart and coins
 * available. The interactors that fetch them set them; the views read them.
 */
public class MeCounter {
    /** The unread counts' store and the bus, filled by the user component (setMeCounter). */
    public com.dalveren.app.data.store.UnreadStore mStore;
    public com.dalveren.app.util.EventBus mEventBus;

    private int cartCount;
    private int coinCount;

    public synchronized int getCartCount() {
        return cartCount;
    }

    public synchronized void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public synchronized int getCoinCount() {
        return coinCount;
    }

    public synchronized void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
