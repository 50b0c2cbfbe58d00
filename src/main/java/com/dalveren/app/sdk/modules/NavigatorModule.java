/*
 * Implements the SDK's Navigator by turning an SDK navigation path into one of four kinds of app
 * navigation. All three public navigate methods funnel into navigateInternal, which fills in an
 * empty data object or default options when the caller gives none. navigateInternal acts on the
 * first path field that is set, in the order activity class, URL, bundle name, app path, and does
 * nothing if none is set. For URL and bundle paths, a feature toggle chooses between the app's
 * Navigator2 and the older activity-based screens.
 */
package com.dalveren.app.sdk.modules;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.CommonWebPageMessage;
import com.dalveren.app.web.protocol.NavigateMessage;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.navigator.Navigator;
import com.dalveren.sdk.modules.ui.navigator.options.BeforeNavigateOptions;
import com.dalveren.sdk.modules.ui.navigator.options.NavigateOptions;

public class NavigatorModule implements Navigator {
  /**
   * This injected navigator is used only for app-path navigation; the URL and bundle branches
   * fetch the application component's navigator instead.
   */
  public Navigator2 navigator;

  public NavigatorModule(Navigator2 navigator) {
    this.navigator = navigator;
  }

  @Override
  public void navigateWithOptions(
      @NonNull Activity activity,
      @NonNull com.dalveren.sdk.modules.ui.navigator.NavigationPath path,
      @NonNull JsonObject data,
      @NonNull NavigateOptions options) {
    navigateInternal(activity, path, data, options);
  }

  @Override
  public void navigate(@NonNull Activity activity, @NonNull com.dalveren.sdk.modules.ui.navigator.NavigationPath path) {
    navigateInternal(
        activity, path, new JsonObject(), NavigateOptions.defaultOptions());
  }

  @Override
  public void navigateWithData(@NonNull Activity activity, @NonNull com.dalveren.sdk.modules.ui.navigator.NavigationPath path, @NonNull JsonObject data) {
    navigateInternal(activity, path, data, NavigateOptions.defaultOptions());
  }

  public final void navigateInternal(
      @NonNull Activity activity,
      @NonNull com.dalveren.sdk.modules.ui.navigator.NavigationPath path,
      @NonNull JsonObject data,
      @NonNull NavigateOptions options) {
    // A pending skip consumes this navigation request instead of navigating.
    if (options.skipCount >= 1) {
      // The options object is changed in place, so a shared NavigateOptions counts down across
      // calls. With skipCount 2, the first two calls only lower it to 1 and then 0, and the third
      // call actually navigates.
      --options.skipCount;
    } else {
      // The branches exclude each other, so a path with both an activity class and a URL only
      // starts the activity.
      if (path.activityClass != null) {
        // Starts the activity for a result with request code 1021, the same code the URL branch
        // uses, so results from both routes arrive under one code.
        Intent intent = SdkHelper.createPushIntent(activity, path.activityClass, data);
        activity.startActivityForResult(intent, 1021);
      } else if (!TextUtils.isEmpty(path.url)) {
        // The whole data object is parsed as a NavigateMessage to pull out the nav bar, tabs,
        // config and page type; any absent key leaves the matching field at Gson's default.
        NavigateMessage mess = (NavigateMessage) WebRegister.GSON.fromJson(data, NavigateMessage.class);
        String configStr = null;
        // The config is passed on as its string form, or as null when the message has no config.
        if (mess.getConfig() != null) {
          configStr = mess.getConfig().toString();
        }

        FeatureToggleManager toggleManager = ShopeeApplication.get().component.featureToggleManager();
        ShopeeApplication.get().component.abTestManager();
        Navigator2 appNavigator = ShopeeApplication.get().component.navigator();
        // Only the second toggle decides between the navigator and the web page activity.
        toggleManager.isToggleOnOrDefault("657ced90d1b79174a95afd2ced7513286a7790f429805ede814842fade243b57", false);
        if (toggleManager.isToggleOnOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)) {
          NavigationOptions.NavigationOptionsBuilder navOptions = NavigationOptions.builder();
          navOptions.requestCode = 1021;

          // The web page message carries the same values that the fallback branch puts into intent
          // extras, serialized to JSON as the navigation data.
          CommonWebPageMessage message = CommonWebPageMessage.with(0);

          message.setNavBar(mess.getNavbarStr());
          message.setConfig(configStr);
          message.setTabsStr(mess.getTabsStr());
          message.setTabRightButtonStr(mess.getTabRightButtonStr());
          message.setPageType(mess.getPageType());
          message.setPopUpForBackButtonStr(mess.getPopUpForBackButtonStr());

          // The URL itself becomes the navigation path, so the app navigator routes the request by
          // that string.
          NavigationPath newPath = NavigationPath.ofPath(path.url);

          appNavigator.navigateWithOptions(activity, newPath, WebRegister.GSON.toJsonTree(message).getAsJsonObject(), navOptions.build());
        } else {
          // The fallback opens WebPageActivity_ directly, passing each value as a named string
          // extra.
          Intent intent = new Intent(activity, WebPageActivity_.class);
          intent.putExtra("navbar", mess.getNavbarStr());
          intent.putExtra("url", path.url);
          intent.putExtra("config", configStr);
          intent.putExtra("tabsStr", mess.getTabsStr());
          intent.putExtra("tabRightButtonStr", mess.getTabRightButtonStr());
          intent.putExtra("pageType", mess.getPageType());
          intent.putExtra("popUpForBackButton", mess.getPopUpForBackButtonStr());
          if (activity instanceof Activity) {
            activity.startActivityForResult(intent, 1021, null);
          } else {
            activity.startActivity(intent, null);
          }
        }
      } else if (!TextUtils.isEmpty(path.bundleName)) {
        // enterType selects the push transition and defaults to 0. Props come from propsString
        // when it is present; otherwise the whole data object is turned into a string, so {"id":5}
        // without propsString is passed as the text {"id":5}.
        int transType = data.has("enterType") ? data.get("enterType").getAsInt() : 0;
        String props = data.has("propsString") ? data.get("propsString").getAsString() : data.toString();

        FeatureToggleManager toggleManager = ShopeeApplication.get().component.featureToggleManager();
        ShopeeApplication.get().component.abTestManager();
        Navigator2 appNavigator = ShopeeApplication.get().component.navigator();
        toggleManager.isToggleOnOrDefault("657ced90d1b79174a95afd2ced7513286a7790f429805ede814842fade243b57", false);
        if (toggleManager.isToggleOnOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)) {
          JsonObject propsData = new JsonObject();
          try {
            propsData = JsonParser.parseString(props).getAsJsonObject();
          } catch (Exception e) {
            // fall back to empty props
          }
          String bundleName = path.bundleName;
          // React bundles are addressed by prefixing the bundle name, so bundle cart becomes the
          // path rn/cart.
          String name = "rn/" + bundleName;
          JsonObject eventData = new JsonObject();
          eventData.addProperty("propsEvent", "");
          eventData.addProperty("indicator", 0);

          NavigationPath reactPath = NavigationPath.ofPath(name);
          NavigationOptions.NavigationOptionsBuilder reactNavOptions = NavigationOptions.builder();
          reactNavOptions.params = eventData;

          appNavigator.navigateWithOptions(activity, reactPath, propsData, reactNavOptions.build());
          // Transition 0 is applied after navigating, whereas the push route below uses transType
          // taken from enterType.
          AppUtil.applyTransition(activity, 0);
        } else {
          AppUtil
              .startPushActivity(
                  activity, path.bundleName, new PushData(props), "", 0, transType, false);
        }
      } else if (!TextUtils.isEmpty(path.appPath)) {
        // App paths go through the injected navigator, with the data passed through unchanged.
        navigator.navigateWithData(activity, NavigationPath.ofPath(path.appPath), data);
      }
    }
  }

  @Override
  public void onBeforeNavigate(@NonNull Activity activity, @NonNull JsonObject data, @NonNull BeforeNavigateOptions options) {

  }

  @Override
  public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent intent) {

  }
}
