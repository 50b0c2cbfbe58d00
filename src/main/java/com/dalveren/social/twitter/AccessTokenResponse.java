package com.dalveren.social.twitter;

/** The data of the server's Twitter access token answer (no file tells its fields). */
public class AccessTokenResponse {
}
