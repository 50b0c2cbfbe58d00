package com.dalveren.app.data.viewmodel;

/**
 * The signed-in user's counts shown on the Me tab and the cart badges: items in the cart and coins
 * available. The interactors that fetch them set them; the views read them.
 */
public class MeCounter {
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
