/*
 * Represents one bottom navigation tab. setData fills the icon, title, badge and sub-items from a
 * HomeNavData, and setActive later switches the icon, title text and colour between their active
 * and inactive variants. The child view fields are plain public fields that a subclass must assign
 * before either method runs, because both methods use them directly. When custom icons are
 * enabled, setActive also stops a running animated tab icon and swaps between the animation view
 * and the static icon. Avatar support is off here and is left for subclasses to override.
 */
package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.ui.home.HomeNavData;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.es.R;

import java.util.ArrayList;

public class BottomTabView extends FrameLayout {

  public ImageView icon;
  public ImageView pinnedIcon;
  public TextView title;
  public BadgeView badge;
  public Guideline guideline;
  public ImageView tabAnimationIcon;

  public HomeNavData data;
  public int activeTitleRes;
  public int tabIndex = 0;
  public boolean fadingIn;
  public Animatable2Compat.AnimationCallback iconAnimationCallback;
  public boolean customIconEnabled = true;

  public ArrayList<HomeNavData.SubItem> subItems = new ArrayList<>();

  public BottomTabView(Context context) {
    super(context);
    setClipChildren(false);
  }

  /**
   * Falls back to data.titleRes when no active title was set, that is, when activeTitleRes is 0.
   */
  private int getActiveTitleResId() {
    return activeTitleRes == 0 ? data.titleRes : activeTitleRes;
  }

  /**
   * Dims the title and icon to 65% alpha and makes both white. On API 29 and later the icon gets a
   * BlendMode SRC_ATOP filter; below that it gets a PorterDuff SRC_IN tint.
   */
  public void applyInactiveStyle() {
    title.setAlpha(0.65f);
    title.setTextColor(AppTools.getColor(R.color.white));
    icon.setAlpha(0.65f);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      int color = AppTools.getColor(R.color.white);
      ColorFilter filter = null;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        BlendMode mode = BlendMode.SRC_ATOP;
        if (mode != null) {
          filter = new BlendModeColorFilter(color, mode);
        }
      } else {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        if (mode != null) {
          filter = new PorterDuffColorFilter(color, mode);
        }
      }
      icon.setColorFilter(filter);
    } else {
      icon.setColorFilter(AppTools.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
    }
  }

  public BadgeView getBadgeView() {
    return badge;
  }

  public HomeNavData getData() {
    return data;
  }

  public ImageView getIconView() {
    return icon;
  }

  public TextView getTitleView() {
    return title;
  }

  public boolean isAvatarEnabled() {
    return false;
  }

  public void onAvatarClicked() {}

  public void setActive(boolean active) {
    int newIconRes = active ? data.activeIcon : data.inactiveIcon;
    icon.setImageResource(newIconRes);

    int color = active ? getData().activeColor : R.color.black65;
    title.setTextColor(AppTools.getColor(color));
    // Active tabs show activeTitleRes, else titleRes; inactive tabs show titleRes.
    title.setText(active ? getActiveTitleResId() : data.titleRes);

    // Only acts when the animation view already holds a drawable. An AnimatedVectorDrawableCompat
    // is stopped and its callback unregistered, so a stale callback cannot swap the icons later.
    if (customIconEnabled) {
      Drawable tabAnimationIconDrawable = tabAnimationIcon.getDrawable();
      if (tabAnimationIconDrawable != null) {
        if (tabAnimationIconDrawable instanceof AnimatedVectorDrawableCompat) {
          ((AnimatedVectorDrawableCompat) tabAnimationIconDrawable).unregisterAnimationCallback(iconAnimationCallback);
          ((AnimatedVectorDrawableCompat) tabAnimationIconDrawable).stop();
          iconAnimationCallback = null;
        }
        // An active tab shows the animation view and removes the static icon from layout. An
        // inactive tab keeps the animation view's space but hides it.
        tabAnimationIcon.setVisibility(active ? VISIBLE : INVISIBLE);
        icon.setVisibility(active ? GONE : VISIBLE);
      }
    }
  }

  public void setData(HomeNavData data) {
    this.data = data;
    icon.setImageResource(data.inactiveIcon);
    title.setText(data.titleRes);
    badge.reset();
    subItems.clear();
    subItems.addAll(data.subItems);
    // Enabled only when the tab has sub-items and the custom_home_tab_icon string is exactly
    // "false". For example, with two sub-items and the string "true", it is disabled.
    customIconEnabled =
        data.subItems.size() > 0 && "false".equals(AppTools.getString(R.string.custom_home_tab_icon));
    // The data itself becomes the view's tag, so callers can recover it from the view.
    setTag(data);
  }
}
