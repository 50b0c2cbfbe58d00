/*
 * Unchecked exception carrying only a message, thrown by addFactoriesIfAbsent for duplicate
 * factories.
 */
package com.dalveren.android.spear;

public class SpearException extends RuntimeException { public SpearException(String message) { super(message); } }
