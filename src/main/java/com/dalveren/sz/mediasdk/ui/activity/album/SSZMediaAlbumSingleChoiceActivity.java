/*
 * Shows the media library fragment as a picker for a single item. onCreate reads the config and
 * the duration and media type limits from the intent extras, and falls back to a default config
 * when none is passed. It forces the album's maximum count to 1. It then places a
 * MediaLibraryFragment, carrying the same values, into a root FrameLayout built in code. Back
 * presses are reported to the tracker, and opening and closing use vertical slide animations.
 */
package com.dalveren.sz.mediasdk.ui.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.fragment.MediaLibraryFragment;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class SSZMediaAlbumSingleChoiceActivity extends BaseActivity {
  public static final int DEFAULT_INDEX = 0;
  public MediaLibraryFragment fragment;
  public SSZMediaGlobalConfig config;
  public int fromSource;
  public long minDuration;
  public long maxDuration;
  public int mediaType;

  @Override
  public void finish() {
    super.finish();

    overridePendingTransition(
        R.anim.media_sdk_close_top_to_bottom, R.anim.media_sdk_close_vertical_exit);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    overridePendingTransition(
        R.anim.media_sdk_open_vertical_enter, R.anim.media_sdk_close_bottom_to_top);

    super.onCreate(savedInstanceState);

    Bundle bundle = getIntent().getExtras();
    // Without extras, the limits and the media type stay at 0 and only the default config is used.
    if (bundle != null) {
      config = (SSZMediaGlobalConfig) bundle.getParcelable("config");
      fromSource = bundle.getInt("from_source");
      minDuration = bundle.getLong("min_duration");
      maxDuration = bundle.getLong("max_duration");
      mediaType = bundle.getInt("media_type");
    }

    if (this.config == null) {
      this.config = new SSZMediaGlobalConfig();
    }
    // This applies to both a passed and a default config, so the library allows exactly one
    // selection.
    this.config.getAlbumConfig().setMaxCount(1);

    FrameLayout parent = new FrameLayout(this);

    parent.setLayoutParams(
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    // The root gets a fixed id so that the fragment transaction below can target it.
    parent.setId(R.id.media_sdk_single_choice_album_root_view);
    setContentView(parent);
    FragmentManager fragmentManager = getSupportFragmentManager();
    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

    MediaLibraryFragment libraryFragment = new MediaLibraryFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable("media_sdk_param", this.config);
    arguments.putInt("from_source", this.fromSource);
    arguments.putLong("min_duration", this.minDuration);
    arguments.putLong("max_duration", this.maxDuration);
    arguments.putInt("media_type", this.mediaType);
    libraryFragment.setArguments(arguments);
    this.fragment = libraryFragment;
    transaction.replace(R.id.media_sdk_single_choice_album_root_view, libraryFragment);
    transaction.commit();
  }

  @Override
  public boolean shouldHideToolbar() {
    return false;
  }

  @Override
  public String getJobId() {
    // Returns an empty string while no config exists, for example before onCreate has run.
    return this.config != null ? this.config.getJobId() : "";
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // A new empty Bundle is handed to super instead of outState, so nothing the framework saves,
    // fragment state included, ends up in outState.
    super.onSaveInstanceState(new Bundle());
  }

  @Override
  public boolean handleBackPressed() {
    // This relies on onCreate having set config; the media kind is "photo" only for mediaType 1,
    // otherwise "video".
    String ssid = MediaViewUtils.getBusinessId(this.config.getJobId());
    String pageType = "video_library_page";
    String action = TrackUtils.getPrePageTagWithPreActivity(this.config.getJobId(), subPageName);
    String jobId = this.config.getJobId();
    MediaTrackReporter.InstanceHolder.INSTANCE.reportVideoLibraryBackClick(
        ssid, pageType, action, jobId, (mediaType == 1) ? "photo" : "video");
    return false;
  }
}
