package com.dalveren.social.twitter;

/** A body of the server's Twitter access token call (no file tells its fields). */
public class AccessTokenRequest {
}
