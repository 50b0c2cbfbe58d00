package com.dalveren.app.web.protocol.notification;

/**
 * The web side's notice that the user's address has changed; it is relayed to listeners as it is.
 */
public class UserLocationChangeMessage {
}
