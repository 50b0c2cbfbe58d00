package com.dalveren.app.ui.home;

import com.dalveren.es.R;

import java.util.ArrayList;

/**
 * One tab of the home screen's bottom bar: its title, its icons when active and inactive, and the
 * sub-items the tab's icon can switch between. Tabs are compared by identity.
 */
public class HomeNavData {

  public static final HomeNavData HOME = new HomeNavData(R.string.sp_tab_home);
  public static final HomeNavData FEED = new HomeNavData(R.string.sp_tab_feed);
  public static final HomeNavData LIVE = new HomeNavData(R.string.sp_tab_live);
  public static final HomeNavData VIDEO = new HomeNavData(R.string.sp_tab_video);
  public static final HomeNavData MALL = new HomeNavData(R.string.sp_tab_mall);
  public static final HomeNavData NOTIFICATION = new HomeNavData(R.string.sp_tab_notification);
  public static final HomeNavData ME = new HomeNavData(R.string.sp_tab_me);
  public static final HomeNavData GAME = new HomeNavData(R.string.sp_tab_game);

  public final int titleRes;
  public final int activeIcon = R.drawable.ic_home_tab_active;
  public final int inactiveIcon = R.drawable.ic_home_tab_inactive;
  public final int activeColor = R.color.primary;
  public final ArrayList<SubItem> subItems = new ArrayList<>();
  /** Whether the video tab showed the user's avatar when last clicked. */
  public boolean hasVideoAvatar;
  /** The JSON of the animation that a bottom bar message last put on this tab. */
  public String animationJson;
  /** How long (ms) that animation runs; -1 when the message gives no time. */
  public long animationDuration;

  public HomeNavData(int titleRes) {
    this.titleRes = titleRes;
  }

  public boolean isVideo() {
    return this == VIDEO;
  }

  /** A state of the tab: the title and icon it shows in that state. */
  public static class SubItem {
    public final int titleRes;
    public final int iconRes;

    public SubItem(int titleRes, int iconRes) {
      this.titleRes = titleRes;
      this.iconRes = iconRes;
    }
  }
}
