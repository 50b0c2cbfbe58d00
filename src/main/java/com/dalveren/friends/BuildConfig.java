package com.dalveren.friends;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.friends";

  public static final String BUILD_TYPE = "release";

  public static final String POD_ARTIFACT_ID = "friends-sdk";

  public static final String POD_GROUP_ID = "com.dalveren";

  public static final String POD_VERSION = "0.20.0";

  public static final String POD_COMMIT_ID = "9fb15549d05e8677addb42d8994d4151d64f87a2";

  public static final String POD_BRANCH = "master";

  public static final String POD_EXTRA_INFO = "master";

  public static final String POD_MODE = "release";

  public static final String POD_MODE_RELEASE = "release";

  public static final String POD_MODE_TEST = "test";

  public static final String POD_MODE_DEV = "dev";

  public static final String POD_MODE_UAT = "uat";

  public static final String POD_MODE_PATCH = "patch";

  public static final String POD_TIME = "2022-05-26 17:55:19.014";
}
