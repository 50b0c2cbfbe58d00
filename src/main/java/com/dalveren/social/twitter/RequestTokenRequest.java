package com.dalveren.social.twitter;

/** A body of the server's Twitter request token call (no file tells its fields). */
public class RequestTokenRequest {
}
