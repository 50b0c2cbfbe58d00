package com.dalveren.app.util;

/**
 * The navigator that the order rows and chat views hold to open order, payment and chat pages;
 * the screen that shows them hands its own in.
 */
public interface OrderNavigator {
}
