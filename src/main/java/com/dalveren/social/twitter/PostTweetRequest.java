package com.dalveren.social.twitter;

import com.google.gson.annotations.SerializedName;

/** A tweet to post: an uploaded picture's id, its text and the user's Twitter access token. */
public class PostTweetRequest {
    @SerializedName("image_id")
    public final String imageId;
    @SerializedName("text")
    public final String text;
    @SerializedName("access_token")
    public final String accessToken;
    @SerializedName("access_token_secret")
    public final String accessTokenSecret;

    public PostTweetRequest(String imageId, String text, String accessToken, String accessTokenSecret) {
        this.imageId = imageId;
        this.text = text;
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
    }
}
