/*
 * Video tab variant that can replace its normal content with a creator avatar, driven by red-dot
 * status responses. While attached to a window it listens on the network bus through
 * RedDotEventSubscriber, and each response goes to updateRedDot. That method either shows the
 * avatar, loads its picture and badge, and rebroadcasts the red-dot context, or hides the avatar
 * and fires a show or clear red-dot event. Clicking a shown avatar saves the click in the
 * background and hides the avatar again. shouldShowAvatar, based on the last stored response,
 * controls all of these paths.
 */
package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.store.VideoAvatarStore;
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse;
import com.dalveren.app.ui.home.native_home.MappingRules;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.app.util.MagicEffectLoader;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.event.DataEvent;

public class VideoBottomTabView extends BottomTabView {

  public ShopeeVideoTabRedDotStatusResponse redDotStatus;

  public UnreadStore settingsStore;
  public EventBus eventCenter;
  public VideoAvatarStore databaseStore;

  public View oldWrapper;
  public View avatarLayout;
  public ImageView imAvatar;
  public BadgeView badgeAvatar;

  public EventBusHandle busSubscriber;

  public VideoBottomTabView(Context context) {
    super(context);
    settingsStore = ShopeeApplication.getInstance().appComponent.getUnreadStore();
    eventCenter = ShopeeApplication.getInstance().appComponent.getEventBus();
    databaseStore = new VideoAvatarStore();

    // Subscribes while attached to a window; the subscriber keeps a reference to this view.
    busSubscriber = new RedDotEventSubscriber(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The subscription is tied to window attachment. Unregistering before super in
    // onDetachedFromWindow stops updates from reaching a detached view.
    busSubscriber.register();
  }

  @Override
  protected void onDetachedFromWindow() {
    busSubscriber.unregister();
    super.onDetachedFromWindow();
  }

  private ImageView getAvatarView() {
    return imAvatar;
  }

  @Override
  public boolean isAvatarEnabled() {
    return shouldShowAvatar();
  }

  @Override
  public void onAvatarClicked() {
    // Does nothing unless an avatar is currently shown. The click is stored off the main thread,
    // and the avatar is hidden at once without waiting for the save.
    if (shouldShowAvatar()) {
      String id = redDotStatus.getAvatarId();
      SaveAvatarClickTask saveAvatarClickTask =
          new SaveAvatarClickTask(this, "save_avatar_click_history", 0L, "", id);
      org.androidannotations.api.BackgroundExecutor.execute(saveAvatarClickTask);
      setAvatarVisible(false);
    }
  }

  /**
   * Keeps the old wrapper and the avatar layout mutually exclusive, so exactly one of them is
   * visible.
   */
  public final void setAvatarVisible(boolean visible) {
    oldWrapper.setVisibility(visible ? View.GONE : View.VISIBLE);
    avatarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void updateRedDot(ShopeeVideoTabRedDotStatusResponse response) {
    // The response is stored first because shouldShowAvatar and onAvatarClicked both read
    // redDotStatus.
    redDotStatus = response;
    if (shouldShowAvatar()) {
      Gson gson = new Gson();
      String redDotContext = gson.toJson(redDotStatus.getRedDotContext());
      EventBusEvent redDotContextEvent = eventCenter.getBus().redDotContextEvent;
      redDotContextEvent.data = redDotContext;
      redDotContextEvent.fire();

      // Broadcast the red dot context through the SDK event bus
      JsonObject jsonObject = new JsonObject();
      JsonElement jsonElement = JsonParser.parseString(redDotContext);
      jsonObject.add("reddotContext", jsonElement);
      SdkHelper.getEventBus().post("videoBottomAvatarMsg", new DataEvent(jsonObject));

      settingsStore.setAvatarShownTime(System.currentTimeMillis());
      setAvatarVisible(true);

      String profilePicture = redDotStatus.getCreatorAvatar();
      // Values that are not full URLs are mapped into one; for example, a picture value without an
      // "http" prefix goes through MappingRules.getImageUrl.
      if (!profilePicture.startsWith("http")) {
        profilePicture = MappingRules.getImageUrl(profilePicture);
      }

      ImageView avatarView = getAvatarView();
      RequestBuilder requestBuilder =
          ImageLoaderHolder.getImageLoader().getRequestManager(this.getContext()).asDrawable();

      requestBuilder.source = profilePicture;
      requestBuilder.scaleType = ScaleType.CENTER_CROP;
      requestBuilder.transform(new MagicEffectLoader(false));
      requestBuilder.into(avatarView);

      String avatarBadge = redDotStatus.getAvatarText().getDefaultAvatarBadge();

      if (TextUtils.isEmpty(avatarBadge)) {
        badgeAvatar.setVisibility(View.GONE);
      } else {
        badgeAvatar.setBadgeShown(true);
        badgeAvatar.setNewText(avatarBadge);
      }
    } else {
      setAvatarVisible(false);

      // With no avatar shown, the response's shouldShow flag decides between firing the
      // show-red-dot event with the whole response and firing the clear event.
      if (response.getShouldShow()) {
        EventBusEvent showRedDotEvent = eventCenter.getBus().showRedDotEvent;
        showRedDotEvent.data = redDotStatus;
        showRedDotEvent.fire();
      } else {
        eventCenter.getBus().clearEvent.fire();
      }
    }
  }

  /**
   * True only when a response exists, its creator avatar is non-empty, and it has not been
   * clicked. For example, a creator avatar "a.png" with clicked false gives true, and with clicked
   * true gives false.
   */
  public final boolean shouldShowAvatar() {
    boolean shouldShowAvatar =
        redDotStatus != null && !TextUtils.isEmpty(redDotStatus.getCreatorAvatar());
    return shouldShowAvatar && (redDotStatus.getClicked() == false);
  }
}
