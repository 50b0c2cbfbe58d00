package com.dalveren.user.externalaccount.line;

/**
 * What the "Login with LINE" activity gave back: the LINE ID token, or null when the login gave
 * none (cancelled or failed).
 */
public class LineLoginResult {

    private final String lineIdToken;

    public LineLoginResult(String lineIdToken) {
        this.lineIdToken = lineIdToken;
    }

    public String getLineIdToken() {
        return lineIdToken;
    }
}
