package com.ixtefen.videolib;

/**
 * The video library's server addresses: where videos are fetched from and uploaded to. The app
 * sets them once at start.
 */
public class VideoConfig {
    public static String baseUrl;
    public static String uploadUrl;
}
