/*
 * Holds fixed chat defaults: a 600-character text cap and one-entry maps that key "1" to the image
 * download and upload servers.
 */
package com.dalveren.app.data.store.setting;

import com.dalveren.app.util.AppUtilConstants;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

public final class ChatConfig {
  /**
   * The instance adds nothing beyond the static fields.
   */
  public static final ChatConfig INSTANCE =  new ChatConfig();

  public static final int DEFAULT_CHAT_TEXT_MAX_LENGTH = 600;

  private ChatConfig(){
  }

  public static final Map<String,String> DEFAULT_CHAT_IMAGE_FILE_DOWNLOAD_SERVERS =  MapsKt.mapOf(
          new Pair<>("1", AppUtilConstants.CHAT_IMAGE_DOWNLOAD_SERVER)
  );

  public static final Map<String,String> DEFAULT_CHAT_IMAGE_FILE_UPLOAD_SERVERS =  MapsKt.mapOf(
    new Pair<>("1", AppUtilConstants.CHAT_IMAGE_UPLOAD_SERVER)
  );
}
