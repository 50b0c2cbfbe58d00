/*
 * Supplies the account text the user has entered.
 */
package com.dalveren.app.ui.auth2.login;

public interface AccountInfoProvider {
    String getAccountInput();
}
