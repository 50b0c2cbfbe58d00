/*
 * Lets a request report, through isValid, whether it holds what it needs.
 */
package com.dalveren.app.network.request.login;

public interface Validatable {
    boolean isValid();
}
