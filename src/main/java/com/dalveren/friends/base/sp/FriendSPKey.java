/*
 * Holds the string keys the friends module uses for its stored settings; the class has no
 * behaviour, and its private constructor leaves INSTANCE as the only instance. Only the string
 * values reach storage, so renaming a constant is harmless, while editing a value makes later
 * reads miss anything saved under the old one.
 */
package com.dalveren.friends.base.sp;

public final class FriendSPKey {

  public static final String KEY_LAST_GET_INVISIBLE_TO_CONTACT_TIME = "last_get_invisible_to_contact_time";

  public static final String KEY_LAST_GET_CAMPAIGN_INFO_TIME = "last_get_campaign_info_time";

  public static final String KEY_IS_NEED_SHOW_COIN_LABEL = "is_need_show_coin_label";

  public static final String KEY_IS_NEED_SHOW_COIN_BUBBLE = "is_need_show_coin_bubble";

  public static final String KEY_IS_COIN_BUBBLE_SHOWING = "is_coin_bubble_showing";
  public static final String KEY_IS_COIN_BUBBLE_SHOW_BEFORE = "is_coin_bubble_show_before";

  public static final FriendSPKey INSTANCE = new FriendSPKey();

  public static final String KEY_STATUS_ENABLE_INIT = "status_init";
  public static final String KEY_STATUS_ENABLE = "status_enable";

  /**
   * The constant's name and its value differ; storage only ever sees
   * "last_two_way_update_version".
   */
  public static final String KEY_LAST_UPDATE_VERSION = "last_two_way_update_version";

  public static final String KEY_LAST_GET_CAMPAIGN_ID = "last_get_campaign_id";
  public static final String KEY_LAST_GET_CAMPAIGN_URL = "last_get_campaign_url";
  public static final String KEY_LAST_GET_CAMPAIGN_TEXT = "last_get_campaign_text";

  public static final String KEY_IS_HIDE_FROM_CONTACT = "is_hide_from_contact";
  public static final String KEY_CAMPAIGN_START_TIME = "campaign_start_time";
  public static final String KEY_CAMPAIGN_END_TIME = "campaign_end_time";

  private FriendSPKey() {
  }
}
